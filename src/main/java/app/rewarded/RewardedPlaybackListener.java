/*
 * Watches the rewarded-ad player and tells the activity when playback has ended.
 */
package app.rewarded;

import androidx.media3.common.Player;

import io.adrop.ads.rewardedAd.AdropRewardedAdActivity;

public final class RewardedPlaybackListener implements Player.Listener {
    public final AdropRewardedAdActivity activity;

    public RewardedPlaybackListener(final AdropRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Calls the interface's default handler before the state check.
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        if (playbackState == Player.STATE_ENDED) {
            // The activity's completed flag is set before onPlaybackEnded runs, so that callback
            // already sees it as true.
            activity.completed = true;
            activity.onPlaybackEnded();
        }
    }
}
