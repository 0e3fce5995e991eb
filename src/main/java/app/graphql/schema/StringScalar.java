/*
 * Maps the GraphQL String scalar to the Kotlin String class.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.CustomScalarType;

public abstract class StringScalar {
   public static final CustomScalarType scalar = new CustomScalarType("String", "kotlin.String");
}
