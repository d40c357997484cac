/*
 * A bundle record mapped by Gson; the Long limits are non-null, so a missing key leaves them at 0.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

internal data class BundleEntity(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("devices_limit")
    val devicesLimit: Long,
    @SerializedName("sessions_limit")
    val sessionsLimit: Long
)
