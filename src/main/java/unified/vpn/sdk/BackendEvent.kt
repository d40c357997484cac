/*
 * Pairs an analytics event name with its parameters for the Tracker.
 */
package unified.vpn.sdk

import android.os.Bundle

data class BackendEvent(
    val name: String,
    val params: Bundle
)
