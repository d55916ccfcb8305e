/*
 * Scales a view's current size by a percentage. Before layout that size is 0, so the result is 0.
 * Example: 25 of a 1080-pixel width gives 1080 * 25 / 100f = 270.0.
 */
package com.selbevia.midunovel.base.util;

import android.view.View;

/**
 * Turns the percentages that an ad page gives into pixels of the view it is laid over.
 */
public class FoxBaseDensityUtils {

    /** percentage % of the view's width, or of its height when isHeight is true, in pixels. */
    public static float percentage2dp(View view, int percentage, boolean isHeight) {
        return (isHeight ? view.getHeight() : view.getWidth()) * percentage / 100f;
    }
}
