/*
 * Describes the getRemoteConfig query for Apollo. It has one root field of type RemoteConfig that
 * takes input from the operation variable of the same name and selects four fields; resAt uses the
 * Long scalar, so its values are typed only as Any.
 */
package app.graphql.query;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.BooleanScalar;
import app.graphql.schema.LongScalar;
import app.graphql.schema.RemoteConfigType;
import app.graphql.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class RemoteConfigQuery {
   public static final List rootFields;

   static {
      // Only resAt may be null; the other three are wrapped in CompiledNotNullType, so a missing
      // value fails parsing rather than yielding null.
      List selections = CollectionsKt.listOf(new CompiledField[]{(new CompiledField.Builder("displayTag", new CompiledNotNullType(StringScalar.scalar))).build(), (new CompiledField.Builder("displayTagMacro", new CompiledNotNullType(StringScalar.scalar))).build(), (new CompiledField.Builder("active", new CompiledNotNullType(BooleanScalar.scalar))).build(), (new CompiledField.Builder("resAt", LongScalar.scalar)).build()});
      // The argument is a variable reference rather than a literal, so the value supplied when the
      // operation runs is what gets sent.
      rootFields = CollectionsKt.listOf((new CompiledField.Builder("getRemoteConfig", RemoteConfigType.type)).arguments(CollectionsKt.listOf((new CompiledArgument.Builder("input", new CompiledVariable("input"))).build())).selections(selections).build());
   }
}
