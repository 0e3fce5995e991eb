/*
 * Maps the GraphQL Int scalar to the Kotlin Int class.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class IntScalar {
   public static final CustomScalarType scalar = new CustomScalarType("Int", "kotlin.Int");
}
