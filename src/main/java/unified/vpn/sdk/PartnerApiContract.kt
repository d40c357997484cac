/*
 * Groups string constants for the partner API: endpoint paths sit in Endpoints, request, argument
 * and header names in Fields, and shared values in the outer companion. Every member is a
 * compile-time constant or a static set, so nothing here holds per-request state, and the nested
 * classes serve only as namespaces.
 */
package unified.vpn.sdk

class PartnerApiContract {
    class Endpoints {
        companion object {
            const val USER_VERIFY = "/user/verify"
            const val USER_CURRENT = "/user/current"
            const val USER_LOGIN = "/user/login"
            const val USER_LOGOUT = "/user/logout"
            const val USER_PROVIDE = "/user/provide"
            const val USER_LOCATION = "/user/locations"
            const val USER_REMAINING_TRAFFIC = "/user/remainingTraffic"
            const val USER_REMOTE_CONFIG = "/user/remoteConfig"
            const val USER_PURCHASE = "/user/purchase"
            const val USER_HYDRA_ERROR = "/user/hydraerror"
            const val USER_PERF = "/user/perf"
            const val CONFIG_TOKEN = "/config/token"
            const val CONFIG_CHECK = "/config/check"
            /**
             * Unlike the other paths, this one ends with a slash, so a suffix can be concatenated
             * directly.
             */
            const val CONFIG_GET = "/config/get/"
        }
    }

    class Fields {
        companion object {
            const val ACCESS_TOKEN = "access_token"
            const val AUTH_METHOD = "auth_method"
            const val PROXY_LOCATION = "proxy_location"
            const val PROXY_OPTIMAL = "proxy_optimal"
            const val LOCATION = "location"
            const val PASSWORD = "password"
            const val USERNAME = "username"
            const val TYPE = "type"
            const val APP_VERSION = "app_version"
            const val SDK_VERSION = "sdk_version"
            const val CONFIG_VERSION = "config_version"
            const val HYDRA_ROUTES = "hydra_routes"
            const val IPADDR = "ipaddr"
            const val TOKEN = "token"
            const val APP_SIGNATURE = "app_signatures"
            const val SIGNATURES = "signatures"
            const val NODE_CUSTOM_DNS = "custom_dns"
            const val NODE_USER_DNS = "user_dns"
            const val LOCATION_PROFILE = "profile"
            const val APP_ID = "app"
            const val PURCHASE_ID = "purchase_id"
            const val CARRIER_ID = "carrier_id"
            const val DEVICE_TYPE = "device_type"
            /**
             * Aliases share the exact string of the field they name, so ARG_AUTH_METHOD,
             * ARG_APP_VERSION and ARG_SDK_VERSION always equal AUTH_METHOD, APP_VERSION and
             * SDK_VERSION, and changing one changes both.
             */
            const val ARG_AUTH_METHOD = AUTH_METHOD
            const val ARG_AUTH_TOKEN = "auth_token"
            const val ARG_PARAMS = "params"
            /**
             * Names an HTTP header rather than a body field like its neighbours.
             */
            const val AUTH_HEADER = "Authorization"
            const val ARG_CONFIGS = "configs"
            const val ARG_APP_VERSION = APP_VERSION
            const val ARG_SDK_VERSION = SDK_VERSION
        }
    }

    companion object {
        const val AUTH_METHOD_USER = "user"
        /**
         * Holds the literal word "empty", not a zero-length string.
         */
        const val EMPTY_TOKEN = "empty"

        /**
         * A mutable HashSet with case-sensitive matching: "OK" and "UNLIMITED" are members, but
         * "ok" is not.
         */
        val SUCCESS_RESPONSES = hashSetOf("OK", "UNLIMITED")
    }
}
