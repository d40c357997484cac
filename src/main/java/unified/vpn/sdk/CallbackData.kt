package unified.vpn.sdk

/**
 * One back-end answer: its body text, HTTP code and the api id from the X-Request-Id header.
 */
data class CallbackData(
    val body: String,
    val httpCode: Int,
    val apiId: String?
)
