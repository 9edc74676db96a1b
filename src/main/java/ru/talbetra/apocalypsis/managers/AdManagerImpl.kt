/*
 * Keeps ad flags and per-network unit ids, and passes load and show requests to AdNetworks only
 * when the matching flags allow it. initialize must run first: until then every flag is false, so
 * loads and shows do nothing and getNativeAd returns null. Interstitials are limited by the time
 * the last one was shown, and the advertising id is fetched once on a background thread for
 * request headers.
 */
package ru.talbetra.apocalypsis.managers

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stubs.ads.AdNetworks

class AdManagerImpl(private val context: Context) : AdManager {

    override lateinit var activity: Activity
    override var isAdsInitialized = false

    private var isAllAdsEnabled = false
    private var isNativesEnabled = false
    private var isOpenEnabled = false
    private var interShowIntervalMillis = 0L
    private var lastInterShowTime: Long? = null
    private var interUids = emptyList<String>()
    private var openUids = emptyList<String>()
    private var nativeUids = emptyList<String>()

    /**
     * Volatile because the loader thread writes it while other threads, such as the OkHttp
     * interceptor's, read it.
     */
    @Volatile
    private var adId: String? = null

    override fun destroyApplovinAds() {
        AdNetworks.destroy()
    }

    override fun initialize(
        isAllAdsEnabled: Boolean,
        isNativesEnabled: Boolean,
        isOpenEnabled: Boolean,
        interShowIntervalInSeconds: Int,
        admobInterUid: String,
        admobOpenUid: String,
        admobNativeUid: String,
        applovinInterUid: String,
        applovinOpenUid: String,
        applovinNativeUid: String,
        yaInterUid: String,
        yaOpenUid: String,
        yaNativeUid: String,
    ) {
        this.isAllAdsEnabled = isAllAdsEnabled
        this.isNativesEnabled = isNativesEnabled
        this.isOpenEnabled = isOpenEnabled
        // Multiplying by a Long keeps large values from overflowing Int; 30 seconds becomes 30000
        // ms.
        interShowIntervalMillis = interShowIntervalInSeconds * 1000L
        // Each list keeps the order admob, applovin, yandex.
        interUids = listOf(admobInterUid, applovinInterUid, yaInterUid)
        openUids = listOf(admobOpenUid, applovinOpenUid, yaOpenUid)
        nativeUids = listOf(admobNativeUid, applovinNativeUid, yaNativeUid)
        isAdsInitialized = true
    }

    override fun getAdId(): String = adId.orEmpty()

    // The advertising id may not be read on the main thread.
    override fun loadAdId() {
        // Once an id is stored, later calls start no thread; until then getAdId returns an empty
        // string.
        if (adId == null) thread { adId = AdNetworks.advertisingId(context) }
    }

    override fun loadAllAds() {
        // Open units are added only when open ads are enabled. Native units are never loaded here;
        // getNativeAd loads them on demand.
        if (isAllAdsEnabled) AdNetworks.load(context, interUids + if (isOpenEnabled) openUids else emptyList())
    }

    /**
     * Returns null without touching AdNetworks when ads or natives are off; otherwise the load
     * runs on the IO dispatcher.
     */
    override suspend fun getNativeAd(): Any? =
        if (isAllAdsEnabled && isNativesEnabled) withContext(Dispatchers.IO) { AdNetworks.loadNative(nativeUids) } else null

    override fun showInterAd(activity: Activity) {
        if (!isAllAdsEnabled) return
        val now = SystemClock.elapsedRealtime()
        // With a 30000 ms interval, a last show at 100000 and now at 120000, 20000 < 30000, so
        // nothing is shown. The first call, with no previous time, always shows, and a zero
        // interval never skips because elapsedRealtime does not go backwards.
        if (lastInterShowTime?.let { now - it < interShowIntervalMillis } == true) return
        // The time is recorded before the show request, so the interval counts from the request
        // itself.
        lastInterShowTime = now
        AdNetworks.showInter(activity, interUids)
    }

    override fun showOpenAd(activity: Activity) {
        if (isAllAdsEnabled && isOpenEnabled) AdNetworks.showOpen(activity, openUids)
    }
}
