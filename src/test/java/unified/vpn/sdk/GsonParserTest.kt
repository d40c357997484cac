/*
 * Checks how GsonParser maps snake_case fields and nested entities, and how it keeps hydra routes
 * as raw JSON text. It also covers dates in several formats, dates parsed on many threads at once,
 * and the text round trip of SerializableStringData.
 */
package unified.vpn.sdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.ZoneOffset
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class GsonParserTest {
    private val parser = GsonParser()

    @Test
    fun parsesALoginAndACredentialsAnswer() {
        // access_token maps to accessToken, and the nested subscriber, social and purchase objects
        // must all parse for the data-class equality below.
        val login = parser.deserialize(
            """{"access_token":"tok","subscriber":{"id":7,"social":{"email":"e@x.y","vpnhub":"h"},
               "purchases":[{"id":3,"type":"sub","checkTime":99}]}}""",
            LoginResponse::class.java
        )
        assertEquals("tok", login.accessToken)
        assertEquals(SubscriberEntity(7, SocialEntity("e@x.y", "h"), listOf(PurchaseEntity(3, "sub", 99))), login.subscriber)

        // hydra_routes arrives as a JSON object but must end up as text in HydraRoutesConfig.
        val creds = parser.deserialize(
            """{"username":"u","create_time":1,"expire_time":2,"hydra_routes":{"bypass":["a", 1]}}""",
            PartnerApiCredentialsEntity::class.java
        )
        assertEquals("u", creds.username)
        // expire_time is read as a Long, hence 2L.
        assertEquals(2L, creds.expireTime)
        // The text is compact: the space after "a" in the input is gone, and the mixed-type array
        // is kept.
        assertEquals("""{"bypass":["a",1]}""", creds.hydraRoutes?.json)
    }

    @Test
    fun datesAreEpochMillisOrAKnownPatternElseNull() {
        // A bare number is read as epoch milliseconds.
        assertEquals(Date(1704164645000), parser.deserialize("1704164645000", Date::class.java))
        // 1704164645 s is 1704067200 (2024-01-01 UTC) plus 86400 for one day plus 11045 for
        // 03:04:05; the .123 adds the last three digits.
        assertEquals(Date(1704164645123), parser.deserialize("\"2024-01-02T03:04:05.123+0000\"", Date::class.java))
        // Runs with a non-UTC default zone (surefire's argLine), so a trailing Z must mean UTC.
        assertEquals(Date(1704164645000), parser.deserialize("\"2024-01-02T03:04:05Z\"", Date::class.java))
        // A trailing Z with milliseconds must also be read as UTC.
        assertEquals(Date(1704164645123), parser.deserialize("\"2024-01-02T03:04:05.123Z\"", Date::class.java))
        // Text that matches no known pattern gives null, not an exception.
        assertNull(parser.deserialize("\"yesterday\"", Date::class.java))
        // A Date is written back as a bare epoch-millis number.
        assertEquals("1704164645000", parser.serialize(Date(1704164645000)))
    }

    @Test
    fun datesParseRightOnManyThreadsAtOnce() {
        // Four threads share one parser instance, so one parse interfering with another would show
        // up as a wrong year.
        val pool = Executors.newFixedThreadPool(4)
        // 400 tasks, one per year from 1971 to 2370; the futures list keeps the order they were
        // submitted in.
        val dates = (1971..2370).map { year ->
            pool.submit(Callable { parser.deserialize("\"$year-01-02T03:04:05+0000\"", Date::class.java) })
        }
        // Entry i must hold year 1971 + i; the year is read in UTC because every input carries
        // +0000.
        dates.forEachIndexed { i, date -> assertEquals(1971 + i, date.get().toInstant().atZone(ZoneOffset.UTC).year) }
        pool.shutdown()
    }

    /**
     * SerializableStringData keeps any JSON value as its text and writes that text back unchanged.
     */
    @Test
    fun serializableStringDataKeepsAnyJsonValueAsText() {
        // The object with its array is kept as compact text, with the spaces dropped.
        val data = parser.deserialize("""{"a": [1, true]}""", SerializableStringData::class.java)
        assertEquals("""{"a":[1,true]}""", data.data)
        // Writing puts the text back as raw JSON, not as a quoted string, so the round trip gives
        // the same string.
        assertEquals(data.data, parser.serialize(data))
    }
}
