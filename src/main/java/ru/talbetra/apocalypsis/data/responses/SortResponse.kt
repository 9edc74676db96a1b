/*
 * Holds a group's sort entry, where the JSON "name" key is read as a GameGroup.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

import ru.talbetra.apocalypsis.objects.GameGroup

data class SortResponse (

    @SerializedName("name")
    val name: GameGroup? = null
)
