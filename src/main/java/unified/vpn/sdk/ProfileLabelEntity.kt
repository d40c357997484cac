/*
 * Gson-mapped holder for a profile label read from the "description" key.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class ProfileLabelEntity(

    @field:SerializedName("description")
    val description: String?
)
