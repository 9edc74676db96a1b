/*
 * Defines int and string-list storage by key, plus shared key names for a download counter and a
 * list of liked items.
 */
package ru.talbetra.apocalypsis.managers

interface SharedPrefsManager {

    fun getInt(key: String, default: Int): Int

    fun getStringList(key: String, default: List<String> = emptyList()): List<String>

    fun putInt(key: String, data: Int)

    fun putStringList(key: String, data: List<String>)

    companion object {
        const val DOWNLOAD_COUNT = "DOWNLOAD_COUNT"
        const val LIKES_LIST = "LIKES_LIST"
    }
}
