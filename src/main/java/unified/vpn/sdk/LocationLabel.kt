package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

/**
 * A location's labels; "description" stays null when it is missing.
 */
data class LocationLabel(

    @field:SerializedName("description")
    val description: String?
)
