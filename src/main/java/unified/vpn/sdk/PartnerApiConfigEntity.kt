/*
 * Gson-mapped config payload; JvmField exposes data to Java as a plain field.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class PartnerApiConfigEntity(
    @SerializedName("version")
    val version: String?,
    @SerializedName("data")
    @JvmField
    val data: String?
)
