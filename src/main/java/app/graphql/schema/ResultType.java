/*
 * Declares the Apollo object type Result, the result type of invoke.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class ResultType {
   public static final ObjectType type = (new ObjectType.Builder("Result")).build();
}
