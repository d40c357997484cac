package unified.vpn.sdk

/**
 * Picks the back-end base URL for the next request from the known ones, moving on when the
 * current one fails.
 */
class UrlRotator(private val urls: List<String>) {
    /**
     * This is an index into urls. An empty list makes provide throw.
     */
    private var current = 0

    @Synchronized
    fun provide(): String = urls[current]

    fun size(): Int = urls.size

    /**
     * Only a failure of the current URL moves on, so a late failure of one that was already
     * replaced does not skip its successor.
     */
    @Synchronized
    fun failure(url: String, ex: VpnException) {
        if (urls[current] == url) {
            current = (current + 1) % urls.size
        }
    }

    @Synchronized
    fun success(url: String, data: Any?) {
        // A URL not in the list leaves the current choice unchanged.
        val index = urls.indexOf(url)
        if (index >= 0) {
            current = index
        }
    }
}
