/*
 * Bridges an ApiCallback to a suspended coroutine by resuming it with a SdkApi.ResponseData tagged
 * with the given domain. A continuation may be resumed only once, so each instance must receive a
 * single success or failure call.
 */
package unified.vpn.sdk

import kotlinx.coroutines.CancellableContinuation

class SdkApiInternalRequestCallback internal constructor(
    private val cont: CancellableContinuation<SdkApi.ResponseData<CallbackData>>,
    private val domain: String
) : ApiCallback<CallbackData> {
    override fun success(response: CallbackData) {
        cont.resumeWith(
            Result.success(
                SdkApi.ResponseData.Success(
                    domain,
                    response.httpCode,
                    response.apiId,
                    response
                )
            )
        )
    }

    override fun failure(error: PartnerRequestException) {
        // Errors resume the coroutine normally, not by throwing, so callers must check for the
        // Failure variant. apiId is passed as null here.
        cont.resumeWith(
            Result.success(
                SdkApi.ResponseData.Failure(
                    domain,
                    error.httpCode,
                    null,
                    VpnException.cast(error)
                )
            )
        )
    }

}
