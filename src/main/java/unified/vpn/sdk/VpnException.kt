package unified.vpn.sdk

/**
 * Base of the package's exceptions.
 */
open class VpnException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * cast passes a PartnerRequestException through unchanged, so its httpCode is kept.
     */
    companion object {
        /**
         * A VpnException is returned as it is; anything else is wrapped, keeping its message and
         * cause.
         */
        @JvmStatic
        fun cast(t: Throwable): VpnException = t as? VpnException ?: VpnException(t.message, t)
    }
}
