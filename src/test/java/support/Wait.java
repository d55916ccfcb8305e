/*
 * Polls a condition up to 500 times, each round sleeping 10 ms and then running all due tasks on
 * Robolectric's paused main looper, so it waits about 5 s at most; it returns the condition's last
 * value, which callers may ignore.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until work from other threads has done what the caller waits for. */
public class Wait {
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
