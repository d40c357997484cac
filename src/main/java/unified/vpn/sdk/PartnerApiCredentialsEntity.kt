/*
 * Holds the partner API credentials response as Gson reads it. Each field is bound by its
 * serialized key, so Kotlin names such as openVpnCert can change, but keys such as "openvpn_cert"
 * must match the JSON.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

/**
 * Only userCountry and userCountryRegion are var, so they can change after parsing. The non-null
 * Long fields createTime and expireTime stay 0 when their keys are absent.
 */
data class PartnerApiCredentialsEntity(

    @field:SerializedName("protocol")
    val protocol: String?,

    @field:SerializedName("username")
    val username: String?,

    @field:SerializedName("password")
    val password: String?,

    @field:SerializedName("cert")
    val cert: String?,

    @field:SerializedName("ipaddr")
    val ipaddr: String?,

    @field:SerializedName("openvpn_cert")
    val openVpnCert: String?,

    @field:SerializedName("client_ip")
    val clientIp: String?,

    @field:SerializedName("create_time")
    val createTime: Long,

    @field:SerializedName("expire_time")
    val expireTime: Long,

    @field:SerializedName("hydra_cert")
    val hydraCert: String?,

    @field:SerializedName("user_country")
    var userCountry: String?,

    @field:SerializedName("user_country_region")
    var userCountryRegion: String?,

    @field:SerializedName("servers")
    val servers: List<CredentialsServerEntity>?,

    @field:SerializedName("proxy")
    val proxy: List<CredentialsProxyEntity>?,

    @field:SerializedName("config")
    val config: PartnerApiConfigEntity?,

    @field:SerializedName("hydra_routes")
    val hydraRoutes: HydraRoutesConfig?
)
