// Stand-in for the Audience Network ad SDK, which is not rebuilt here: no network, no screen.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. Loading succeeds at once; showing reports the ad displayed and then dismissed,
 * after which it must be loaded again. Each step is logged under the tag "InterstitialAd".
 */
public class InterstitialAd implements Ad {
    private static final String TAG = "InterstitialAd";
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        Log.i(TAG, "loaded");
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "shown");
        listener.onInterstitialDisplayed(this);
        loaded = false;
        Log.i(TAG, "dismissed");
        listener.onInterstitialDismissed(this);
    }
}
