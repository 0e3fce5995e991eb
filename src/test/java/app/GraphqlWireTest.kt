/*
 * Checks the generated JSON adapters against the wire format. Reading requestAd skips unknown
 * keys, reads absent nullable fields as null and survives a write then read, while a missing
 * required field throws NullPointerException. The remote config and invoke adapters follow the
 * same rules. Each compiled query or mutation has a single root field that takes one input
 * argument, and its name and selections match what the adapters read.
 */
package app

import app.ads.ClickData
import app.ads.RequestAdData
import app.ads.json.AdAdapter
import app.ads.json.GetRemoteConfigAdapter
import app.ads.json.InvokeAdapter
import app.ads.json.MessageAdapter
import app.ads.json.RemoteConfigAdapter
import app.ads.json.RequestAdAdapter
import app.graphql.query.InvokeMutation
import app.graphql.query.RemoteConfigQuery
import app.graphql.query.RequestAdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.obj
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class GraphqlWireTest {
    /**
     * obj() reads the object braces around the adapter's fields; the reader reads the given JSON
     * string with no custom scalar adapters.
     */
    private fun <T> Adapter<T>.read(json: String): T =
        obj().fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(json)), CustomScalarAdapters.Empty)

    /**
     * Writes the value as one JSON object into a string.
     */
    private fun <T> Adapter<T>.write(value: T) = buildJsonString { obj().toJson(this, CustomScalarAdapters.Empty, value) }

    @Test
    fun requestAdIsReadWithAbsentFieldsNullAndWrittenWhole() {
        // The keys come in any order; extra is unknown and skipped, icon is explicitly null, and
        // the other fields are absent.
        val data = RequestAdAdapter.read(
            """{"requestAd":{"format":2,"id":"ad-1","extra":true,"destinationURL":"https://a.test","icon":null}}"""
        )
        val ad = ClickData("ad-1", null, null, 2, null, null, null, null, null, null, null, "https://a.test", null, null)
        assertEquals(RequestAdData(ad), data)
        // Writing the value and then reading it back gives an equal value.
        assertEquals(data, RequestAdAdapter.read(RequestAdAdapter.write(data)))
        assertNull(RequestAdAdapter.read("""{"requestAd":null}""").requestAd)
        // id is required and missing here, so reading throws NullPointerException.
        assertThrows(NullPointerException::class.java) { RequestAdAdapter.read("""{"requestAd":{"format":2}}""") }
    }

    @Test
    fun remoteConfigAndInvokeAreReadWithTheirRequiredFields() {
        // On the wire the key is getRemoteConfig, while the data class field is named
        // remoteConfig.
        val config = GetRemoteConfigAdapter.read(
            """{"getRemoteConfig":{"resAt":17,"active":true,"displayTag":"t","displayTagMacro":"m"}}"""
        ).remoteConfig!!
        assertEquals(listOf("t", "m", true), listOf(config.displayTag, config.displayTagMacro, config.active))
        // resAt is Any?, so the number comes back as some Number type, and toInt compares it
        // whatever that type is.
        assertEquals(17, (config.resAt as Number).toInt())
        assertThrows(NullPointerException::class.java) {
            // displayTagMacro is required and missing, so this throws; resAt is nullable, so its
            // absence alone would not throw.
            GetRemoteConfigAdapter.read("""{"getRemoteConfig":{"active":true,"displayTag":"t"}}""")
        }
        assertEquals("ok", InvokeAdapter.read("""{"invoke":{"message":"ok"}}""").invoke!!.message)
        assertNull(InvokeAdapter.read("""{"invoke":null}""").invoke)
        // message is non-null, so an invoke object without it throws.
        assertThrows(NullPointerException::class.java) { InvokeAdapter.read("""{"invoke":{}}""") }
    }

    @Test
    fun theCompiledSelectionsNameWhatTheAdaptersRead() {
        // Each triple ties a compiled root-field list to the root names and field names that its
        // adapters read.
        for ((rootFields, rootNames, fieldNames) in listOf(
            Triple(RequestAdQuery.rootFields, RequestAdAdapter.ROOT_NAMES, AdAdapter.FIELD_NAMES),
            Triple(RemoteConfigQuery.rootFields, GetRemoteConfigAdapter.ROOT_NAMES, RemoteConfigAdapter.FIELD_NAMES),
            Triple(InvokeMutation.rootFields, InvokeAdapter.ROOT_NAMES, MessageAdapter.FIELD_NAMES),
        )) {
            val root = rootFields.single() as CompiledField
            assertEquals(rootNames, listOf(root.name))
            // Every root field takes exactly one argument, named input.
            assertEquals(listOf("input"), root.arguments.map { it.name })
            assertEquals(fieldNames, root.selections.map { (it as CompiledField).name })
        }
    }
}
