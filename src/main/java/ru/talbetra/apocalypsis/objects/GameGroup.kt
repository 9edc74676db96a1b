/*
 * Lists sort groups. Each has a filter parameter, a name that matches its Gson serialized name,
 * and a title string resource.
 */
package ru.talbetra.apocalypsis.objects

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import ru.talbetra.apocalypsis.R

enum class GameGroup(val filterParam: String, val nameValue: String, @StringRes val titleRes: Int) {
    @SerializedName("LIKE_AMOUNT")
    BEST("like_amount", "LIKE_AMOUNT", R.string.enum_game_group_best),
    @SerializedName("CREATED_AT")
    NEW("created_at", "CREATED_AT", R.string.enum_game_group_new),
    @SerializedName("PRIORITY")
    ALL("priority", "PRIORITY", R.string.enum_game_group_all);

    companion object {
        /**
         * Matches on the enum constant name (for example "NEW"), not on nameValue. So
         * "CREATED_AT", null or any unknown text returns the default, which is BEST unless the
         * caller gives another.
         */
        fun findByNameOrDefault(name: String?, default: GameGroup = BEST): GameGroup {
            for (value in values()) {
                if (value.name == name) return value
            }
            return default
        }
    }
}
