package unified.vpn.sdk

/**
 * The client an event concerns; the events carry it without reading it.
 */
class ClientInfo
