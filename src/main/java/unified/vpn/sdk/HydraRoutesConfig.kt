package unified.vpn.sdk

/**
 * Keeps the hydra routes as the raw JSON text they came in.
 */
data class HydraRoutesConfig(val json: String)
