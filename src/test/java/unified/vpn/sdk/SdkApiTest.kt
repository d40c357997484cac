/*
 * Runs SdkApi against two MockWebServer domains that are handed to UrlRotator in order, so domain
 * 0 is always tried first. Each test queues answers per server, then calls get or post under
 * runBlocking. It checks the Result, which server received requests and how many, and the events
 * the tracker gathered into a list. The cases are moving on to the answering domain, every domain
 * failing, a retry policy refusing, a parser rejecting an answer, and how post sends its form
 * fields and headers.
 */
package unified.vpn.sdk

import android.os.Bundle
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unified.vpn.sdk.PartnerApiContract.Endpoints

@RunWith(RobolectricTestRunner::class)
class SdkApiTest {
    /**
     * Each server has its own port, and every test shuts both down afterwards.
     */
    private val servers = List(2) { MockWebServer() }
    /**
     * Each base URL ends with a slash; the endpoint is resolved against it, as the path check
     * shows.
     */
    private val domains = servers.map { it.url("/").toString() }
    /**
     * The tracker only appends to this list; the tests read it afterwards to see what SdkApi
     * reported.
     */
    private val events = arrayListOf<BackendEvent>()
    private val api = SdkApi(
        SdkNetworkLayer(OkHttpClient()),
        UrlRotator(domains),
        RetryService(),
        object : Tracker {
            override fun track(event: BackendEvent) {
                events.add(event)
            }
        }
    )
    /**
     * The shared parser throws on a body that is not a current-user object, which counts as that
     * domain failing.
     */
    private val userParser = object : SdkApi.ApiParser<CurrentUserResponse> {
        override fun parse(data: CallbackData) =
            GsonParser().deserialize(data.body, CurrentUserResponse::class.java)
    }

    @After
    fun tearDown() {
        servers.forEach { it.shutdown() }
    }

    @Test
    fun getMovesToTheDomainThatAnswersAndTracksBoth() {
        // A 500 from domain 0 forces a move to domain 1.
        servers[0].enqueue(MockResponse().setResponseCode(500))
        // The X-Request-Id header must come back as the tracked api_id.
        servers[1].enqueue(MockResponse().setBody(USER).addHeader("X-Request-Id", "req-1"))
        // These extras belong to the api_call event; toBundle copies them into the tracked params.
        val tracking = ExternalTrackingData(mapOf("api_call" to Bundle().apply { putString("method", "current") }))

        val result = runBlocking {
            // The map becomes the query string of the request.
            api.get(Endpoints.USER_CURRENT, mapOf("k" to "v"), analyticsExtras = tracking, dataParser = userParser)
        }

        assertEquals(42L, result.getOrThrow().subscriber.id)
        // Only server 1's request is taken; its path carries the endpoint and the k=v query.
        assertEquals("/user/current?k=v", servers[1].takeRequest().path)
        // single() requires exactly one event for the whole call, not one per attempt.
        val event = events.single()
        assertEquals("api_call", event.name)
        assertEquals("current", event.params.getString("method"))
        // failed_domains is the comma-joined list of failed URLs; one failure leaves just
        // domains[0].
        assertEquals(domains[0], event.params.getString("failed_domains"))
        assertEquals(domains[1], event.params.getString("success_domain"))
        assertEquals("req-1", event.params.getString("api_id"))
        // status_code is the code of the answer that succeeded.
        assertEquals(200, event.params.getInt("status_code"))
    }

    @Test
    fun everyDomainFailingGivesTheLastErrorAfterOneAttemptEach() {
        servers[0].enqueue(MockResponse().setResponseCode(500))
        servers[1].enqueue(MockResponse().setResponseCode(503))

        // No analytics extras are given here, so only the result and the request counts are
        // checked.
        val result = runBlocking { api.get(Endpoints.USER_CURRENT, dataParser = userParser) }

        // Both domains failed, and the result carries the last error, the 503, not domain 0's 500.
        assertEquals(503, (result.exceptionOrNull() as PartnerRequestException).httpCode)
        // Two attempts in all, one per domain, which is the rotator's size.
        assertEquals(listOf(1, 1), servers.map { it.requestCount })
    }

    @Test
    fun refusingRetryStopsAfterTheFirstAttempt() {
        servers[0].enqueue(MockResponse().setResponseCode(500))

        val result = runBlocking {
            // A policy that always refuses stops the call after the first failure, even with a
            // domain left.
            api.get(Endpoints.USER_CURRENT, iRetry = RetryService.IRetry { false }, dataParser = userParser)
        }

        assertEquals(500, (result.exceptionOrNull() as PartnerRequestException).httpCode)
        // Server 1 never receives a request.
        assertEquals(listOf(1, 0), servers.map { it.requestCount })
    }

    @Test
    fun anAnswerTheParserRejectsCountsAsThatDomainsFailure() {
        // "[]" is a 200 success for HTTP, but it cannot parse as a current-user object.
        servers[0].enqueue(MockResponse().setBody("[]"))
        servers[1].enqueue(MockResponse().setBody(USER))

        val result = runBlocking { api.get(Endpoints.USER_CURRENT, dataParser = userParser) }

        assertEquals(42L, result.getOrThrow().subscriber.id)
        // Both servers were hit: the parse failure moved the call on just as an HTTP error would.
        assertEquals(listOf(1, 1), servers.map { it.requestCount })
    }

    @Test
    fun postSendsItsFormFieldsAndHeaders() {
        // The body content is not checked; this test only inspects the request that was sent.
        servers[0].enqueue(MockResponse().setBody("{}"))

        runBlocking {
            // getOrThrow makes a failed post fail the test.
            api.post(
                Endpoints.USER_LOGIN,
                body = SdkRequestBody(mapOf("username" to "a b")),
                headers = mapOf(PartnerApiContract.Fields.AUTH_HEADER to "Bearer t"),
                dataParser = SdkApi.ApiParser.none
            ).getOrThrow()
        }

        val request = servers[0].takeRequest()
        assertEquals("POST", request.method)
        // AUTH_HEADER has to resolve to the Authorization header.
        assertEquals("Bearer t", request.getHeader("Authorization"))
        // POST sends its fields form-encoded; OkHttp's FormBody writes the space as %20.
        assertEquals("username=a%20b", request.body.readUtf8())
    }

    private companion object {
        /**
         * A minimal answer: subscriber.id alone is enough for the parser and for the checks
         * against 42.
         */
        const val USER = """{"subscriber":{"id":42}}"""
    }
}
