/*
 * Checks DeviceInfo.asMap under Robolectric. The device id is the saved id with a carrier prefix,
 * sent as clear text or as Base64. An id the caller passes in replaces the saved one and is
 * stored. mcc and mnc are split out of the network operator, and a few fixed fields such as the
 * device type and time zone are checked too.
 */
package unified.vpn.sdk

import android.content.Context
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = DefaultDeviceIdStorage(context)
    /**
     * DeviceInfo reads the id through this same storage, so saving into storage changes what asMap
     * returns.
     */
    private val info = DeviceInfo.from(context, DeviceIDProvider(context, storage))

    @Test
    fun asMapWrapsTheIdClearOrBase64AndStoresTheCallersId() {
        storage.save("abc")

        val clear = info.asMap(null, "acme", true)
        // true gives the clear form: the carrier, an underscore, then the saved id.
        assertEquals("acme_abc", clear[DeviceInfo.DEVICE_ID])
        assertEquals("android", clear["device_type"])
        assertEquals(java.util.TimeZone.getDefault().id, clear["tz"])
        // false gives the same prefixed id in Base64 instead of clear text.
        assertEquals("YWNtZV9hYmM", info.asMap(null, "acme", false)[DeviceInfo.DEVICE_ID])
        // A caller's id is used as it is, with no prefix and no encoding.
        assertEquals("mine", info.asMap("mine", "acme", false)[DeviceInfo.DEVICE_ID])
        // The caller's id also replaces the saved one.
        assertEquals("mine", storage.get())
    }

    @Test
    fun theCarrierPrefixIsNotAddedTwice() {
        storage.save("acme_abc")

        // A saved id that already starts with the carrier and an underscore is left as it is, not
        // prefixed again.
        assertEquals("acme_abc", info.asMap(null, "acme", true)[DeviceInfo.DEVICE_ID])
    }

    @Test
    fun mccAndMncComeFromTheNetworkOperator() {
        // The Robolectric shadow lets each call set the network operator that asMap then reads.
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        fun mccMnc(operator: String): List<String?> {
            telephony.setNetworkOperator(operator)
            return info.asMap(null, "acme", true).let { listOf(it["mcc"], it["mnc"]) }
        }

        // The first three digits become mcc and the rest mnc, so 310260 gives 310 and 260.
        assertEquals(listOf("310", "260"), mccMnc("310260"))
        // A four-character operator and an empty one both give empty strings for mcc and mnc, not
        // a partial split or null.
        assertEquals(listOf("", ""), mccMnc("3102"))
        assertEquals(listOf("", ""), mccMnc(""))
    }
}
