/*
 * Wraps one Gson instance with custom adapters and exposes it through the JsonParser serialize and
 * deserialize calls. Dates are written as epoch milliseconds. When read, they accept either a
 * number or a string in one of several shared formats. HydraRoutesConfig is built from the raw
 * JSON text of its element. SerializableStringData uses its own adapter.
 */
package unified.vpn.sdk

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class GsonParser : JsonParser {
    private val gson: Gson

    init {
        // A null Date is written as 0 rather than as JSON null.
        val jsonSerializer = JsonSerializer<Date?> { src, _, _ ->
            JsonPrimitive(src?.time ?: 0L)
        }

        // A number is read as epoch milliseconds. A string is tried against knownPatterns in list
        // order, and the first pattern that parses wins. Any other JSON shape, or a string no
        // pattern accepts, gives null instead of an error.
        val jsonDeserializer = JsonDeserializer<Date?> { json, _, _ ->
            if (json.isJsonPrimitive) {
                val primitive: JsonPrimitive = json as JsonPrimitive
                if (primitive.isNumber) {
                    Date(primitive.asLong)
                } else if (primitive.isString) {
                    for (format in knownPatterns) {
                        try {
                            // SimpleDateFormat is not thread-safe and the patterns are shared.
                            return@JsonDeserializer synchronized(format) { format.parse(primitive.asString) }
                        } catch (ignored: ParseException) {
                            // try the next pattern
                        }
                    }
                    null
                } else {
                    null
                }
            } else {
                null
            }
        }

        // The config receives the element's serialized JSON text, not a parsed object.
        val hydraRoutesConfigJsonDeserializer =
            JsonDeserializer<HydraRoutesConfig?> { json, _, _ ->
                json?.toString()?.let { HydraRoutesConfig(it) }
            }

        this.gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, jsonDeserializer)
            .registerTypeAdapter(Date::class.java, jsonSerializer)
            .registerTypeAdapter(
                HydraRoutesConfig::class.java, hydraRoutesConfigJsonDeserializer
            )
            .registerTypeAdapter(SerializableStringData::class.java, SerializableStringDataAdapter())
            .create()
    }

    override fun <T> deserialize(jsonString: String, responseClass: Class<T>): T =
        gson.fromJson(jsonString, responseClass)

    override fun <T> serialize(obj: T): String {
        return gson.toJson(obj)
    }

    companion object {
        /**
         * The two patterns with a literal 'Z' parse in UTC. The others use the device's default
         * time zone, unless the text carries its own offset that the Z pattern letter reads.
         */
        @SuppressLint("SimpleDateFormat")
        var knownPatterns: List<SimpleDateFormat> = ArrayList(listOf(
            // ISO 8601
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
            SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss"),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") },
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        ))
    }
}
