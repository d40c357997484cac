/*
 * Runs under Robolectric because Bundle needs Android classes. It checks the two connection-event
 * builders. For the test event, the bundle must put each value that was set under its keys, some
 * under several. For the error event, the built object must keep every field it was given.
 */
package unified.vpn.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionEventsTest {

    @Test
    fun aTestEventsBundleCarriesEachFieldUnderItsKeys() {
        val bundle = ConnectionTestEvent.Builder()
            .setSessionId("session").setTransport("hydra").setClientIp("client").setClientCountry("de")
            .setServerIp("server").setDestCountry("us").setLat(250).setCountryCode("fr")
            .setCredentials("secret").setOptimal(true).setTestName("ping")
            .build().toBundle()

        // The lists line up pair by pair: setClientIp fills both client_ip and user_ip,
        // setServerIp fills server_ip, vpn_ip and test_ip, and setDestCountry fills
        // server_country.
        assertEquals(
            listOf("session", "hydra", "client", "client", "de", "server", "server", "server", "us", "fr", "ping"),
            listOf("session_id", "transport", "client_ip", "user_ip", "client_country", "server_ip", "vpn_ip",
                "test_ip", "server_country", "country_code", "test_name").map { bundle.getString(it) }
        )
        // setLat(250) must show up as the long 250 under both duration and time.
        assertEquals(listOf(250L, 250L), listOf(bundle.getLong("duration"), bundle.getLong("time")))
        assertEquals(true, bundle.getBoolean("optimal"))
        // Credentials were set on the builder, yet they must never reach the bundle.
        assertFalse(bundle.keySet().contains("credentials"))
    }

    @Test
    fun anErrorEventHasEveryFieldInItsPlace() {
        val clientInfo = ClientInfo()
        val event = ConnectionErrorEvent.Builder()
            .setException("ex").setClientInfo(clientInfo).setClientIP("cip").setServerIP("sip")
            .setCountryCode("cc").setNetworkStatus("ns").setNetworkType("nt").setNetworkName("nn")
            .setNetworkIPType("ipt").setHydraVersion("hv").setErrorString("es").setErrorCode(1)
            .setHydraCode(2).setErrorVersion(3).setErrorData("ed")
            .build()

        assertEquals(
            listOf("ex", clientInfo, "cip", "sip", "cc", "ns", "nt", "nn", "ipt", "hv", "es", 1, 2, 3, "ed"),
            with(event) {
                // ClientInfo has no equals of its own, so this passes only if the event holds the
                // very instance that was passed in.
                listOf(exception, clientInfo, clientIP, serverIP, countryCode, networkStatus, networkType,
                    networkName, networkIPType, hydraVersion, errorString, errorCode, hydraCode, errorVersion, errorData)
            }
        )
    }
}
