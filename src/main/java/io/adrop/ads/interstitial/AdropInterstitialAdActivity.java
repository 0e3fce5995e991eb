package io.adrop.ads.interstitial;

import android.app.Activity;

/**
 * The full-screen interstitial ad screen; screen tracking does not count it as an app page.
 */
public class AdropInterstitialAdActivity extends Activity {
}
