/*
 * Extends RestApi with two calls built on it: saving a downloaded file into app storage and
 * posting feedback text.
 */
package ru.talbetra.apocalypsis.data

import java.io.File
import ru.talbetra.apocalypsis.data.network.RestApi

/**
 * The server's API as RestApi has it, and the calls that need more than one request's answer.
 */
interface RemoteDataSource : RestApi {

    /**
     * Stores the file in the app's files, in a folder named after the game.
     */
    suspend fun downloadFile(url: String, gameName: String): File
    suspend fun sendFeedback(url: String, text: String)
}
