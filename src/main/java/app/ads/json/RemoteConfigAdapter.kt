/*
 * Converts between a remote-config JSON object and RemoteConfig. fromJson matches keys against
 * FIELD_NAMES by position and holds each value in a nullable local until the loop ends; it then
 * enforces the required fields. toJson writes all four keys in the same order.
 */
package app.ads.json

import app.ads.RemoteConfig
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RemoteConfigAdapter : Adapter<RemoteConfig> {
  val FIELD_NAMES: List<String> = listOf(
    "displayTag",
    "displayTagMacro",
    "active",
    "resAt"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteConfig {
    // displayTag, displayTagMacro and active are read with non-null adapters and then forced with
    // !!. If any of these keys is missing, building RemoteConfig throws NullPointerException.
    var displayTag: String? = null
    var displayTagMacro: String? = null
    var active: Boolean? = null
    // resAt is untyped and is the only optional field. NullableAnyAdapter accepts any JSON value,
    // including null.
    var resAt: Any? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> displayTag = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> displayTagMacro = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> active = BooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> resAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RemoteConfig(
      displayTag = displayTag!!,
      displayTagMacro = displayTagMacro!!,
      active = active!!,
      resAt = resAt
    )
  }

  /**
   * resAt is written through NullableAnyAdapter, so a null value is written out as JSON null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteConfig) {
    writer.name("displayTag")
    StringAdapter.toJson(writer, customScalarAdapters, value.displayTag)
    writer.name("displayTagMacro")
    StringAdapter.toJson(writer, customScalarAdapters, value.displayTagMacro)
    writer.name("active")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.active)
    writer.name("resAt")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.resAt)
  }
}
