package unified.vpn.sdk

/**
 * Interface for loading and caching [credentials][PartnerApiCredentials].
 */
interface CredentialsRepository {

    /**
     * Current valid [credentials][PartnerApiCredentials] for last [store] call.
     * @return valid credentials or null if they can't be loaded.
     */
    fun credentials(): PartnerApiCredentials?

    /**
     * Returns valid [credentials][PartnerApiCredentials] for given [request], proper caching
     * strategy should be implemented.
     *
     * @param [request] incoming Credentials request
     * @return valid readable credentials or null if they can't be loaded.
     */
    fun credentials(request: CredentialsRequest): PartnerApiCredentials?


    /**
     * Store the [credentials][PartnerApiCredentials] for given [request], proper caching
     * strategy should be implemented.
     *
     * @param [request] incoming Credentials request
     * @param [credentials] credentials associated with request
     */
    fun store(request: CredentialsRequest, credentials: PartnerApiCredentials)

    /**
     * Store the [credentials][PartnerApiCredentials] obtained from backend.
     *
     * @param [credentials] credentials to store
     */
    fun store(credentials: PartnerApiCredentials)



    /**
     * Clear cached credentials info.
     */
    fun reset()

    /**
     * Notifies that credentials are about to be loaded for the given request.
     * @param [request] incoming request
     */
    fun willLoadFor(request: CredentialsRequest)
}
