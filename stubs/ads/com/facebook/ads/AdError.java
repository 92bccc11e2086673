// Stand-in for the Audience Network ad SDK, which is not rebuilt here: no network, no screen.
package com.facebook.ads;

/**
 * Why an ad failed. The stand-in never fails.
 */
public class AdError {
}
