package unified.vpn.sdk

/**
 * The form fields of a request.
 */
class SdkRequestBody(val fields: Map<String, String>) {

    companion object {
        @JvmStatic
        fun empty(): SdkRequestBody = SdkRequestBody(emptyMap())
    }
}
