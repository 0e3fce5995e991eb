package io.adrop.ads

import android.app.Application
import app.ads.pager.PageTracker
import app.core.AdropCore

/**
 * The library's start: an app calls init once with its Application.
 */
object Adrop {
    private var production = false

    @JvmStatic
    fun init(application: Application, production: Boolean) {
        // Set first, so Logger applies the right mode from the first message.
        this.production = production
        val core = AdropCore.init()
        // The context is in place before the tracker is built and starts its work.
        core.context = application
        // The tracker registers itself for the app's activity lifecycle and runs the version check.
        core.pageTracker = PageTracker(application)
    }

    @JvmStatic
    fun isProduction(): Boolean = production
}
