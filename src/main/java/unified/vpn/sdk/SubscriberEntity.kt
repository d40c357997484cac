package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

/**
 * The "subscriber" object. A missing id parses as 0; missing social or purchases stay null.
 */
data class SubscriberEntity(

    @field:SerializedName("id")
    val id: Long,

    @field:SerializedName("social")
    val social: SocialEntity?,

    @field:SerializedName("purchases")
    val purchases: List<PurchaseEntity>?
)
