package unified.vpn.sdk

/**
 * A request for credentials, as CredentialsRepository keys them.
 */
class CredentialsRequest
