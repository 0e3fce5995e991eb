/*
 * Declares the Apollo object type AdResponse, the result type of requestAd.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class AdResponseType {
   public static final ObjectType type = (new ObjectType.Builder("AdResponse")).build();
}
