package app.api

import app.ads.InvokeData
import app.ads.json.InvokeAdapter
import app.graphql.query.InvokeMutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.net.HttpURLConnection
import java.net.URL
import okio.buffer
import okio.source
import org.json.JSONObject

/**
 * Sends the library's reports to the API as the invoke mutation. The endpoint is the
 * `adrop.api.url` setting; while it is unset nothing can be sent.
 */
class ApiClient {
    /**
     * Built once from the compiled invoke field, so the text follows the schema. With variable
     * input and selection message it reads: mutation Invoke($input: InvokeInput!) { invoke(input:
     * $input) { message } }.
     */
    private val query: String by lazy {
        // Only the first root field and its first argument are used; the operation has exactly one
        // of each.
        val invoke = InvokeMutation.rootFields[0] as CompiledField
        val argument = invoke.arguments[0]
        val variable = (argument.value as CompiledVariable).name
        val fields = invoke.selections.joinToString(" ") { (it as CompiledField).name }
        "mutation Invoke(\$$variable: InvokeInput!) " +
            "{ ${invoke.name}(${argument.name}: \$$variable) { $fields } }"
    }

    /**
     * Posts one report; true only when the server answered invoke, false when it could not be
     * reached or answered with an error.
     */
    suspend fun sendRequest(type: String, data: String?): Boolean {
        // Read on every call, so setting or clearing the property takes effect at once.
        val endpoint = System.getProperty("adrop.api.url") ?: return false
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(endpoint).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // JSONObject.put with a null value removes the key, so a null data is left out of the
            // input.
            val input = JSONObject().put("type", type).put("data", data)
            val body = JSONObject().put("query", query).put("variables", JSONObject().put("input", input))
            // The body must be written before inputStream is read, because reading it sends the
            // request.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            // For a status of 400 or more, inputStream throws, and the catch turns that into
            // false.
            val reader = BufferedSourceJsonReader(connection.inputStream.source().buffer())
            var result: InvokeData? = null
            reader.beginObject()
            // The loop ends at the first member not named data, so nothing after that member is
            // read.
            while (reader.selectName(listOf("data")) == 0) {
                result = InvokeAdapter.obj().nullable().fromJson(reader, CustomScalarAdapters.Empty)
            }
            // A null invoke, as sent beside errors, counts as failure even with status 200.
            result?.invoke != null
        } catch (e: Exception) {
            // An unreachable server, a bad URL or unreadable JSON all end as false instead of
            // throwing.
            false
        } finally {
            // Runs on every path; connection is still null only if opening it failed.
            connection?.disconnect()
        }
    }
}
