/*
 * Produces a stable device id and caches it through the injected storage, so later calls return
 * the same value. On the first call it asks each hardware or system source in turn. The first
 * non-empty answer is normalised and hashed, then saved. If every source fails or returns nothing,
 * a hashed random UUID is saved instead. update lets a caller replace the cached id outright.
 */
package unified.vpn.sdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.anchorfree.toolkit.encryption.Hash
import java.util.Locale
import java.util.UUID

class DeviceIDProvider(
        private val context: Context,
        private val storage: IDeviceIdStorage
) {

    interface DeviceIDSource {
        fun provide(context: Context): String
    }

    /**
     * The order of this list is the priority order. The Android secure id is tried first and the
     * SIM serial last.
     */
    private val sourceList = arrayListOf<DeviceIDSource>()

    init {
        sourceList.add(SecureSource())
        sourceList.add(WifiSource())
        sourceList.add(BluetoothSource())
        sourceList.add(TelephonySource())
        sourceList.add(TelephonySimSource())
    }

    /**
     * Saves the value as given, without hashing. A later provide returns it unchanged, because
     * provide only consults the sources when storage is empty.
     */
    fun update(updated: String) {
        storage.save(updated)
    }

    /**
     * A non-empty stored value is returned directly, with no hashing, so the sources run at most
     * until something has been saved.
     */
    fun provide(): String {
        val stored = storage.get()

        return if (TextUtils.isEmpty(stored)) {
            for (source in sourceList) {
                try {
                    // An empty result is left as it is, so the check below skips this source
                    // instead of hashing an empty string.
                    val id: String = source.provide(context).let { if (TextUtils.isEmpty(it)) it else safe(it) }
                    if (!TextUtils.isEmpty(id)) {
                        storage.save(id)
                        return id
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            // This fallback is random, so the id only stays stable because it is saved here.
            val id = safe(UUID.randomUUID().toString())
            storage.save(id)
            id
        } else {
            stored
        }
    }

    class SecureSource : DeviceIDSource {
        @SuppressLint("HardwareIds")
        override fun provide(context: Context): String {
            @Suppress("HardwareIds")
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    class WifiSource : DeviceIDSource {
        @SuppressLint("MissingPermission", "HardwareIds")
        override fun provide(context: Context): String {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInf = wifiManager.connectionInfo
            return if (wifiInf == null) ""
            else wifiInf.macAddress
        }
    }

    class BluetoothSource : DeviceIDSource {

        @SuppressLint("MissingPermission", "HardwareIds")
        override fun provide(context: Context): String {
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return ""
            return adapter.address
        }
    }

    class TelephonySource : DeviceIDSource {
        @SuppressLint("MissingPermission", "HardwareIds")
        override fun provide(context: Context): String {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            @Suppress("DEPRECATION", "HardwareIds")
            return tm.deviceId ?: ""
        }
    }

    class TelephonySimSource : DeviceIDSource {

        @SuppressLint("MissingPermission", "HardwareIds")
        override fun provide(context: Context): String {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            @Suppress("HardwareIds")
            return tm.simSerialNumber ?: ""
        }
    }

    companion object {
        /**
         * Lowercases the id, strips everything except ASCII letters and digits, then takes a
         * SHA-512 hash. For example, "AA:BB:CC" and "aa-bb-cc" both become "aabbcc" before
         * hashing, so they give the same id.
         */
        private fun safe(id: String): String {
            return Hash.sha512(
                    id.lowercase(Locale.ROOT).replace("[^A-Za-z0-9]".toRegex(), "")
            )
        }
    }
}
