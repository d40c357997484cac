/*
 * Converts partner API credentials between the nullable entity classes that Gson reads and writes
 * and the app's non-null credential model, and uses that to store credentials as JSON text. When
 * saving, the data goes model, then fromApi, then entity, then Gson JSON. When loading, it goes
 * JSON, then a Gson entity, then toApi, then model. Both directions share one Gson instance and
 * nothing else.
 */
package unified.vpn.sdk

import com.google.gson.Gson

class ApiResponseMapper {
    private val gson = Gson()

    /**
     * A null version or data becomes an empty string, so a config read from JSON with missing keys
     * still gives non-null fields.
     */
    private fun mapApiConfig(config: PartnerApiConfigEntity): PartnerApiConfig {
        return PartnerApiConfig(
            version = config.version.orEmpty(),
            data = config.data.orEmpty()
        )

    }

    /**
     * The port is copied unchanged; only the string fields get empty-string defaults.
     */
    private fun mapCredsServer(server: CredentialsServerEntity): CredentialsServer {
        return CredentialsServer(
            name = server.name.orEmpty(),
            address = server.address.orEmpty(),
            port = server.port,
            country = server.country.orEmpty()
        )
    }

    private fun mapCredsProxy(proxy: CredentialsProxyEntity): CredentialsProxy {
        return CredentialsProxy(
            address4 = proxy.address4.orEmpty(),
            port = proxy.port,
            sni = proxy.sni.orEmpty(),
            headers = proxy.headers.orEmpty(),
            address6 = proxy.address6.orEmpty()
        )
    }

    /**
     * Fills each missing string with an empty string and each missing list with an empty list, so
     * users of the model need no null checks there. Config stays nullable, and createTime,
     * expireTime and hydraRoutes pass through unchanged. For example, an entity with only protocol
     * set gives a model whose username is empty and whose servers list is empty.
     */
    internal fun toApi(creds: PartnerApiCredentialsEntity): PartnerApiCredentials {
        return PartnerApiCredentials(
            protocol = creds.protocol.orEmpty(),
            username = creds.username.orEmpty(),
            password = creds.password.orEmpty(),
            cert = creds.cert.orEmpty(),
            hydraCert = creds.hydraCert.orEmpty(),
            createTime = creds.createTime,
            expireTime = creds.expireTime,
            hydraRoutes = creds.hydraRoutes,
            openVpnCert = creds.openVpnCert.orEmpty(),
            userCountry = creds.userCountry.orEmpty(),
            userCountryRegion = creds.userCountryRegion.orEmpty(),
            proxy = creds.proxy?.map { mapCredsProxy(it) } ?: emptyList(),
            config = creds.config?.let { mapApiConfig(it) },
            ipaddr = creds.ipaddr.orEmpty(),
            clientIp = creds.clientIp.orEmpty(),
            servers = creds.servers?.map { mapCredsServer(it) } ?: emptyList(),
        )
    }

    /**
     * The reverse of toApi: empty strings stay empty rather than turning back into null. Nested
     * servers, proxies and config are rebuilt as entity objects.
     */
    internal fun fromApi(credentials: PartnerApiCredentials): PartnerApiCredentialsEntity {
        return PartnerApiCredentialsEntity(
            protocol = credentials.protocol,
            username = credentials.username,
            password = credentials.password,
            cert = credentials.cert,
            ipaddr = credentials.ipaddr,
            openVpnCert = credentials.openVpnCert,
            hydraCert = credentials.hydraCert,
            clientIp = credentials.clientIp,
            userCountry = credentials.userCountry,
            userCountryRegion = credentials.userCountryRegion,
            hydraRoutes = credentials.hydraRoutes,
            servers = credentials.servers.map {
                // Arguments are positional, so their order must match the constructor's name,
                // address, port, country order; swapping two String arguments would still compile
                // and silently exchange the values.
                CredentialsServerEntity(
                    it.name,
                    it.address,
                    it.port,
                    it.country
                )
            },
            proxy = credentials.proxy.map {
                CredentialsProxyEntity(
                    address4 = it.address4,
                    port = it.port,
                    sni = it.sni,
                    headers = it.headers,
                    address6 = it.address6
                )
            },
            createTime = credentials.createTime,
            expireTime = credentials.expireTime,
            config = credentials.config?.let {
                // Positional as well: version first, then data.
                PartnerApiConfigEntity(
                    it.version,
                    it.data
                )
            }
        )
    }

    /**
     * Null credentials give a null result rather than the JSON text for null.
     */
    fun serialize(credentials: PartnerApiCredentials?): String? {
        return credentials?.let {
            gson.toJson(fromApi(it))
        }
    }

    fun deserialize(value: String?): PartnerApiCredentials? {
        return value?.let {
            // Gson returns null for empty input, and this let then skips toApi and returns null.
            // Malformed JSON throws from fromJson and is not caught here.
            gson.fromJson(it, PartnerApiCredentialsEntity::class.java)?.let { entity ->
                toApi(entity)
            }
        }
    }
}
