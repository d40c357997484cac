/*
 * Gson-mapped holder for optional social identifiers from "email" and "vpnhub".
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class SocialEntity(

    @field:SerializedName("email")
    val email: String?,

    @field:SerializedName("vpnhub")
    val vpnHub: String?
)
