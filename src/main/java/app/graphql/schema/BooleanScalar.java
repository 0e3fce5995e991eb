/*
 * Maps the GraphQL Boolean scalar to the Kotlin Boolean class.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class BooleanScalar {
   public static final CustomScalarType scalar = new CustomScalarType("Boolean", "kotlin.Boolean");
}
