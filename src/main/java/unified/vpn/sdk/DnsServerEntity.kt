/*
 * Names a DNS server and its label as read by Gson. Both fields are nullable.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class DnsServerEntity(
    @SerializedName("name")
    val name: String?,
    @SerializedName("label")
    val label: String?
)
