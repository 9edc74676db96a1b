/*
 * Holds everything a game's page shows, built from GameDetailsResponse with absent texts and lists
 * turned empty.
 */
package ru.talbetra.apocalypsis.domain

data class GameDetailsBusiness(
    val title: String,
    val description: String,
    val imageUrlsList: List<String>,
    val files: List<GameFileBusiness>,
    val supportedVersions: List<MinecraftVersionBusiness>,
    val links: Links,
) {
    data class MinecraftVersionBusiness(val title: String)

    data class Links(val gameInstalled: String)
}
