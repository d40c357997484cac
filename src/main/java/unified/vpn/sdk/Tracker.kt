package unified.vpn.sdk

/**
 * Where backend events go; the app that uses the library hands it in.
 */
interface Tracker {
    /**
     * In SdkApiTest, one get tracks exactly one event, even after moving to another domain.
     */
    fun track(event: BackendEvent)
}
