/*
 * Turns a click on an ad into click tracking and an AD_CLICK event.
 */
package app.click;

import app.ads.AdEvent;
import app.core.AdropCore;
import app.webchrome.ClickCallback;

public final class AdClickListener implements ClickCallback {
    public final Ad ad;

    public AdClickListener(final Ad ad) {
        this.ad = ad;
    }

    @Override
    public void onClick() {
        // Only track clicks for ads that carry a click URL and are not disabled
        if (ad.clickData == null || ad.clickData.destinationURL == null || ad.disabled) {
            return;
        }
        final AdropCore adrop = AdropCore.Companion.getInstance();

        // Handing the tracking task to the core's worker executor lets onClick return without
        // waiting for it to finish.
        adrop.getWorkerExecutor().execute(
                new ClickTrackTask(
                        adrop,
                        ad,
                        ad.clickData.destinationURL,
                        null
                )
        );

        // The AD_CLICK event is recorded right after the task is queued, so the tracking task may
        // still be running.
        ad.trackEvent(AdEvent.AD_CLICK, null);
    }
}
