/*
 * Gson model of one proxy endpoint, where @SerializedName maps the JSON keys ip4, ip6, port, sni
 * and headers onto these properties.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class CredentialsProxyEntity(
        @SerializedName("ip4") val address4: String?,
        @SerializedName("port") val port: Int,
        @SerializedName("sni") val sni: String?,
        @SerializedName("headers") val headers: Map<String, String>?,
        @SerializedName("ip6") val address6: String?
)
