// Stand-in for the ad networks (AdMob, AppLovin, Yandex Ads) and the advertising-id service,
// which can't be had here: it loads no ad, shows none and gives an empty id.
package stubs.ads

import android.app.Activity
import android.content.Context
import android.util.Log

object AdNetworks {
    private const val TAG = "AdNetworks"

    fun load(context: Context, unitIds: List<String>) {
        Log.i(TAG, "load $unitIds: no ad loaded")
    }

    fun loadNative(unitIds: List<String>): Any? {
        Log.i(TAG, "native $unitIds: no ad loaded")
        return null
    }

    fun showInter(activity: Activity, unitIds: List<String>): Boolean {
        Log.i(TAG, "inter $unitIds: nothing to show")
        return false
    }

    fun showOpen(activity: Activity, unitIds: List<String>): Boolean {
        Log.i(TAG, "open $unitIds: nothing to show")
        return false
    }

    fun destroy() = Unit

    fun advertisingId(context: Context) = ""
}
