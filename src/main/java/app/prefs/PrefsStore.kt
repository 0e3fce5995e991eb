/*
 * Reads and writes string and long values in the app-private SharedPreferences file named adrop. A
 * missing string reads as null and a missing long reads as 0.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The library's stored values, in one SharedPreferences file.
 */
class PrefsStore(context: Context) {
    val sharedPrefs: SharedPreferences = context.getSharedPreferences("adrop", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sharedPrefs.getString(key, null)

    fun putString(key: String, value: String?) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sharedPrefs.edit().putString(key, value).apply()
    }

    fun getLong(key: String): Long = sharedPrefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) {
        sharedPrefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }
}
