package ru.talbetra.apocalypsis.data

import java.io.File
import ru.talbetra.apocalypsis.data.responses.ApplicationResponse
import ru.talbetra.apocalypsis.data.responses.CategoryGameResponse
import ru.talbetra.apocalypsis.data.responses.CategoryResponse
import ru.talbetra.apocalypsis.data.responses.GameDetailsResponse
import ru.talbetra.apocalypsis.data.responses.GroupResponse

/**
 * The server as it answers; every call throws when the request fails.
 */
interface RemoteDataSource {
    suspend fun getApplication(): ApplicationResponse
    suspend fun getCategories(): List<CategoryResponse>
    suspend fun getGroups(categoryId: Long): List<GroupResponse>
    suspend fun getCategoryGames(categoryId: Long, sort: String, page: Int): List<CategoryGameResponse>
    suspend fun getGameDetails(url: String): GameDetailsResponse

    /**
     * Stores the file in the app's files, in a folder named after the game.
     */
    suspend fun downloadFile(url: String, gameName: String): File
    suspend fun sendFeedback(url: String, text: String)
}
