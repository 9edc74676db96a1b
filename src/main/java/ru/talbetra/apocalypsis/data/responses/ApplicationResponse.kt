/*
 * Maps the application endpoint's JSON into settings, theme colors, links and start categories.
 * Every field is nullable with a null default, so a key missing from the JSON stays null and
 * RepositoryImpl chooses the fallback. Ad flags and ad unit ids per network sit inside
 * SettingsResponse, and colors arrive as strings that parseColor must be able to read.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class ApplicationResponse(

    @SerializedName("settings")
    val settings: SettingsResponse? = null,

    @SerializedName("colors")
    val colors: ColorsResponse? = null,

    @SerializedName("links")
    val links: LinksResponse? = null,

    @SerializedName("start_categories")
    val startCategories: List<CategoryResponse>? = null
) {
    /**
     * RepositoryImpl stores inter_interval as interShowIntervalInSeconds, and AdManagerImpl
     * converts such a value to milliseconds by multiplying it by 1000.
     */
    data class SettingsResponse(
        @SerializedName("is_ads_active")
        val isAdsActive: Boolean? = null,
        @SerializedName("is_natives_active")
        val isNativesActive: Boolean? = null,
        @SerializedName("is_open_active")
        val isOpenActive: Boolean? = null,
        @SerializedName("inter_interval")
        val interShowIntervalInSeconds: Int? = null,
        @SerializedName("admob")
        val admob: AdUnitsResponse? = null,
        @SerializedName("applovin")
        val applovin: AdUnitsResponse? = null,
        @SerializedName("yandex")
        val yandex: AdUnitsResponse? = null
    )

    /**
     * One shape serves the admob, applovin and yandex entries; a missing id becomes an empty
     * string in AdUnits.
     */
    data class AdUnitsResponse(
        @SerializedName("inter")
        val inter: String? = null,
        @SerializedName("open")
        val open: String? = null,
        @SerializedName("native")
        val native: String? = null
    )

    /**
     * These strings go to android.graphics.Color.parseColor, for example "#RRGGBB"; a value it
     * cannot parse makes getApplicationData throw.
     */
    data class ColorsResponse(
        @SerializedName("main")
        val main: String? = null,
        @SerializedName("additional")
        val additional: String? = null,
        @SerializedName("accent")
        val accent: String? = null
    )

    data class LinksResponse(
        @SerializedName("send_feedback")
        val sendFeedback: LinkResponse? = null
    )
}
