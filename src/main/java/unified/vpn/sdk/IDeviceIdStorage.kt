package unified.vpn.sdk

/**
 * Keeps the device id; get() gives an empty string when none is saved.
 */
interface IDeviceIdStorage {
    fun get(): String

    /**
     * Saving an empty string makes get() report that no id is kept.
     */
    fun save(id: String)
}
