/*
 * Gives shared code one Logger, which writes under the tag Adrop::AdropMetrics.
 */
package io.adrop.ads.metrics;

import app.log.Logger;

public abstract class AdropMetrics {
   public static final Logger log = new Logger(AdropMetrics.class);
}
