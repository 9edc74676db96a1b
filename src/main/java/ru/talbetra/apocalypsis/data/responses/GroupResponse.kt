/*
 * Holds one group from JSON: its sort entry and the list of games in it.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class GroupResponse (

    @SerializedName("sort")
    val sort: SortResponse? = null,

    @SerializedName("games")
    val games: List<CategoryGameResponse>? = null
)
