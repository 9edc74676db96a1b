/*
 * Declares the data calls the view models use, returning domain objects whose nulls are already
 * replaced by defaults, so callers see plain values or an exception and never a partial response.
 */
package ru.talbetra.apocalypsis.data

import java.io.File
import ru.talbetra.apocalypsis.domain.*
import ru.talbetra.apocalypsis.objects.GameGroup

/**
 * The server's data as the screens use it; every call throws when the request fails.
 */
interface Repository {
    suspend fun getApplicationData(): ApplicationDataBusiness
    suspend fun getCategories(): List<CategoryBusiness>

    /**
     * The category's groups in GameGroup order.
     */
    suspend fun getGroups(categoryId: Long): List<GroupBusiness>

    /**
     * An empty page means the last one has been read.
     */
    suspend fun getCategoryGames(categoryId: Long, group: GameGroup, page: Int): List<CategoryGameBusiness>
    suspend fun getGameDetails(url: String): GameDetailsBusiness
    suspend fun downloadFile(url: String, gameName: String): File
    suspend fun sendFeedback(url: String, text: String)
}
