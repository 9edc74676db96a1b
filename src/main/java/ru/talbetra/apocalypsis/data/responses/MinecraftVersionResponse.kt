/*
 * Holds a Minecraft version string, read from the JSON "version" key into title.
 */
package ru.talbetra.apocalypsis.data.responses

import com.google.gson.annotations.SerializedName

data class MinecraftVersionResponse (
    @SerializedName("version")
    val title: String? = null
)
