/*
 * Maps one game in a category list; RepositoryImpl defaults a missing type to GameType.ALL and a
 * missing details link to an empty string.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class CategoryGameResponse(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("type")
    val type: GameTypeResponse? = null,

    @SerializedName("links")
    val links: LinksResponse? = null
) {
    data class LinksResponse(
        @SerializedName("details")
        val details: LinkResponse? = null
    )
}
