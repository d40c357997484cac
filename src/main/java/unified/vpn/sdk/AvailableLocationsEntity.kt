/*
 * The shape Gson fills from an available-locations response: lists of locations, DNS servers and
 * profiles, each null when its key is absent.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

internal data class AvailableLocationsEntity(
    @SerializedName("locations")
    val locations: List<LocationEntity>?,
    @SerializedName("dns_servers")
    val dnsServers: List<DnsServerEntity>?,
    @SerializedName("profiles")
    val profiles: List<LocationProfileEntity>?
)
