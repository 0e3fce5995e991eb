/*
 * Maps the GraphQL ID scalar to the Kotlin String class.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class IdScalar {
   public static final CustomScalarType scalar = new CustomScalarType("ID", "kotlin.String");
}
