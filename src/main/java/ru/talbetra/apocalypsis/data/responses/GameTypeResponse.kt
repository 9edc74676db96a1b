/*
 * Holds one game type parsed from JSON, with the "alias" key filling the type field.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

import ru.talbetra.apocalypsis.objects.GameType

data class GameTypeResponse (

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("alias")
    val type: GameType? = null
)
