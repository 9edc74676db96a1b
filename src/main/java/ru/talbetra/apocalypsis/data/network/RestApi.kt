/*
 * Declares the server's endpoints for Retrofit; suspend calls throw on failure. Calls marked @Url
 * take a whole link rather than a path under the base URL, such as the details link that each
 * category game carries.
 */
package ru.talbetra.apocalypsis.data.network

import okhttp3.ResponseBody
import retrofit2.http.*
import ru.talbetra.apocalypsis.data.responses.*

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

    // @Streaming stops Retrofit from reading the whole body into memory, so RemoteDataSourceImpl
    // can copy large files to disk in chunks; its use block closes the body.
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    @POST
    suspend fun sendFeedback(@Url url: String, @Body body: Map<String, String>)
}
