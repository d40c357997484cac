/*
 * Holds the collected results of one connection test and turns them into an Android Bundle. Values
 * are gathered through the nested Builder, whose setters each store one value and return the same
 * builder so calls can be chained. build() then passes the values positionally to the constructor,
 * and toBundle() copies part of them into keyed bundle entries. The credentials and clientInfo
 * values are kept as properties, but toBundle() does not write them.
 */
package unified.vpn.sdk

import android.os.Bundle

/**
 * Собранные данные о тесте соединения.
 *
 *
 *
 *  * **testName** - имя или содержимое запроса.
 *  * **optimal** - признак оптимальной/неоптимальной работы[VpnService]
 *  * **clientIp** - IP пользователя
 *  * **serverIp** - IP текущего сервиса
 *  * **clientCountry** - страна пользователя
 *  * **serverCountry** - страна текущего сервиса
 *  * **lat** - время проведения теста
 *  * **sessionId** - Идентификатор сессии
 *
 *
 */
class ConnectionTestEvent(private val sessionId: String?,
                          private val transport: String?,
                          val clientIp: String?,
                          private val clientCountry: String?,
                          val serverIp: String?,
                          private val serverCountry: String?,
                          val lat: Long,
                          val countryCode: String?,
                          val credentials: String?,
                          val clientInfo: ClientInfo?,
                          val isOptimal: Boolean,
                          val testName: String?) {

    /**
     * Creates a new Bundle on each call, so callers may change the result without affecting the
     * event. Some values are written under several keys so a reader can use any of those key
     * names: clientIp under client_ip and user_ip; serverIp under server_ip, vpn_ip and test_ip;
     * lat under duration and time. Null strings are stored as null entries rather than left out.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("server_country", serverCountry)
        bundle.putBoolean("optimal", isOptimal)
        bundle.putString("session_id", sessionId)
        bundle.putString("transport", transport)
        bundle.putString("country_code", countryCode)
        bundle.putString("client_country", clientCountry)
        bundle.putString("test_name", testName)
        bundle.putString("client_ip",clientIp)
        bundle.putString("user_ip",clientIp)
        bundle.putString("server_ip",serverIp)
        bundle.putString("vpn_ip",serverIp)
        bundle.putString("test_ip",serverIp)
        bundle.putLong("duration",lat)
        bundle.putLong("time",lat)
        return bundle
    }

    /**
     * Билдер.
     */
    class Builder {
        /**
         * IP адрес пользователя.
         */
        private var clientIp: String? = null

        /**
         * Страна пользователя.
         */
        private var clientCountry: String? = null

        /**
         * Идентификатор сессии.
         */
        private var sessionId: String? = null

        /**
         * Страна входа.
         */
        private var destCountry: String? = null

        /**
         * Информация о пользователе.
         */
        private var clientInfo: ClientInfo? = null

        /**
         * IP VPN сервиса.
         */
        private var serverIp: String? = null

        /**
         * Затраченное время на проведение теста.
         */
        private var lat: Long = 0

        /**
         * Код страны
         */
        private var countryCode: String? = null

        /**
         * Креды
         */
        private var credentials: String? = null

        /**
         * Результат теста
         */
        private var optimal: Boolean = false

        /**
         * Наименование теста
         */
        private var testName: String? = null

        /**
         * Transport name passed to the event and bundled under the transport key; stays null
         * unless setTransport is called.
         */
        private var transport: String? = null

        fun setClientIp(clientIp: String?): Builder {
            this.clientIp = clientIp
            return this
        }

        fun setTransport(transport: String?): Builder {
            this.transport = transport
            return this
        }

        fun setSessionId(sessionId: String?): Builder {
            this.sessionId = sessionId
            return this
        }

        fun setClientCountry(clientCountry: String?): Builder {
            this.clientCountry = clientCountry
            return this
        }

        /**
         * The destination country becomes serverCountry in the built event, so it appears in the
         * bundle under server_country.
         */
        fun setDestCountry(destCountry: String?): Builder {
            this.destCountry = destCountry
            return this
        }

        fun setClientInfo(clientInfo: ClientInfo?): Builder {
            this.clientInfo = clientInfo
            return this
        }

        fun setTestName(test: String?): Builder {
            this.testName = test
            return this
        }

        fun setServerIp(serverIp: String?): Builder {
            this.serverIp = serverIp
            return this
        }

        /**
         * Stored as the event's lat, which toBundle writes as both duration and time; defaults to
         * 0 when never set.
         */
        fun setLat(lat: Long): Builder {
            this.lat = lat
            return this
        }

        fun setCountryCode(countryCode: String?): Builder {
            this.countryCode = countryCode
            return this
        }

        fun setCredentials(credentials: String?): Builder {
            this.credentials = credentials
            return this
        }

        fun setOptimal(optimal: Boolean): Builder {
            this.optimal = optimal
            return this
        }

        /**
         * Unset fields keep their defaults: null strings, lat 0 and optimal false. The builder is
         * not cleared, so it can be reused, and each call creates a new event from its current
         * values. The arguments are positional and must follow the constructor's order. Several
         * neighbouring parameters are String?, so swapping two of them would still compile while
         * putting values in the wrong fields.
         */
        fun build(): ConnectionTestEvent {
            return ConnectionTestEvent(
                sessionId,
                transport,
                clientIp,
                clientCountry,
                serverIp,
                destCountry,
                lat,
                countryCode,
                credentials,
                clientInfo,
                optimal,
                testName)
        }
    }

}
