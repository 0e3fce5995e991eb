/*
 * Holds at most five ads by unit id in an LRU cache, each paired with a pending flag, and treats
 * an ad as ready only while both the flag and the cache entry exist.
 */
package app.core

import android.util.LruCache
import app.ads.ClickData
import kotlinx.coroutines.delay

internal object AdCache {
    private val pendingUnits = HashMap<String, Boolean>()
    private val adCache: LruCache<String, ClickData> = LruCache(5)

    fun isReady(unitId: String): Boolean {
        if (pendingUnits[unitId] != true) return false
        return adCache.get(unitId) != null
    }

    fun getAd(unitId: String): ClickData? {
        return adCache.get(unitId)
    }

    fun putAd(unitId: String, ad: ClickData?) {
        if(ad != null) {
            // A unit that already holds an ad ignores new ones until removeAd clears its flag, so
            // the three-second timer is not restarted.
            if (pendingUnits[unitId] == true) return
            pendingUnits[unitId] = true
            adCache.put(unitId, ad)
            // Drop the cached ad again after three seconds
            AdropCore.getInstance().workerExecutor.execute {
                delay(3000)
                AdropCore.getInstance().mainExecutor.execute {
                    removeAd(unitId)
                }
            }
        }
    }

    fun removeAd(unitId: String) {
        pendingUnits.remove(unitId)
        adCache.remove(unitId)
    }
}
