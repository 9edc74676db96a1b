/*
 * Holds settings, per-network ad unit ids, theme colors, the feedback link and start categories
 * after RepositoryImpl has filled in defaults. Every field has a default, so
 * ApplicationDataBusiness() with no arguments means ads off, a zero interval, empty ids and links,
 * AppColors.greenDefault colors and no start categories.
 */
package ru.talbetra.apocalypsis.domain

import androidx.compose.ui.graphics.Color
import ru.talbetra.apocalypsis.ui.theme.AppColors

data class ApplicationDataBusiness(
    val settings: Settings = Settings(),
    val colors: Colors = Colors(),
    val links: Links = Links(),
    val startCategories: List<CategoryBusiness> = emptyList(),
) {
    data class Settings(
        val isAdsActive: Boolean = false,
        val isNativesActive: Boolean = false,
        val isOpenActive: Boolean = false,
        val interShowIntervalInSeconds: Int = 0,
        val admob: AdUnits = AdUnits(),
        val applovin: AdUnits = AdUnits(),
        val yandex: AdUnits = AdUnits(),
    )

    data class AdUnits(val inter: String = "", val open: String = "", val native: String = "")

    data class Colors(
        val main: Color = AppColors.greenDefault,
        val additional: Color = AppColors.greenDefault,
        val accent: Color = AppColors.greenDefault,
    )

    data class Links(val sendFeedback: String = "")
}
