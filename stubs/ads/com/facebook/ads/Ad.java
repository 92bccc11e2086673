// Stand-in for the Audience Network ad SDK, which is not rebuilt here: no network, no screen.
package com.facebook.ads;

/**
 * An ad, as the listener callbacks name it.
 */
public interface Ad {
}
