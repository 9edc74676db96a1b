/*
 * Adds two headers to every request: the app's package name and the advertising id from AdManager.
 * With AdManagerImpl, the id header is empty until loadAdId has stored a value.
 */
package ru.talbetra.apocalypsis.data.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import ru.talbetra.apocalypsis.managers.AdManager

class RequiredHeadersInterceptor(
    private val context: Context,
    private val adManager: AdManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("X-App-Package", context.packageName)
            .header("X-Ad-Id", adManager.getAdId())
            .build()
    )
}
