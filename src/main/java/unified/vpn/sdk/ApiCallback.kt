/*
 * Receives the outcome of one back-end request: a parsed response or a failure.
 */
package unified.vpn.sdk

interface ApiCallback<T> {
    fun success(response: T)

    fun failure(error: PartnerRequestException)
}
