package app.ads;

/**
 * Events an ad reports to its host's listener.
 */
public enum AdEvent {
    /**
     * Handed to the host's listener together with a detail string that may be null.
     */
    AD_CLICK
}
