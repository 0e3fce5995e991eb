/*
 * Declares the Apollo object type for the schema's Mutation root.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class MutationType {
   public static final ObjectType type = (new ObjectType.Builder("Mutation")).build();
}
