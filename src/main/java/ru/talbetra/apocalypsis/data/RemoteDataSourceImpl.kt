/*
 * Forwards every RestApi call to the injected api, adds a download that streams the body to app
 * storage on the IO dispatcher, and sends feedback as a one-field body.
 */
package ru.talbetra.apocalypsis.data

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.talbetra.apocalypsis.data.network.RestApi

class RemoteDataSourceImpl(private val api: RestApi, private val context: Context) : RemoteDataSource, RestApi by api {

    override suspend fun downloadFile(url: String, gameName: String): File = withContext(Dispatchers.IO) {
        // The last URL segment becomes the file name, so url "a/b/map.zip" with game "Sky" gives
        // filesDir/games/Sky/map.zip, and a later download with the same name overwrites it.
        val file = File(context.filesDir, "games/$gameName/${url.substringAfterLast('/')}")
        file.parentFile?.mkdirs()
        api.downloadFile(url).byteStream().use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file
    }

    override suspend fun sendFeedback(url: String, text: String) = api.sendFeedback(url, mapOf("text" to text))
}
