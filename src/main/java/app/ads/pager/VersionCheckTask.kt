/*
 * When the app version has changed, drops the stored attach data and saves the new version, then
 * reloads the last background time written by BackgroundTimeTask.
 */
package app.ads.pager

import app.ulid.AppLazies

internal class VersionCheckTask(private val manager: PageTracker) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val appVersion = AppLazies.getAppVersion()
        if (appVersion != manager.preferences.getString("adrop_last_app_version")) {
            manager.preferences.remove("adrop_ad_attached")
            manager.preferences.putString("adrop_last_app_version", appVersion)
        }

        manager.lastBackgroundTime = manager.preferences.getLong("adrop_background_at")
    }
}
