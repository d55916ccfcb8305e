/*
 * Reaches the running application through app() and derives the rest from it: metaData looks up
 * named string entries in the manifest meta-data, and getIMEI reads a Settings value, while getMD
 * and sha1 need no context. No state is kept between calls, so any method may be called first.
 */
package com.selbevia.midunovel.base.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the floating ad: the app's own keys (its FOX_APP_KEY and FOX_APP_SECRET meta-data),
 * the device description and id that a request carries, and the SHA-1 that signs it.
 */
public class FoxBaseCommonUtils {

    /** The running application; no set-up call is needed. */
    static Context app() {
        return ActivityThread.currentApplication();
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String getAppKey() {
        return metaData("FOX_APP_KEY");
    }

    public static String getAppSecret() {
        return metaData("FOX_APP_SECRET");
    }

    private static String metaData(String name) {
        try {
            // Returns null in three cases: the package is not found, the application has no
            // meta-data bundle, or the key is absent. Bundle.getString also gives null when the
            // entry is not a string.
            Bundle metaData = app().getPackageManager()
                    .getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device's maker, model and Android release. */
    public static String getMD() {
        // Three Build fields joined by single spaces, so a maker name that itself contains a space
        // cannot be split back apart.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    /** The device id: Android's id for this app and device, as IMEI can no longer be read. */
    public static String getIMEI() {
        // ANDROID_ID is read through the application's ContentResolver; the same app on the same
        // device and user gets the same value on each call.
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Lower-case hex SHA-1 of the text's UTF-8 bytes. */
    public static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits and prints negatives unsigned, so byte 10
                // gives 0a and byte -1 gives ff; the 20-byte digest yields 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
