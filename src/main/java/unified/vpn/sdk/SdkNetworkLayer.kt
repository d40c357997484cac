package unified.vpn.sdk

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Sends requests with OkHttp and answers asynchronously through the callback.
 */
class SdkNetworkLayer(private val client: OkHttpClient) {

    enum class RequestType { GET, POST, DELETE }

    /**
     * GET goes without a body; POST and DELETE send the body's fields form-encoded. A 2xx answer is
     * a success; any other code, or an I/O failure (code 0), is a PartnerRequestException.
     */
    fun genericRequest(
        type: RequestType,
        url: String,
        body: SdkRequestBody?,
        headers: Map<String, String>,
        callback: ApiCallback<CallbackData>
    ) {
        val builder = Request.Builder().url(url)
        headers.forEach { (k, v) -> builder.addHeader(k, v) }
        val form = FormBody.Builder().apply {
            // A null body gives an empty form, so POST and DELETE always send a body.
            body?.fields?.forEach { (k, v) -> add(k, v) }
        }.build()
        when (type) {
            // GET leaves the form unused, since OkHttp rejects a body on GET.
            RequestType.GET -> builder.get()
            RequestType.POST -> builder.post(form)
            RequestType.DELETE -> builder.delete(form)
        }
        // OkHttp calls this callback on its own worker thread, not the caller's.
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.failure(PartnerRequestException(e.message, 0, e))
            }

            override fun onResponse(call: Call, response: Response) {
                // A body that fails to read must still answer the callback, or the caller waits
                // for ever.
                val text = try {
                    // use closes the response once it is read. The code and headers stay readable
                    // afterwards.
                    response.use { it.body?.string().orEmpty() }
                } catch (e: IOException) {
                    // A body that cannot be read is reported as code 0, even though an HTTP status
                    // arrived.
                    onFailure(call, e)
                    return
                }
                if (response.isSuccessful) {
                    callback.success(CallbackData(text, response.code, response.header(REQUEST_ID)))
                } else {
                    // The body text goes into the message, so the back end's error text travels
                    // with the exception.
                    callback.failure(PartnerRequestException("HTTP ${response.code}: $text", response.code))
                }
            }
        })
    }

    companion object {
        private const val REQUEST_ID = "X-Request-Id"
    }
}
