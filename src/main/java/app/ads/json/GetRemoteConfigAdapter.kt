/*
 * Reads and writes the getRemoteConfig result wrapper, whose single key holds a RemoteConfig
 * object or null. The nested object is passed to RemoteConfigAdapter, wrapped by obj(), which
 * handles its braces, and by nullable(), which accepts a JSON null.
 */
package app.ads.json

import app.ads.GetRemoteConfigData
import app.ads.RemoteConfig
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object GetRemoteConfigAdapter : Adapter<GetRemoteConfigData> {
  val ROOT_NAMES: List<String> = listOf(
    "getRemoteConfig"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetRemoteConfigData {
    // Stays null both when the key is absent and when its value is a JSON null;
    // GetRemoteConfigData cannot tell the two apart.
    var remoteConfig: RemoteConfig? = null
    while (true) {
      when (reader.selectName(ROOT_NAMES)) {
        0 -> remoteConfig = RemoteConfigAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetRemoteConfigData(
      remoteConfig = remoteConfig
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetRemoteConfigData) {
    writer.name("getRemoteConfig")
    RemoteConfigAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.remoteConfig)
  }
}
