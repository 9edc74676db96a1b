/*
 * Maps a game's details page, fetched by the URL each category game carries. Texts and lists may
 * be absent and become empty in GameDetailsBusiness.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class GameDetailsResponse(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("images")
    val images: List<String>? = null,

    @SerializedName("files")
    val files: List<GameFileResponse>? = null,

    @SerializedName("supported_versions")
    val supportedVersions: List<MinecraftVersionResponse>? = null,

    @SerializedName("links")
    val links: LinksResponse? = null
) {
    /**
     * Each entry becomes a GameFileBusiness, and an entry without href gets an empty link.
     */
    data class GameFileResponse(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("href")
        val link: String? = null
    )

    data class LinksResponse(
        @SerializedName("installed")
        val installed: LinkResponse? = null
    )
}
