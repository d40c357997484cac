package unified.vpn.sdk

object MapExtensions {
    /**
     * Leaves the map as it is when value is null.
     */
    @JvmStatic
    fun putNotNull(map: MutableMap<String, String>, key: String, value: String?) {
        // A key already present is overwritten. A null value never removes it.
        if (value != null) {
            map[key] = value
        }
    }
}
