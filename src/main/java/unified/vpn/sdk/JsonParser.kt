/*
 * Turns JSON text into an object of a given class, and an object back into JSON text.
 */
package unified.vpn.sdk

interface JsonParser {
    fun <T> deserialize(jsonString: String, responseClass: Class<T>): T

    fun <T> serialize(obj: T): String
}
