/*
 * Holds a proxy's IPv4 and IPv6 addresses, port, SNI and headers.
 */
package unified.vpn.sdk

data class CredentialsProxy(
    val address4: String,
    val port: Int,
    val sni: String,
    val headers: Map<String, String>,
    val address6: String
)
