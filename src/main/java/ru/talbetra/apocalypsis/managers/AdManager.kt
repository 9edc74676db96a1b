/*
 * Declares the contract for an ad component that is set up with feature flags, an interstitial
 * interval and ad unit ids for each network, and then loads and shows interstitial, open and
 * native ads for a settable Activity.
 */
package ru.talbetra.apocalypsis.managers

import android.app.Activity

interface AdManager {

    var activity: Activity

    fun destroyApplovinAds()

    fun initialize(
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
    )

    fun getAdId(): String
    var isAdsInitialized: Boolean

    fun loadAdId()
    fun loadAllAds()
    /**
     * The return type is Any?, so callers are not tied to one network's native ad type and must
     * handle null.
     */
    suspend fun getNativeAd(): Any?
    fun showInterAd(activity: Activity)
    fun showOpenAd(activity: Activity)
}
