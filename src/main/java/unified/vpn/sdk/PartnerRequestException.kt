package unified.vpn.sdk

/**
 * A request to the back end that failed. httpCode is 0 when no HTTP answer arrived.
 */
class PartnerRequestException(
    message: String?,
    val httpCode: Int,
    cause: Throwable? = null
) : VpnException(message, cause)
