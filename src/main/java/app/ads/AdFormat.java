/*
 * Enumerates ad formats: NULL, banner, interstitial, rewarded and native.
 */
package app.ads;

public enum AdFormat {
    NULL,
    BANNER,
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
