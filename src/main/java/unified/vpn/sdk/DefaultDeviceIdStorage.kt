/*
 * Keeps one device id string in the app's default shared preferences. get returns an empty string
 * when nothing is stored, so callers test for emptiness rather than null.
 */
package unified.vpn.sdk

import android.content.Context
import android.preference.PreferenceManager

class DefaultDeviceIdStorage(context: Context) : IDeviceIdStorage {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    override fun get(): String {
        return preferences.getString(PREF_DEVICE_ID, "") ?: ""
    }

    override fun save(id: String) {
        // apply writes to disk in the background, but a later get on the same preferences already
        // sees the new value.
        preferences.edit().putString(PREF_DEVICE_ID, id).apply()
    }

    companion object {
        private const val PREF_DEVICE_ID = "pref_hydrasdk_device_id"
    }
}
