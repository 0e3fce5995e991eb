/*
 * Converts between a JSON object of ad fields and ClickData. fromJson takes keys one at a time,
 * matches each against FIELD_NAMES by its position, and keeps each value in a local variable until
 * the loop ends; it then builds ClickData. toJson writes the same fourteen keys in list order.
 * Both methods handle only the object's members, not its braces; RequestAdAdapter wraps this
 * adapter with obj() to handle those.
 */
package app.ads.json

import app.ads.ClickData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AdAdapter : Adapter<ClickData> {
  /**
   * Each name's position in this list is the index that selectName returns, so the list must stay
   * aligned with the when branches in fromJson. For example, a "format" key yields 3 and is read
   * as a nullable Int. Reordering the list, or inserting a name without renumbering the branches,
   * sends values to the wrong fields.
   */
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "creative",
    "action",
    "format",
    "icon",
    "cover",
    "advertiser",
    "advertiserURL",
    "body",
    "headline",
    "callToAction",
    "destinationURL",
    "accountTag",
    "creativeTag"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClickData {
    // Every field starts as null, so a key missing from the input leaves its field null; a key
    // that appears twice keeps the later value.
    var id: String? = null
    var creative: String? = null
    var action: Int? = null
    var format: Int? = null
    var icon: String? = null
    var cover: String? = null
    var advertiser: String? = null
    var advertiserURL: String? = null
    var body: String? = null
    var headline: String? = null
    var callToAction: String? = null
    var destinationURL: String? = null
    var accountTag: String? = null
    var creativeTag: String? = null
    // Reading continues until selectName returns anything other than 0 to 13, which ends this
    // object.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // id is the only field read with the non-null StringAdapter; all the others go through
        // nullable adapters.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> creative = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> action = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> format = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        4 -> icon = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> cover = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> advertiser = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> advertiserURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> body = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        9 -> headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> callToAction = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        11 -> destinationURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        12 -> accountTag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        13 -> creativeTag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id!! throws NullPointerException when the input had no id key; every other field is passed
    // through as read and may be null.
    return ClickData(
      id = id!!,
      creative = creative,
      action = action,
      format = format,
      icon = icon,
      cover = cover,
      advertiser = advertiser,
      advertiserURL = advertiserURL,
      body = body,
      headline = headline,
      callToAction = callToAction,
      destinationURL = destinationURL,
      accountTag = accountTag,
      creativeTag = creativeTag
    )
  }

  /**
   * Writes all fourteen keys in FIELD_NAMES order. Null fields are written as explicit JSON nulls
   * through the nullable adapters, not left out.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClickData) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("creative")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.creative)
    writer.name("action")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.action)
    writer.name("format")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.format)
    writer.name("icon")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.icon)
    writer.name("cover")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.cover)
    writer.name("advertiser")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.advertiser)
    writer.name("advertiserURL")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.advertiserURL)
    writer.name("body")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.body)
    writer.name("headline")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
    writer.name("callToAction")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.callToAction)
    writer.name("destinationURL")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.destinationURL)
    writer.name("accountTag")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.accountTag)
    writer.name("creativeTag")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.creativeTag)
  }
}
