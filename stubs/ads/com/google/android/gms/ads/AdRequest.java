// Stand-in for the AdMob ad SDK (its older API), which is not rebuilt here: no network, no screen.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
