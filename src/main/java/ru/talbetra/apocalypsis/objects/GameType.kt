/*
 * Lists content types, each with a title string resource. Gson maps the lowercase names all, maps,
 * addons and skins to these constants.
 */
package ru.talbetra.apocalypsis.objects

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ru.talbetra.apocalypsis.R

enum class GameType(@StringRes val titleRes: Int) {
    @SerializedName("all")
    ALL(R.string.enum_game_type_all),
    @SerializedName("maps")
    MAPS(R.string.enum_game_type_maps),
    @SerializedName("addons")
    ADDONS(R.string.enum_game_type_mods),
    @SerializedName("skins")
    SKINS(R.string.enum_game_type_skins)
}
