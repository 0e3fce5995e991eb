/*
 * Describes the selection set of the invoke mutation for Apollo. It has one root field, invoke, of
 * type Result; its input argument is bound to the operation variable named input, and it selects a
 * single non-null message string.
 */
package app.graphql.query;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.ResultType;
import app.graphql.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class InvokeMutation {
   public static final List rootFields;

   static {
      List selections = CollectionsKt.listOf((new CompiledField.Builder("message", new CompiledNotNullType(StringScalar.scalar))).build());
      rootFields = CollectionsKt.listOf((new CompiledField.Builder("invoke", ResultType.type)).arguments(CollectionsKt.listOf((new CompiledArgument.Builder("input", new CompiledVariable("input"))).build())).selections(selections).build());
   }
}
