package unified.vpn.sdk

/**
 * One JSON value kept as its text.
 */
data class SerializableStringData(val data: String)
