/*
 * Declares the Apollo object type RemoteConfig, the result type of getRemoteConfig.
 */
package app.graphql.schema;

import com.apollographql.apollo3.api.ObjectType;

public abstract class RemoteConfigType {
   public static final ObjectType type = (new ObjectType.Builder("RemoteConfig")).build();
}
