/*
 * Builds the stack by hand, from the network layer, a two-URL rotator, the retry service and a
 * printing tracker, and makes one GET for the current user through SdkApi. The down server answers
 * 503, so the call has to move on to the up server. After that it prints the parsed result and the
 * device map for a carrier.
 */
package unified.vpn.sdk

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The library as an app calls it, against two MockWebServer back ends, the first failing. Run by
 * `mvn -B -q test -Dtest=Example`; it prints and asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // The down server has only a 503 queued, so the first attempt fails there.
        val down = MockWebServer().apply { enqueue(MockResponse().setResponseCode(503)) }
        val up = MockWebServer().apply {
            // A minimal current-user answer: a subscriber with an id, an email and no purchases.
            enqueue(MockResponse().setBody("""{"subscriber":{"id":42,"social":{"email":"a@b.c"},"purchases":[]}}"""))
        }
        val tracker = object : Tracker {
            override fun track(event: BackendEvent) = println("event: $event")
        }
        // The URL order matters: the rotator starts at index 0, so the failing server is tried
        // first.
        val api = SdkApi(
            SdkNetworkLayer(OkHttpClient()),
            UrlRotator(listOf(down.url("/api").toString(), up.url("/api").toString())),
            RetryService(),
            tracker
        )
        val parser = GsonParser()
        // get suspends, and runBlocking waits until every attempt has finished.
        val result = runBlocking {
            // The single events key gives the tracked event its name and its starting extras.
            api.get(
                PartnerApiContract.Endpoints.USER_CURRENT,
                analyticsExtras = ExternalTrackingData(mapOf("user_current" to android.os.Bundle())),
                dataParser = object : SdkApi.ApiParser<CurrentUserResponse> {
                    // The body text becomes a CurrentUserResponse; if parsing throws, that counts
                    // as this server's failure.
                    override fun parse(data: CallbackData) =
                        parser.deserialize(data.body, CurrentUserResponse::class.java)
                }
            )
        }
        println("result: $result")
        // Both servers must stay up until runBlocking returns, so they are shut down only here.
        down.shutdown()
        up.shutdown()

        val context = RuntimeEnvironment.getApplication()
        // No caller id, the prefix carrier and the clear form, so the id printed is carrier_
        // followed by the stored id.
        println("device: " + DeviceInfo.from(context, DeviceIDProvider(context, DefaultDeviceIdStorage(context)))
            .asMap(null, "carrier", true))
    }
}
