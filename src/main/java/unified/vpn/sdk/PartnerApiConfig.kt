/*
 * Holds the credentials' config data together with its version string.
 */
package unified.vpn.sdk

data class PartnerApiConfig(
    val version: String,
    val data: String
)
