package ru.talbetra.apocalypsis.data

import androidx.compose.ui.graphics.Color
import ru.talbetra.apocalypsis.data.responses.*
import ru.talbetra.apocalypsis.domain.*
import ru.talbetra.apocalypsis.objects.GameGroup
import ru.talbetra.apocalypsis.objects.GameType
import ru.talbetra.apocalypsis.ui.theme.AppColors

/**
 * Turns RemoteDataSource answers into domain objects, replacing each missing field with a default:
 * empty strings and lists, false, zero, 0L ids, GameType.ALL and AppColors.greenDefault. Requests
 * pass straight through, so a network or parsing exception reaches the caller unchanged. Private
 * extension functions hold the conversions that several calls share.
 */
class RepositoryImpl(private val api: RemoteDataSource) : Repository {

    /**
     * Each settings field falls back on its own, so a response without settings still yields ads
     * off, a zero interval and empty ad unit ids.
     */
    override suspend fun getApplicationData(): ApplicationDataBusiness {
        val response = api.getApplication()
        val settings = response.settings
        return ApplicationDataBusiness(
            settings = ApplicationDataBusiness.Settings(
                isAdsActive = settings?.isAdsActive ?: false,
                isNativesActive = settings?.isNativesActive ?: false,
                isOpenActive = settings?.isOpenActive ?: false,
                interShowIntervalInSeconds = settings?.interShowIntervalInSeconds ?: 0,
                admob = settings?.admob.toBusiness(),
                applovin = settings?.applovin.toBusiness(),
                yandex = settings?.yandex.toBusiness(),
            ),
            colors = ApplicationDataBusiness.Colors(
                main = response.colors?.main.toColor(),
                additional = response.colors?.additional.toColor(),
                accent = response.colors?.accent.toColor(),
            ),
            links = ApplicationDataBusiness.Links(response.links?.sendFeedback?.link.orEmpty()),
            startCategories = response.startCategories.orEmpty().map { it.toBusiness() },
        )
    }

    override suspend fun getCategories() = api.getCategories().map { it.toBusiness() }

    override suspend fun getGroups(categoryId: Long): List<GroupBusiness> {
        val groups = api.getGroups(categoryId)
        // Walks GameGroup in declaration order, so the result follows the enum and not the
        // server's order. A group the server did not send is dropped, a response with no sort is
        // ignored, and if two responses carry the same group only the first one found is used.
        return GameGroup.values().mapNotNull { group ->
            groups.find { it.sort?.name == group }?.let { response ->
                GroupBusiness(group, response.games.orEmpty().map { it.toBusiness() })
            }
        }
    }

    override suspend fun getCategoryGames(categoryId: Long, group: GameGroup, page: Int) =
        api.getCategoryGames(categoryId, group.filterParam, page).map { it.toBusiness() }

    override suspend fun getGameDetails(url: String): GameDetailsBusiness {
        val response = api.getGameDetails(url)
        return GameDetailsBusiness(
            title = response.title.orEmpty(),
            description = response.description.orEmpty(),
            imageUrlsList = response.images.orEmpty(),
            files = response.files.orEmpty().map { GameFileBusiness(it.title.orEmpty(), it.link.orEmpty()) },
            supportedVersions = response.supportedVersions.orEmpty()
                .map { GameDetailsBusiness.MinecraftVersionBusiness(it.title.orEmpty()) },
            links = GameDetailsBusiness.Links(response.links?.installed?.link.orEmpty()),
        )
    }

    override suspend fun downloadFile(url: String, gameName: String) = api.downloadFile(url, gameName)

    override suspend fun sendFeedback(url: String, text: String) = api.sendFeedback(url, text)

    private fun ApplicationResponse.AdUnitsResponse?.toBusiness() = ApplicationDataBusiness.AdUnits(
        inter = this?.inter.orEmpty(),
        open = this?.open.orEmpty(),
        native = this?.native.orEmpty(),
    )

    /**
     * A null string gives AppColors.greenDefault. A non-null one goes through
     * android.graphics.Color.parseColor, so "#FF0000" becomes opaque red, and a string it cannot
     * parse throws and fails the whole getApplicationData call.
     */
    private fun String?.toColor() =
        this?.let { Color(android.graphics.Color.parseColor(it)) } ?: AppColors.greenDefault

    /**
     * A missing id becomes 0L, and that value is later used as is in group and game requests.
     */
    private fun CategoryResponse.toBusiness() = CategoryBusiness(id ?: 0L, title.orEmpty())

    /**
     * A game without a type is treated as GameType.ALL.
     */
    private fun CategoryGameResponse.toBusiness() = CategoryGameBusiness(
        title = title.orEmpty(),
        imageUrl = image.orEmpty(),
        type = type?.type ?: GameType.ALL,
        links = CategoryGameBusiness.Links(links?.details?.link.orEmpty()),
    )
}
