/*
 * Describes a location as Gson reads it: name, description, status and labels, all nullable. Any
 * of them may be absent from the JSON.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class LocationEntity(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("labels")
    val labels: LocationLabel?
)
