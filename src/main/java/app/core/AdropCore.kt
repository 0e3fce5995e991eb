/*
 * Keeps one process-wide AdropCore, created by init and fetched by getInstance, which builds its
 * executors, tracker, API client and config lazily on first use. The context must be set before
 * the tracker is first read. isCountryAllowed checks the country of the device locale against an
 * activation list.
 */
package app.core

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.pager.PageTracker
import app.api.ApiClient
import app.background.BackgroundExecutor
import app.background.MainExecutor
import app.tracker.Tracker
import app.ulid.AppLazies
import app.ulid.Config
import io.adrop.ads.Adrop
import java.util.Locale

internal class AdropCore {
    lateinit var context: Application

    val mainExecutor by lazy { MainExecutor(Handler(Looper.getMainLooper())) }
    val workerExecutor by lazy { BackgroundExecutor() }
    val tracker by lazy { Tracker(context) }
    val apiClient by lazy { ApiClient() }

    var pageTracker: PageTracker? = null


    val config by lazy { Config(mainExecutor) }
    var active: Boolean = true

    companion object {
        @Volatile
        @JvmField
        var instance: AdropCore? = null

        internal fun init(): AdropCore {
            // Double-checked locking on the volatile field makes concurrent init calls share one
            // instance.
            return instance ?: synchronized(this) {
                instance ?: AdropCore().also { instance = it }
            }
        }

        fun getInstance(): AdropCore {
            // Calling this before init throws instead of returning null.
            instance
                ?: throw RuntimeException("Adrop is not initialized. Please call Adrop.init().")
            return instance!!
        }


        internal fun isCountryAllowed(activatedCountries: Array<String>): Boolean {
            if (activatedCountries.isEmpty()) return true
            val currentCountry = try {
                AppLazies.getLocale().country
            } catch (e: Exception) {
                ""
            }
            // Entries are upper-cased, so ["kr", "us"] matches a locale country of "KR"; an empty
            // list has already returned true above.
            val activated = activatedCountries.map { it.uppercase(Locale.ROOT) }.contains(currentCountry)
            if (!activated) {
                // The warning is logged only outside production, and the result is the same in
                // both cases.
                if (!Adrop.isProduction()) {
                    Log.w(
                        "Adrop::" + AdropCore::class.java.simpleName,
                        "Adrop deactivated. currentCountry: $currentCountry"
                    )
                }
            }
            return activated
        }
    }
}
