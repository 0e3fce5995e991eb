/*
 * Reads and writes a one-field message object as MessageData. The member is a required string,
 * matched by its position in FIELD_NAMES.
 */
package app.ads.json

import app.ads.MessageData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MessageAdapter : Adapter<MessageData> {
  val FIELD_NAMES: List<String> = listOf(
    "message"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MessageData {
    var message: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // message!! throws NullPointerException if the object had no message key, so an empty object
    // cannot be read.
    return MessageData(
      message = message!!
    )
  }

  /**
   * Writes only the member and leaves the enclosing braces to the obj() wrapper.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MessageData) {
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
  }
}
