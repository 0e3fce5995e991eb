/*
 * Maps the GraphQL Long scalar to kotlin.Any, so decoded values are untyped.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class LongScalar {
   public static final CustomScalarType scalar = new CustomScalarType("Long", "kotlin.Any");
}
