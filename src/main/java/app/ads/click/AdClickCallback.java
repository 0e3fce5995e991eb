/*
 * Reacts to an ad click: if the host has click data, it reports the click in the background, sends
 * AD_CLICK to the host and then runs the host's after-click step.
 */
package app.ads.click;

import app.ads.AdEvent;
import app.ads.ClickData;
import app.core.AdropCore;
import app.webchrome.ClickCallback;

public final class AdClickCallback implements ClickCallback {
   public final AdHost host;

   public AdClickCallback(AdHost host) {
      this.host = host;
   }

   @Override
   public final void onClick() {
      ClickData clickData = this.host.clickData;
      // Without click data, nothing happens.
      if (clickData != null) {
         AdropCore core = AdropCore.Companion.getInstance();
         core.getWorkerExecutor().execute(new AdClickReportTask(core, clickData, this.host, null));
         this.host.notifyEvent(AdEvent.AD_CLICK, null);
         this.host.afterClick();
      }

   }
}
