/*
 * Gson-mapped location profile with a nullable name and labels.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class LocationProfileEntity(
    @SerializedName("name")
    val name: String?,
    @SerializedName("labels")
    val labels: ProfileLabelEntity?
)
