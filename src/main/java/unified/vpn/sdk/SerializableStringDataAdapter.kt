package unified.vpn.sdk

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads any JSON value into its text, and writes that text back as JSON.
 */
class SerializableStringDataAdapter : TypeAdapter<SerializableStringData>() {
    override fun write(out: JsonWriter, value: SerializableStringData?) {
        if (value == null) {
            out.nullValue()
        } else {
            // jsonValue writes the text raw and unchecked, so data must already be JSON.
            out.jsonValue(value.data)
        }
    }

    override fun read(reader: JsonReader): SerializableStringData =
        SerializableStringData(com.google.gson.JsonParser.parseReader(reader).toString())
}
