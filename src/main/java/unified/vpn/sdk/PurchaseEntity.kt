/*
 * Gson-mapped purchase record with an id, a type string and a checkTime value.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class PurchaseEntity(

    @field:SerializedName("id")
    val id: Long,

    @field:SerializedName("type")
    val type: String?,

    @field:SerializedName("checkTime")
    val checkTime: Long
)
