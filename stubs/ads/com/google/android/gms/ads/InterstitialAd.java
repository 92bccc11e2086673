// Stand-in for the AdMob ad SDK (its older API), which is not rebuilt here: no network, no screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. Loading succeeds at once; showing reports the ad opened and then closed,
 * after which it must be loaded again. Each step is logged under the tag "InterstitialAd".
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(TAG, "loaded");
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "shown");
        listener.onAdOpened();
        loaded = false;
        Log.i(TAG, "closed");
        listener.onAdClosed();
    }
}
