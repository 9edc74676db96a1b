/*
 * Holds a link from JSON; the "href" key fills link, and a missing key leaves it null.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class LinkResponse (

    @SerializedName("href")
    val link: String? = null
)
