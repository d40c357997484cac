/*
 * Gson-mapped login reply pairing the subscriber with its access_token string.
 */
package unified.vpn.sdk

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("subscriber")
    val subscriber: SubscriberEntity,
    @SerializedName("access_token")
    val accessToken: String
)
