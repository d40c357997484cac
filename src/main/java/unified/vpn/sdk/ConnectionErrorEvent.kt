/*
 * Holds the details of a failed connection: error codes and text, the Hydra version, client and
 * server addresses, country and network state. The nested Builder gathers the values through
 * chained setters, and build() passes them to the constructor by position. A value never set stays
 * null for strings and 0 for ints. The VisibleForTesting marks sit on the backing fields of the
 * client, server and network values.
 */
package unified.vpn.sdk

import androidx.annotation.VisibleForTesting

/**
 * The parameter order matters, because Builder.build passes its arguments by position rather than
 * by name.
 */
class ConnectionErrorEvent(
    @field:VisibleForTesting
    val exception: String?,
    @field:VisibleForTesting
    val clientInfo: ClientInfo?,
    @field:VisibleForTesting
    val clientIP: String?,
    @field:VisibleForTesting
    val serverIP: String?,
    @field:VisibleForTesting
    val countryCode: String?,
    @field:VisibleForTesting
    val networkStatus: String?,
    @field:VisibleForTesting
    val networkType: String?,
    @field:VisibleForTesting
    val networkName: String?,
    @field:VisibleForTesting
    val networkIPType: String?,
    val hydraVersion: String?,
    val errorString: String?,
    val errorCode: Int,
    val hydraCode: Int,
    val errorVersion: Int,
    val errorData: String?
) {
    /**
     * Each setter changes this builder and returns it, so calls can be chained. The same builder
     * can build several events, and each event takes the values set up to that point.
     */
    class Builder {
        private var hydraVersion: String? = null
        private var errorString: String? = null
        /**
         * The Int codes default to 0, so an event built without setErrorCode reports 0 rather than
         * a missing value.
         */
        private var errorCode = 0
        private var hydraCode = 0
        private var errorVersion = 0
        private var errorData: String? = null
        private var exception: String? = null
        private var clientInfo: ClientInfo? = null
        private var clientIP: String? = null
        private var serverIP: String? = null
        private var countryCode: String? = null
        private var networkStatus: String? = null
        private var networkType: String? = null
        private var networkName: String? = null
        private var networkIPType: String? = null

        /**
         * The setters for Hydra version, error string and error data take a non-null String,
         * unlike the other setters, even though the stored fields are nullable.
         */
        fun setHydraVersion(hydraVersion: String): Builder {
            this.hydraVersion = hydraVersion
            return this
        }

        fun setErrorString(errorString: String): Builder {
            this.errorString = errorString
            return this
        }

        fun setErrorCode(errorCode: Int): Builder {
            this.errorCode = errorCode
            return this
        }

        fun setHydraCode(hydraCode: Int): Builder {
            this.hydraCode = hydraCode
            return this
        }

        fun setErrorVersion(errorVersion: Int): Builder {
            this.errorVersion = errorVersion
            return this
        }

        fun setErrorData(errorData: String): Builder {
            this.errorData = errorData
            return this
        }

        /**
         * These setters accept null, so a caller can pass an unknown value straight through.
         */
        fun setException(exception: String?): Builder {
            this.exception = exception
            return this
        }

        fun setClientInfo(clientInfo: ClientInfo?): Builder {
            this.clientInfo = clientInfo
            return this
        }

        fun setClientIP(clientIP: String?): Builder {
            this.clientIP = clientIP
            return this
        }

        fun setServerIP(serverIP: String?): Builder {
            this.serverIP = serverIP
            return this
        }

        fun setCountryCode(countryCode: String?): Builder {
            this.countryCode = countryCode
            return this
        }

        fun setNetworkStatus(networkStatus: String?): Builder {
            this.networkStatus = networkStatus
            return this
        }

        fun setNetworkType(networkType: String?): Builder {
            this.networkType = networkType
            return this
        }

        fun setNetworkName(networkName: String?): Builder {
            this.networkName = networkName
            return this
        }

        fun setNetworkIPType(networkIPType: String?): Builder {
            this.networkIPType = networkIPType
            return this
        }

        /**
         * The argument order follows the constructor and differs from the order of the builder
         * fields: exception and the client and network fields come first, and hydraVersion through
         * errorData come last. A new field must go in at the matching position here, because
         * neighbours of the same type, such as the three Int codes, would swap silently if out of
         * order.
         */
        fun build(): ConnectionErrorEvent {
            return ConnectionErrorEvent(
                exception,
                clientInfo,
                clientIP,
                serverIP,
                countryCode,
                networkStatus,
                networkType,
                networkName,
                networkIPType,
                hydraVersion,
                errorString,
                errorCode,
                hydraCode,
                errorVersion,
                errorData
            )
        }
    }
}
