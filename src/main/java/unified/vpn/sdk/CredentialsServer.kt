/*
 * Holds one VPN server's name, address, port and country code.
 */
package unified.vpn.sdk

data class CredentialsServer(
    val name: String,
    val address: String,
    val port: Int,
    val country: String
)
