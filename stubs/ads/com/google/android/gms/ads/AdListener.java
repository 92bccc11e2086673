// Stand-in for the AdMob ad SDK (its older API), which is not rebuilt here: no network, no screen.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
