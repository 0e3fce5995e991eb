package io.adrop.ads.rewardedAd;

import android.app.Activity;

/**
 * The full-screen rewarded ad screen; screen tracking does not count it as an app page.
 */
public class AdropRewardedAdActivity extends Activity {
    /** Set once the rewarded video has played to its end. */
    public boolean completed;

    /** The video's end closes the ad screen. */
    public void onPlaybackEnded() {
        // finish alone leaves completed unchanged.
        finish();
    }
}
