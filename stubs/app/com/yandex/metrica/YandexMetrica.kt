// Stand-in for the YandexMetrica analytics SDK, whose server can't be had here: events go to the log.
package com.yandex.metrica

import android.util.Log

object YandexMetrica {
    @JvmStatic
    fun reportEvent(eventName: String) {
        Log.i("YandexMetrica", eventName)
    }
}
