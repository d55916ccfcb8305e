/*
 * A single shared instance whose d method writes debug lines to Android's log; it keeps no state
 * besides the fixed tag.
 */
package com.selbevia.midunovel.base.util;

import android.util.Log;

/**
 * Debug log of the floating ad, under the tag "FoxBase".
 */
public class FoxBaseLogger {
    private static final FoxBaseLogger INSTANCE = new FoxBaseLogger();

    public static FoxBaseLogger jLog() {
        return INSTANCE;
    }

    public void d(String message) {
        Log.d("FoxBase", message);
    }
}
