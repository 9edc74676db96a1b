/*
 * Stores values in a private SharedPreferences file named after the package, which is opened
 * lazily on first use.
 */
package ru.talbetra.apocalypsis.managers

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsManagerImpl(private val context: Context) : SharedPrefsManager {

    private val sp: SharedPreferences? by lazy {
        context.getSharedPreferences(context.packageName + ".sp", Context.MODE_PRIVATE)
    }

    override fun getInt(key: String, default: Int): Int {
        return sp?.getInt(key, default) ?: default
    }

    override fun getStringList(key: String, default: List<String>): List<String> {
        // Lists are kept as string sets, so order and duplicates are lost. Saving [b, a, a] reads
        // back as two items in no fixed order.
        return sp?.getStringSet(key, default.toSet())?.toList() ?: default.toList()
    }

    override fun putInt(key: String, data: Int) {
        // Calling apply() writes to disk asynchronously, but later reads see the new value at
        // once.
        sp?.edit()?.apply {
            putInt(key, data)
            apply()
        }
    }

    override fun putStringList(key: String, data: List<String>) {
        sp?.edit()?.apply {
            putStringSet(key, data.toSet())
            apply()
        }
    }
}
