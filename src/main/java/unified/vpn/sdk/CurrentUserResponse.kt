/*
 * Holds the subscriber object that Gson reads from a current-user response, keyed by the JSON
 * field "subscriber".
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class CurrentUserResponse(
    @SerializedName("subscriber")
    val subscriber: SubscriberEntity
)
