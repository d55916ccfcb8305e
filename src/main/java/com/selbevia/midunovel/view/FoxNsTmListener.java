/*
 * Two-way outcome of an ad load: the ad's text, or failure.
 */
package com.selbevia.midunovel.view;

/**
 * What FoxMutualWindowTm.loadAd ends in: an ad received, or none.
 */
public interface FoxNsTmListener {
    void onReceiveAd(String result);

    void onFailedToReceiveAd();
}
