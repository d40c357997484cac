/*
 * Checks that ApiResponseMapper turns credentials into text and back without change, keeps null as
 * null, and gives defaults for fields a stored answer lacks.
 */
package unified.vpn.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiResponseMapperTest {
    private val mapper = ApiResponseMapper()

    @Test
    fun storedCredentialsReadBackEqual() {
        val credentials = PartnerApiCredentials(
            "hydra", "user", "pass", "cert", "hydra-cert", 1, 2, HydraRoutesConfig("""{"r":[]}"""),
            "ovpn", "de", "be", listOf(CredentialsProxy("proxy4", 8080, "sni", mapOf("h" to "v"), "proxy6")),
            PartnerApiConfig("3", "data"), "ip", "client-ip", listOf(CredentialsServer("name", "host", 443, "de"))
        )

        // Serialize then deserialize must give an equal data class, so every field must survive,
        // the nested proxy, server and config objects included.
        assertEquals(credentials, mapper.deserialize(mapper.serialize(credentials)))
    }

    @Test
    fun nullStaysNullAndMissingFieldsAreFilled() {
        assertNull(mapper.serialize(null))
        assertNull(mapper.deserialize(null))

        // Only username is present, so the other fields must come back as defaults: an empty
        // string for password, null for config and empty lists for servers and proxy.
        val credentials = mapper.deserialize("""{"username":"u"}""")!!
        assertEquals("u", credentials.username)
        assertEquals("", credentials.password)
        assertNull(credentials.config)
        assertEquals(emptyList<CredentialsServer>(), credentials.servers)
        assertEquals(emptyList<CredentialsProxy>(), credentials.proxy)
    }
}
