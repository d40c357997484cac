/*
 * Builds the device parameter map sent with requests. It holds the device id plus device type,
 * name, mobile network codes, locale country and language, and time zone. The device id comes from
 * DeviceIDProvider and is prefixed with the carrier id, either as plain text or Base64-encoded. A
 * non-empty caller-supplied id replaces it and is saved through the provider for later calls.
 */
package unified.vpn.sdk

import android.content.Context
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.util.Locale

class DeviceInfo private constructor(
        private val context: Context,
        private val provider: DeviceIDProvider
) {
    fun asMap(
            deviceId: String?,
            carrierId: String,
            isClearDeviceId: Boolean
    ): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // This always runs first, so provider.provide may create and save an id even when a
        // caller-supplied id replaces it below.
        var realDeviceId = getDeviceId(carrierId, isClearDeviceId)
        deviceId?.let {
            if (it.isNotEmpty()) {
                // A supplied id is used exactly as given. It is not prefixed with the carrier id
                // or Base64-encoded.
                realDeviceId = it
                provider.update(it)
            }
        }
        MapExtensions.putNotNull(params, DEVICE_ID, realDeviceId)
        MapExtensions.putNotNull(params, DEVICE_TYPE, ANDROID)
        MapExtensions.putNotNull(params, DEVICE_NAME, PartnerAndroidExtensions.deviceName)
        MapExtensions.putNotNull(params, MNC, PartnerAndroidExtensions.getCellularMnc(context))
        MapExtensions.putNotNull(params, MCC, PartnerAndroidExtensions.getCellularMcc(context))
        MapExtensions.putNotNull(params, COUNTRY, Locale.getDefault().country)
        MapExtensions.putNotNull(params, LOCALE, Locale.getDefault().language)
        MapExtensions.putNotNull(params, TIME_ZONE, PartnerAndroidExtensions.timeZone)
        return params
    }

    private fun getDeviceId(carrierId: String, isClearDeviceId: Boolean): String =
            wrapDeviceId(carrierId, provider.provide(), isClearDeviceId)

    /**
     * Example with carrierId "c1" and deviceId "abc": the clear form gives "c1_abc", and a
     * deviceId already starting with "c1" is returned unchanged. The encoded form is Base64 of
     * "c1_abc" with no padding and no line breaks.
     */
    private fun wrapDeviceId(carrierId: String, deviceId: String, isClearDeviceId: Boolean): String {
        return if (isClearDeviceId) {
            if (deviceId.startsWith(carrierId)) {
                deviceId
            } else {
                String.format(Locale.US, "%s_%s", carrierId, deviceId)
            }
        } else {
            Base64.encodeToString(String.format(Locale.US, "%s_%s", carrierId, deviceId)
                    .toByteArray(StandardCharsets.UTF_8), Base64.NO_PADDING or Base64.NO_WRAP)
        }
    }

    companion object {
        const val ANDROID = "android"
        private const val DEVICE_TYPE = "device_type"
        private const val DEVICE_NAME = "device_name"
        const val DEVICE_ID = "device_id"
        private const val MNC = "mnc"
        private const val MCC = "mcc"
        private const val COUNTRY = "country"
        private const val LOCALE = "locale"
        private const val TIME_ZONE = "tz"

        @JvmStatic
        fun from(context: Context, provider: DeviceIDProvider): DeviceInfo {
            return DeviceInfo(context, provider)
        }
    }
}
