/*
 * Declares the Apollo object type for the schema's Query root.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class QueryType {
   public static final ObjectType type = (new ObjectType.Builder("Query")).build();
}
