/*
 * Sends GET, POST and DELETE calls to a backend whose base domain comes from a UrlRotator, running
 * each call through RetryService together with the rotator's size. Each attempt suspends until the
 * network layer's callback delivers a ResponseData, parses it with the caller's ApiParser, and
 * reports the outcome to the rotator and to optional tracking data. Once the retry call returns,
 * one BackendEvent per tracked event key is sent to the Tracker. Callers get a Result of the
 * parsed type.
 */
package unified.vpn.sdk

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import unified.vpn.sdk.RetryService.IRetry
import unified.vpn.sdk.SdkNetworkLayer.RequestType

class SdkApi(
    private val networkLayer: SdkNetworkLayer,
    private val urlRotator: UrlRotator,
    private val retryService: RetryService,
    private val tracker: Tracker
) {

    /**
     * toHttpUrl throws IllegalArgumentException when the domain string is not a valid http or
     * https URL, before any request is made.
     */
    private fun buildUrlWithParams(base: String, apiMethod: String, params: Map<String, String>): HttpUrl {
        val url = base.toHttpUrl()
        return buildUrlWithParams(url, apiMethod, params)
    }

    /**
     * newBuilder resolves apiMethod relative to the base, so a base path without a trailing slash
     * has its last segment replaced; a link it cannot resolve yields null, which becomes
     * EmptyBaseUrlException.
     */
    private fun buildUrlWithParams(baseUrl: HttpUrl, apiMethod: String, params: Map<String, String>): HttpUrl {
        return baseUrl
            .newBuilder(apiMethod)
            ?.apply {
                params.forEach { (k, v) ->
                    addQueryParameter(k, v)
                }
            }
            ?.build()
            ?: throw EmptyBaseUrlException()
    }


    /**
     * A Failure is rebuilt rather than reused because ResponseData is invariant in T. A parser
     * exception is turned into a Failure that keeps url, httpCode and apiId, so the domain still
     * gets reported even when the HTTP call itself succeeded.
     */
    private fun <Res> parseResponse(data: ResponseData<CallbackData>, dataParser: ApiParser<Res>): ResponseData<Res> {
        return when (data) {
            is ResponseData.Failure -> ResponseData.Failure(data.url, data.httpCode, data.apiId, data.ex)
            is ResponseData.Success -> {
                runCatching {
                    dataParser.parse(data.data)
                }.fold(
                    onSuccess = {
                        ResponseData.Success(data.url, data.httpCode, data.apiId, it)
                    },
                    onFailure = {
                        ResponseData.Failure(data.url, data.httpCode, data.apiId, VpnException.cast(it))
                    }
                )
            }
        }
    }

    interface ApiParser<Res> {

        @Throws(Exception::class)
        fun parse(data: CallbackData): Res

        companion object {
            /**
             * Pass-through parser for callers that want the raw CallbackData.
             */
            val none: ApiParser<CallbackData> = object : ApiParser<CallbackData> {
                override fun parse(data: CallbackData): CallbackData {
                    return data
                }
            }
        }
    }


    /**
     * Bridges the callback-based network layer into a coroutine; the callback object is given the
     * continuation and the domain used for this attempt.
     */
    private suspend fun internalRequest(
        requestType: RequestType,
        method: String,
        query: Map<String, String> = emptyMap(),
        body: SdkRequestBody? = null,
        headers: Map<String, String> = emptyMap(),
        analyticsExtras: ExternalTrackingData? = null,
    ): ResponseData<CallbackData> = suspendCancellableCoroutine {
        // A domain is taken afresh on every attempt, so retries may go to different domains; it is
        // stored in the tracking data before the URL is built.
        val domain: String = urlRotator.provide()
        analyticsExtras?.serverDomain = domain
        val url = buildUrlWithParams(domain, method, query)
        networkLayer.genericRequest(
            requestType,
            url.toString(),
            body,
            headers,
            SdkApiInternalRequestCallback(it, domain)
        )
    }

    private suspend fun <Res> request(
        requestType: RequestType,
        method: String,
        query: Map<String, String> = emptyMap(),
        body: SdkRequestBody? = null,
        headers: Map<String, String> = emptyMap(),
        analyticsExtras: ExternalTrackingData? = null,
        iRetry: IRetry,
        dataParser: ApiParser<Res>,
        analyticsExtender: IAnalyticsExtender<Res>? = null
    ): Result<Res> {
        // The rotator's size is handed to retry alongside the method name.
        val size = urlRotator.size()
        return retryService.retry(method, size, { _ ->
            val data = internalRequest(requestType, method, query, body, headers, analyticsExtras)
            val parsedData = parseResponse(data, dataParser)
            when (parsedData) {
                is ResponseData.Failure -> {
                    // The rotator hears of the failed url before the exception is thrown, so a
                    // later attempt can use this feedback.
                    urlRotator.failure(parsedData.url, parsedData.ex)
                    analyticsExtras?.addFailedDomain(parsedData.url)
                    analyticsExtras?.error = parsedData.ex
                    analyticsExtras?.apiId = parsedData.apiId
                    analyticsExtras?.statusCode = parsedData.httpCode
                    analyticsExtras?.let { analyticsExtender?.extendAnalytics(it, null) }
                    // Throwing is how the retry block marks this attempt as failed.
                    throw parsedData.ex
                }

                is ResponseData.Success -> {
                    // The parsed value is the block's result and becomes the Result's success
                    // value.
                    urlRotator.success(parsedData.url, parsedData.data)
                    analyticsExtras?.successDomain = parsedData.url
                    analyticsExtras?.apiId = parsedData.apiId
                    analyticsExtras?.statusCode = parsedData.httpCode
                    analyticsExtras?.let { analyticsExtender?.extendAnalytics(it, parsedData.data) }
                    parsedData.data
                }
            }
        }, iRetry).also { analyticsContinue(analyticsExtras) }
    }

    /**
     * A null iRetry falls back to RetryService.ALL, as in get and delete.
     */
    suspend fun <Res> post(
        method: String,
        query: Map<String, String> = emptyMap(),
        body: SdkRequestBody? = null,
        headers: Map<String, String> = emptyMap(),
        analyticsExtras: ExternalTrackingData? = null,
        iRetry: IRetry? = null,
        dataParser: ApiParser<Res>,
        analyticsExtender: IAnalyticsExtender<Res>? = null
    ): Result<Res> = request(
        RequestType.POST,
        method,
        query,
        body,
        headers,
        analyticsExtras,
        iRetry ?: RetryService.ALL,
        dataParser,
        analyticsExtender,
    )

    /**
     * GET sends SdkRequestBody.empty() instead of taking a body from the caller.
     */
    suspend fun <Res> get(
        method: String,
        query: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap(),
        analyticsExtras: ExternalTrackingData? = null,
        iRetry: IRetry? = null,
        dataParser: ApiParser<Res>,
        analyticsExtender: IAnalyticsExtender<Res>? = null,
    ): Result<Res> = request(
        RequestType.GET,
        method,
        query,
        SdkRequestBody.empty(),
        headers,
        analyticsExtras,
        iRetry ?: RetryService.ALL,
        dataParser,
        analyticsExtender,
    )

    suspend fun <Res> delete(
        method: String,
        query: Map<String, String> = emptyMap(),
        body: SdkRequestBody? = null,
        headers: Map<String, String> = emptyMap(),
        analyticsExtras: ExternalTrackingData? = null,
        iRetry: IRetry? = null,
        dataParser: ApiParser<Res>,
        analyticsExtender: IAnalyticsExtender<Res>? = null,
    ): Result<Res> = request(
        RequestType.DELETE,
        method,
        query,
        body,
        headers,
        analyticsExtras,
        iRetry ?: RetryService.ALL,
        dataParser,
        analyticsExtender,
    )

    /**
     * Runs after retry returns, whatever its outcome; each event key gets its own bundle built
     * from the same tracking data.
     */
    private fun analyticsContinue(trackingData: ExternalTrackingData?) {
        trackingData?.events?.keys?.forEach {
            tracker.track(BackendEvent(it, trackingData.toBundle(it)))
        }
    }

    /**
     * Both cases carry url, httpCode and apiId, so request can update the rotator and tracking the
     * same way on either path.
     */
    sealed interface ResponseData<T> {
        data class Success<T>(
            val url: String,
            val httpCode: Int,
            val apiId: String?,
            val data: T,
        ) : ResponseData<T>

        data class Failure<T>(
            val url: String,
            val httpCode: Int,
            val apiId: String?,
            val ex: VpnException,
        ) : ResponseData<T>
    }

}
