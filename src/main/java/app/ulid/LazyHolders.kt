/*
 * Single-instance function objects that each return one value when invoked: GraphQL scalar, type
 * and root-field descriptors, JSON adapters, a fixed tag, the screen size in dp, a new ULID, and
 * the app's version name and locale. Each invoke evaluates its expression again, so any caching is
 * up to the caller. AppVersionHolder and LocaleHolder read AdropCore.getInstance().context, so
 * Adrop.init must already have set that context.
 */
package app.ulid

import android.content.res.Resources
import app.ads.json.GetRemoteConfigAdapter
import app.ads.json.InvokeAdapter
import app.core.AdropCore
import app.graphql.query.InvokeMutation
import app.graphql.query.RemoteConfigQuery
import app.graphql.query.RequestAdQuery
import app.graphql.schema.BooleanScalar
import app.graphql.schema.IdScalar
import app.graphql.schema.LongScalar
import app.graphql.schema.MutationType
import app.graphql.schema.QueryType
import app.graphql.schema.RemoteConfigType
import app.graphql.schema.ResultType
import app.graphql.schema.StringScalar

// The initializers of AppLazies' lazy values.

object LongTypeHolder : () -> Any {
    override fun invoke(): Any = LongScalar.scalar
}

object ResponseSource : () -> Any {
    /**
     * Returns the whole root-field list of the requestAd query, not one field of it.
     */
    override fun invoke(): Any = RequestAdQuery.rootFields
}

/** The library's log tag. */
object TagHolder : () -> Any {
    /**
     * RulesTest expects AppLazies.getTag to return exactly this value.
     */
    override fun invoke(): Any = "Adrop"
}

object BooleanTypeHolder : () -> Any {
    override fun invoke(): Any = BooleanScalar.scalar
}

object InvokeHolder : () -> Any {
    override fun invoke(): Any = InvokeAdapter
}

object ResultTypeHolder : () -> Any {
    override fun invoke(): Any = ResultType.type
}

object RemoteConfigHolder : () -> Any {
    override fun invoke(): Any = GetRemoteConfigAdapter
}

object StringTypeHolder : () -> Any {
    override fun invoke(): Any = StringScalar.scalar
}

/** The screen's width in dp. */
object ScreenWidthHolder : () -> Any {
    /**
     * Dividing pixels by density gives dp as a Float, boxed as Any; for example 1080 px at density
     * 2.75 gives about 392.7.
     */
    override fun invoke(): Any = Resources.getSystem().displayMetrics.run { widthPixels / density }
}

/** The screen's height in dp. */
object ScreenHeightHolder : () -> Any {
    /**
     * Uses the same division for the height; for example 2400 px at density 3.0 gives 800.0.
     */
    override fun invoke(): Any = Resources.getSystem().displayMetrics.run { heightPixels / density }
}

object QueryTypeHolder : () -> Any {
    override fun invoke(): Any = QueryType.type
}

/** A new ULID. */
object SessionTypeHolder : () -> Any {
    override fun invoke(): Any = UlidGenerator.generateUlid()
}

object RemoteConfigTypeHolder : () -> Any {
    override fun invoke(): Any = RemoteConfigType.type
}

object MutationFieldHolder : () -> Any {
    /**
     * first() throws NoSuchElementException when the list is empty, and !! throws when the first
     * element is null.
     */
    override fun invoke(): Any = InvokeMutation.rootFields.first()!!
}

object MutationTypeHolder : () -> Any {
    override fun invoke(): Any = MutationType.type
}

object ConfigSourceHolder : () -> Any {
    override fun invoke(): Any = RemoteConfigQuery.rootFields
}

object AuxSourceHolder : () -> Any {
    override fun invoke(): Any = InvokeMutation.rootFields
}

object IdTypeHolder : () -> Any {
    override fun invoke(): Any = IdScalar.scalar
}

/** The app's versionName. */
object AppVersionHolder : () -> Any? {
    /**
     * getPackageInfo throws PackageManager.NameNotFoundException when the package is not found;
     * versionName can be null, which is why this holder returns Any?.
     */
    override fun invoke(): Any? = AdropCore.getInstance().context.run {
        packageManager.getPackageInfo(packageName, 0).versionName
    }
}

/** The locale of the app's configuration. */
object LocaleHolder : () -> Any {
    /**
     * locales[0] is the first, most preferred entry of the configuration's LocaleList;
     * Configuration.getLocales needs API 24.
     */
    override fun invoke(): Any = AdropCore.getInstance().context.resources.configuration.locales[0]
}
