package unified.vpn.sdk

/**
 * No request URL could be resolved from the base URL.
 */
class EmptyBaseUrlException : VpnException("Base url is empty")
