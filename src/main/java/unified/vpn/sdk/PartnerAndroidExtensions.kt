/*
 * Static helpers that read device facts: a display name built from Build, the mobile country and
 * network codes cut from the TelephonyManager operator string, and the default time zone ID. All
 * live in the companion object of an interface with no members, so callers use them without an
 * instance, and the JvmStatic members are also static for Java callers.
 */
package unified.vpn.sdk

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.TimeZone
import kotlin.jvm.JvmStatic

interface PartnerAndroidExtensions {

    companion object {
        @JvmStatic
        val deviceName: String
            get() {
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // Avoids repeating the brand: manufacturer "Google" with model "Pixel 7" gives
                // "Google Pixel 7", while a model that already starts with the manufacturer is
                // returned alone; the check is case-sensitive.
                return if (model.startsWith(manufacturer)) {
                    capitalize(model)
                } else capitalize(manufacturer) + " " + model
            }

        /**
         * Null or empty input yields an empty string; otherwise only the first character is
         * uppercased, so "samsung" becomes "Samsung".
         */
        fun capitalize(s: String?): String {
            if (s == null || s.isEmpty()) {
                return ""
            }
            val first = s[0]
            return if (Character.isUpperCase(first)) {
                s
            } else {
                Character.toUpperCase(first).toString() + s.substring(1)
            }
        }

        // The network operator string is the MCC (first 3 digits) followed by the MNC.
        @JvmStatic
        fun getCellularMcc(context: Context): String {
            val tel = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkOperator = tel.networkOperator
            // Operator strings of four or fewer characters are rejected, so at least five
            // characters are needed: a three-digit MCC plus an MNC of two or more.
            if (TextUtils.isEmpty(networkOperator) || networkOperator.length <= 4) {
                return ""
            }
            try {
                // Parsing to Int and back drops leading zeros, and non-digit text throws, which is
                // turned into an empty string; "310260" gives "310".
                return Integer.parseInt(networkOperator.substring(0, 3)).toString()
            } catch (t: Throwable) {
                return ""
            }
        }

        @JvmStatic
        fun getCellularMnc(context: Context): String {
            val tel = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val networkOperator = tel.networkOperator
            if (TextUtils.isEmpty(networkOperator) || networkOperator.length <= 4) {
                return ""
            }
            try {
                // Everything after the first three characters is the MNC, so "310260" gives "260";
                // a leading zero is lost, as "01" becomes "1".
                return Integer.parseInt(networkOperator.substring(3)).toString()
            } catch (t: Throwable) {
                return ""
            }
        }

        @JvmStatic
        val timeZone: String
            get() = TimeZone.getDefault().id
    }
}
