package unified.vpn.sdk

/**
 * Credentials from the back end in non-null form; only config and hydraRoutes may be absent.
 */
data class PartnerApiCredentials(
    val protocol: String,
    val username: String,
    val password: String,
    val cert: String,
    val hydraCert: String,
    val createTime: Long,
    val expireTime: Long,
    val hydraRoutes: HydraRoutesConfig?,
    val openVpnCert: String,
    val userCountry: String,
    val userCountryRegion: String,
    val proxy: List<CredentialsProxy>,
    val config: PartnerApiConfig?,
    val ipaddr: String,
    val clientIp: String,
    val servers: List<CredentialsServer>
)
