/*
 * Maps the invoke result wrapper to InvokeData and passes its single nested object to
 * MessageAdapter. obj() supplies the braces that MessageAdapter does not read or write, and
 * nullable() lets the value be a JSON null.
 */
package app.ads.json

import app.ads.InvokeData
import app.ads.MessageData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object InvokeAdapter : Adapter<InvokeData> {
  val ROOT_NAMES: List<String> = listOf(
    "invoke"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InvokeData {
    // Left null if the key is missing or its value is null, so InvokeData.invoke may be null.
    var invoke: MessageData? = null
    while (true) {
      when (reader.selectName(ROOT_NAMES)) {
        0 -> invoke = MessageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return InvokeData(
      invoke = invoke
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InvokeData) {
    writer.name("invoke")
    MessageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.invoke)
  }
}
