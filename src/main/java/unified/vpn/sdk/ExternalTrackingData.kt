package unified.vpn.sdk

import android.os.Bundle

/**
 * What one request records for analytics. events maps each event name to that event's own
 * extras; toBundle adds the recorded fields to them.
 */
class ExternalTrackingData(val events: Map<String, Bundle>) {
    var serverDomain: String? = null
    var successDomain: String? = null
    var error: VpnException? = null
    var apiId: String? = null
    var statusCode: Int = 0
    private val failedDomains = arrayListOf<String>()

    fun addFailedDomain(domain: String) {
        failedDomains.add(domain)
    }

    /**
     * Failed domains are joined with commas in the order they failed.
     */
    fun toBundle(event: String): Bundle {
        // The event's extras are copied, so the recorded fields never change the Bundle held in
        // events. An unknown event starts from no extras.
        val bundle = Bundle(events[event] ?: Bundle.EMPTY)
        bundle.putString("server_domain", serverDomain)
        bundle.putString("success_domain", successDomain)
        // With no failed domains this puts an empty string, not null.
        bundle.putString("failed_domains", failedDomains.joinToString(","))
        bundle.putString("error", error?.toString())
        bundle.putString("api_id", apiId)
        bundle.putInt("status_code", statusCode)
        return bundle
    }
}
