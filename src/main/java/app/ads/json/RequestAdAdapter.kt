/*
 * Maps the requestAd result wrapper to RequestAdData and passes its single nested object to
 * AdAdapter. obj() opens and closes the ad object around AdAdapter's member handling, and
 * nullable() allows a JSON null.
 */
package app.ads.json

import app.ads.ClickData
import app.ads.RequestAdData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RequestAdAdapter : Adapter<RequestAdData> {
  val ROOT_NAMES: List<String> = listOf(
    "requestAd"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestAdData {
    // Null both when requestAd is missing and when its value is a JSON null; RequestAdData cannot
    // tell the two cases apart.
    var requestAd: ClickData? = null
    while (true) {
      when (reader.selectName(ROOT_NAMES)) {
        0 -> requestAd = AdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return RequestAdData(
      requestAd = requestAd
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestAdData) {
    writer.name("requestAd")
    AdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.requestAd)
  }
}
