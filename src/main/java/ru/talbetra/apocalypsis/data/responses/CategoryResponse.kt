/*
 * Maps a category; a missing id becomes 0L in CategoryBusiness.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class CategoryResponse(

    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("title")
    val title: String? = null
)
