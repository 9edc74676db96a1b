package ru.talbetra.apocalypsis.data.network

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import ru.talbetra.apocalypsis.data.responses.ApplicationResponse
import ru.talbetra.apocalypsis.data.responses.CategoryGameResponse
import ru.talbetra.apocalypsis.data.responses.CategoryResponse
import ru.talbetra.apocalypsis.data.responses.GameDetailsResponse
import ru.talbetra.apocalypsis.data.responses.GroupResponse

/**
 * Links that the server hands out (details, files, feedback) are read through @Url as they come.
 */
interface RestApi {

    @GET("application")
    suspend fun getApplication(): ApplicationResponse

    @GET("categories")
    suspend fun getCategories(): List<CategoryResponse>

    @GET("categories/{id}/groups")
    suspend fun getGroups(@Path("id") categoryId: Long): List<GroupResponse>

    @GET("categories/{id}/games")
    suspend fun getCategoryGames(
        @Path("id") categoryId: Long,
        @Query("sort") sort: String,
        @Query("page") page: Int,
    ): List<CategoryGameResponse>

    @GET
    suspend fun getGameDetails(@Url url: String): GameDetailsResponse

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    @POST
    suspend fun sendFeedback(@Url url: String, @Body body: Map<String, String>)
}
