/*
 * Gson model of one server entry, where the JSON keys name, address, port and country map onto
 * mutable properties.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class CredentialsServerEntity(
    @SerializedName("name") var name: String?,
    @SerializedName("address") var address: String?,
    @SerializedName("port") var port: Int,
    @SerializedName("country") var country: String?
)
