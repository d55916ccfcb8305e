/*
 * Writes string preferences into the running application's private store named by NAME. It reaches
 * the application through FoxBaseCommonUtils.app(), so callers pass no Context.
 */
package com.selbevia.midunovel.base.util;

import android.content.Context;

/**
 * The floating ad's preferences, "fox_sp" of the running application.
 */
public class FoxBaseSPUtils {
    public static final String NAME = "fox_sp";
    private static final FoxBaseSPUtils INSTANCE = new FoxBaseSPUtils();

    public static FoxBaseSPUtils getInstance() {
        return INSTANCE;
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        FoxBaseCommonUtils.app().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
