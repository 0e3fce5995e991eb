/*
 * Records when each screen of the app is shown and which ad units sit on which screens. Activity
 * lifecycle callbacks, fragment attach, navigation destination, back-stack and ViewPager
 * page-change listeners all feed screen names into two in-memory maps of timestamps.
 * flushPageStats turns those timestamps into per-screen counts in 3-hour slots, stores them in
 * preferences and either keeps them there or queues them for a worker task. The callbacks share
 * currentActivity, startedCount, lastBackStackCount and lastBackgroundTime, which filter out hits
 * caused by back navigation or by returning from the background.
 */
package app.ads.pager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import app.core.AdropCore
import app.prefs.PrefsStore
import io.adrop.ads.interstitial.AdropInterstitialAdActivity
import io.adrop.ads.rewardedAd.AdropRewardedAdActivity
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * 화면 컨텍스트 계측기.
 *
 * Activity / Fragment / NavGraph / ViewPager 화면 전환을 자동 탐지하여
 * 화면별 노출 시각을 기록하고, 광고 유닛과 화면 이름의 매핑을 수집합니다.
 */
internal class PageTracker(
    application: Application
) : Application.ActivityLifecycleCallbacks {

    /**
     * Backs the persisted keys used below: background time, attached ad mapping, page stats and
     * the list that recordPageHit and flushPageStats read.
     */
    val preferences: PrefsStore
    /**
     * Number of started but not yet stopped activities; reaching 0 in onActivityStopped marks the
     * app as backgrounded.
     */
    var startedCount: Int = 0

    /**
     * Screen name to an array of millisecond timestamps, filled only by explicit recordPageHit
     * calls; when non-empty it takes priority over fragmentHits in flushPageStats and blocks
     * recordAdIfIdle.
     */
    @JvmField
    val pageHits = HashMap<String, JSONArray>()
    /**
     * Automatically detected Activity and Fragment simple names to their hit timestamps, used by
     * flushPageStats only while pageHits is empty.
     */
    @JvmField
    val fragmentHits = HashMap<String, JSONArray>()

    var currentActivity: Activity? = null

    // Fragment-aware state
    var lastBackStackCount: Int = 0
    /**
     * Within this class it is only reset to 0; a value of 0 makes isRecentBackground false and
     * lets flushPageStats count every timestamp.
     */
    var lastBackgroundTime: Long = 0L

    /**
     * Each listener is created once and reused for every FragmentManager, ViewPager or
     * NavController it is attached to.
     */
    var pagerListener: PageChangeListener? = null
    var attachListener: FragmentOnAttachListener? = null
    var destinationListener: NavController.OnDestinationChangedListener? = null
    var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Callbacks are registered before preferences is assigned, so any callback needing preferences
     * must not run during construction.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        preferences = PrefsStore(application)
        AdropCore.getInstance().workerExecutor.execute(VersionCheckTask(this))
    }

    // ── ActivityLifecycleCallbacks ─────────────────────────────────────

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val fullName = activity.localClassName
        // Keeps the part after the last dot, for example "ui.MainActivity" becomes "MainActivity".
        val page = fullName.substringAfterLast(".")

        currentActivity = activity
        // Listeners are attached on creation so fragments added later in this activity are also
        // recorded.
        trackActivityFragments(activity)
        // Ad screens are not counted as app pages, as in ActivityResumeTask.
        if (activity !is AdropInterstitialAdActivity && activity !is AdropRewardedAdActivity) {
            recordFragmentHit(page)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        startedCount++
        val core = AdropCore.getInstance()
        // The started activity is handed to a worker task rather than processed on the main
        // thread.
        core.workerExecutor.execute(ActivityResumeTask(this, activity, core))
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // 감소 전 값으로 비교: 마지막 Activity가 멈추면 백그라운드 처리
        if (startedCount-- <= 1) {
            AdropCore.getInstance().workerExecutor.execute(BackgroundTimeTask(this))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only when no activity is started is all tracking state dropped, so destroying one
        // activity while others remain visible keeps the hits.
        if (startedCount <= 0) {
            fragmentHits.clear()
            pageHits.clear()
            startedCount = 0
            lastBackgroundTime = 0
            lastBackStackCount = 0

            // 백그라운드 시간 초기화
            preferences.sharedPrefs.edit().run {
                remove("adrop_background_at")
                commit()
            }
        }
    }

    // ── Fragment 계측 ────────────────────────────────────────────────

    fun trackActivityFragments(activity: Activity) {
        // Fragments are only tracked through the support FragmentManager, so plain activities
        // record only the activity-level hit.
        if (activity !is FragmentActivity) return

        val fm = activity.supportFragmentManager
        registerAttachListener(fm)
        registerBackStackListener(fm)

        for (i in fm.fragments.indices) {
            val fragment = fm.fragments[i]
            val parent = fragment.view?.parent

            // ViewPager 감지
            if (parent is ViewPager) {
                if (pagerListener == null) {
                    // The listener is built from the first ViewPager found and reused for later
                    // pagers.
                    pagerListener = PageChangeListener(parent.adapter, parent, this)
                }
                pagerListener?.let { listener ->
                    parent.removeOnPageChangeListener(listener)
                    parent.addOnPageChangeListener(listener)
                }
            }

            // NavGraph 감지
            if (fragment is NavHostFragment) {
                registerNavListener(fragment)
            } else {
                // Keeps the baseline that the back-stack listener compares against.
                lastBackStackCount = fm.backStackEntryCount
                // Within 30 seconds of going to the background the existing fragments are treated
                // as restored, and the loop stops without recording the rest.
                if (isRecentBackground()) break
                recordFragmentHit(fragment.javaClass.simpleName)
            }
        }
    }

    fun registerAttachListener(fm: FragmentManager) {
        if (attachListener == null) {
            attachListener = FragmentOnAttachListener { _, fragment ->
                if (fragment !is NavHostFragment) {
                    recordFragmentHit(fragment.javaClass.simpleName)
                }
            }
        }
        attachListener?.let {
            fm.removeFragmentOnAttachListener(it)
            fm.addFragmentOnAttachListener(it)
        }
    }

    fun registerNavListener(hostFragment: NavHostFragment) {
        if (destinationListener == null) {
            destinationListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
                val backStackSize = controller.backQueue.size
                // A smaller back queue than before means a pop (for example 3 to 2), which is not
                // counted as a new visit.
                val previousCount = lastBackStackCount
                lastBackStackCount = backStackSize
                if (backStackSize < previousCount) {
                    return@OnDestinationChangedListener
                }
                // An unchanged size right after returning from the background is treated as the
                // same screen being restored.
                if (backStackSize == previousCount && isRecentBackground()) {
                    return@OnDestinationChangedListener
                }
                var fragmentName = ""
                val destStr = destination.toString()
                // Takes the fully qualified class name after "class=" in the destination text; for
                // "class=app.ui.HomeFragment" the name is "HomeFragment". With no match the name
                // stays empty and recordFragmentHit ignores it.
                val regex = Regex("class=([\\w.]+)")
                val matchResult = regex.find(destStr)
                if (matchResult != null) {
                    val fullClass = matchResult.groupValues[1]
                    fragmentName = fullClass.substringAfterLast(".")
                }
                recordFragmentHit(fragmentName)
            }
        }
        destinationListener?.let {
            hostFragment.navController.removeOnDestinationChangedListener(it)
            hostFragment.navController.addOnDestinationChangedListener(it)
        }
    }

    fun registerBackStackListener(fm: FragmentManager) {
        if (backStackListener == null) {
            backStackListener = FragmentManager.OnBackStackChangedListener {
                // The listener is shared by every FragmentManager, so it reads the current activity's.
                val fm = (currentActivity as? FragmentActivity)?.supportFragmentManager
                    ?: return@OnBackStackChangedListener
                // Uses the first fragment in the manager's list as the screen now shown.
                val topFragment = if (fm.fragments.isNotEmpty()) {
                    fm.fragments[0].javaClass.simpleName
                } else ""
                // Only a shrinking back stack is handled here, and only a fragment never recorded
                // before is added, because pushes are already recorded by the attach listener.
                if (fm.backStackEntryCount < lastBackStackCount) {
                    if (topFragment.isNotEmpty() && !fragmentHits.containsKey(topFragment)) {
                        recordFragmentHit(topFragment)
                    }
                }
                // Updated on every change so the next comparison sees the latest depth.
                lastBackStackCount = fm.backStackEntryCount
            }
        }
        backStackListener?.let {
            fm.removeOnBackStackChangedListener(it)
            fm.addOnBackStackChangedListener(it)
        }
    }

    // ── 내부 유틸 ────────────────────────────────────────────────────

    private fun isRecentBackground(): Boolean {
        // 30000 ms, so a background time 30 seconds or less ago counts as recent.
        return System.currentTimeMillis() - lastBackgroundTime < 30000L
    }

    fun recordFragmentHit(fragmentName: String) {
        // Empty names, such as an unmatched navigation destination, are dropped.
        if (fragmentName.isEmpty()) return
        val now = System.currentTimeMillis()
        if (fragmentHits.containsKey(fragmentName)) {
            fragmentHits[fragmentName]?.put(now)
        } else {
            fragmentHits[fragmentName] = JSONArray(arrayOf(now))
        }
    }

    fun recordPageHit(sdkKey: String, page: String) {
        // Hits are only taken when sdkKey equals the stored external key, or the default string
        // when none is stored.
        if (sdkKey != preferences.sharedPrefs.getString("adrop_external_key", "adrop_external_key")) {
            return
        }
        if (currentActivity is AdropInterstitialAdActivity || currentActivity is AdropRewardedAdActivity) {
            return
        }
        // A page reported before any activity start counts as one started activity, so a later
        // stop still reaches the background branch.
        if (startedCount == 0) startedCount++
        val now = System.currentTimeMillis()
        if (pageHits.containsKey(page)) {
            pageHits[page]?.put(now)
        } else {
            pageHits[page] = JSONArray(arrayOf(now))
        }
    }

    /**
     * 광고 유닛 ID와 화면 이름의 매핑을 수집합니다.
     * 어떤 광고가 어떤 화면에 붙어있는지 추적
     *
     * 저장 형식 예: {"unit-id": "ProfileViewer,HomeViewer"}
     */
    fun recordAdAttached(unitId: String, fragmentName: String) {
        if (fragmentName.isEmpty()) return
        // Test unit IDs are never stored in the mapping.
        if (unitId.contains("PUBLIC_TEST_UNIT_ID")) return
        val storage = preferences.sharedPrefs
        val oldData = storage.getString("adrop_ad_attached", "{}") ?: "{}"
        val json = JSONObject(oldData)
        // Repeated unit and screen pairs return early, so each screen name appears at most once
        // per unit.
        if (json.has(unitId) && (json.get(unitId) as String).split(",").contains(fragmentName)) return
        // Example: stored {"u1":"Home"} and a call with ("u1","Profile") gives "Home,Profile".
        val newValue = if (json.has(unitId)) {
            "${json.get(unitId)},$fragmentName"
        } else {
            fragmentName
        }
        json.put(unitId, newValue)
        // Builds a second copy with each comma list split into an array, so {"u1":"Home,Profile"}
        // becomes {"u1":["Home","Profile"]}; both forms go to the worker task.
        val result = JSONObject().apply {
            json.keys().forEach { key ->
                val parts = json.getString(key).split(",").toMutableList()
                put(key, JSONArray(parts))
            }
        }
        val core = AdropCore.getInstance()
        core.workerExecutor.execute(PageAttachTask(core, result, this, json))
    }

    fun recordAdIfIdle(unitId: String, fragmentName: String) {
        // Ad mapping from this path is only recorded while no explicit page hits exist.
        if (pageHits.isNotEmpty()) return
        recordAdAttached(unitId, fragmentName)
    }

    fun flushPageStats() {
        val statsStr = preferences.sharedPrefs.getString("adrop_pages", null) ?: "{}"
        val json = JSONObject(statsStr)
        val source = if (pageHits.isNotEmpty()) pageHits else fragmentHits
        val now = AdropCore.getInstance().tracker.timeMillis
        // Rounds down to the start of the epoch day, since 86,400,000 ms is one day.
        var slot = now - (now % 86_400_000L)
        // 3시간 단위 시간 슬라이스 (8개 슬롯/일)
        for (i in 1..8) {
            // Finds the 3-hour slice containing now: at 7 hours into the day, i=1 fails at 3 h,
            // i=2 fails at 6 h, i=3 succeeds, so the slot moves by 2 × 10,800,000 ms to the 6-hour
            // mark.
            if (now < slot + 10_800_000L * i) {
                slot += 10_800_000L * (i - 1)
                break
            }
        }
        val slotKey = slot.toString()
        for (fKey in source.keys) {
            val array = source[fKey] ?: JSONArray(arrayOf<Long>())
            for (i in 0 until array.length()) {
                val timestamp = array[i] as Long
                // Timestamps at or before the last background time are skipped, so hits from
                // before going to the background are not counted again.
                if (timestamp <= lastBackgroundTime) continue
                if (!json.has(fKey)) json.put(fKey, JSONObject())
                val innerJson = json[fKey] as JSONObject
                // Each timestamp adds one to the count for this slot, for example three hits on
                // "Home" give {"Home":{"<slot>":3}} merged onto the stored counts.
                if (!innerJson.has(slotKey)) innerJson.put(slotKey, 0)
                val currentCount = innerJson[slotKey] as Int
                innerJson.put(slotKey, currentCount + 1)
            }
        }
        // Nothing stored and nothing new means there is nothing to save or send.
        if (json.length() == 0) return
        val str = json.toString()
        val core = AdropCore.getInstance()
        val invokeListStr = preferences.sharedPrefs.getString("adrop_pages_invoke_list", "[]") ?: "[]"
        val jsonArray = JSONArray(invokeListStr)
        val len = jsonArray.length()
        // 오늘 5회 이상 전송했으면 전송하지 않고 저장
        val dailyLimitReached = if (len == 0) {
            false
        } else {
            val lastAt = if (!jsonArray.isNull(len - 1)) {
                // The last entry is read as the most recent send time; a non-Long value counts as
                // 0.
                jsonArray.get(len - 1) as? Long ?: 0L
            } else 0L
            val nowCal = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
            val lastCal = Calendar.getInstance().apply { timeInMillis = lastAt }
            // Only the day of year is compared; a different day clears the list so the limit
            // starts again.
            if (lastCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)) {
                preferences.sharedPrefs.edit().run {
                    remove("adrop_pages_invoke_list")
                    commit()
                }
                false
            } else {
                // With five or more entries on the same day, the counts are saved to preferences
                // instead of being sent.
                len >= 5
            }
        }
        if (dailyLimitReached) {
            if (str == null) {
                preferences.sharedPrefs.edit().run {
                    remove("adrop_pages")
                    commit()
                }
            } else {
                preferences.putString("adrop_pages", str)
            }
        } else {
            // Under the limit the aggregated JSON string goes to a worker task instead of being
            // stored here.
            core.workerExecutor.execute(PageAtsTask(core, str, this))
        }
    }
}
