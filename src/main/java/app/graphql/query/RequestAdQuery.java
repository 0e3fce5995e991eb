/*
 * Describes the requestAd query for Apollo. It has one root field of type AdResponse whose input
 * argument is bound to the operation variable named input, and it selects fourteen fields of the
 * ad response.
 */
package app.graphql.query;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql.schema.AdResponseType;
import app.graphql.schema.IdScalar;
import app.graphql.schema.IntScalar;
import app.graphql.schema.StringScalar;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class RequestAdQuery {
   public static final List rootFields;

   static {
      // The array size must match the fourteen assignments below; a slot left unset would put a
      // null into the selection list.
      CompiledField[] fields = new CompiledField[14];
      // Only id is non-null; every other field is a nullable scalar, so a parsed ad may lack any
      // of them.
      fields[0] = (new CompiledField.Builder("id", new CompiledNotNullType(IdScalar.scalar))).build();
      fields[1] = (new CompiledField.Builder("creative", StringScalar.scalar)).build();
      fields[2] = (new CompiledField.Builder("action", IntScalar.scalar)).build();
      fields[3] = (new CompiledField.Builder("format", IntScalar.scalar)).build();
      fields[4] = (new CompiledField.Builder("icon", StringScalar.scalar)).build();
      fields[5] = (new CompiledField.Builder("cover", StringScalar.scalar)).build();
      fields[6] = (new CompiledField.Builder("advertiser", StringScalar.scalar)).build();
      fields[7] = (new CompiledField.Builder("advertiserURL", StringScalar.scalar)).build();
      fields[8] = (new CompiledField.Builder("body", StringScalar.scalar)).build();
      fields[9] = (new CompiledField.Builder("headline", StringScalar.scalar)).build();
      fields[10] = (new CompiledField.Builder("callToAction", StringScalar.scalar)).build();
      fields[11] = (new CompiledField.Builder("destinationURL", StringScalar.scalar)).build();
      fields[12] = (new CompiledField.Builder("accountTag", StringScalar.scalar)).build();
      fields[13] = (new CompiledField.Builder("creativeTag", StringScalar.scalar)).build();
      List selections = CollectionsKt.listOf(fields);
      // Selections keep the array order, from id at index 0 to creativeTag at index 13.
      rootFields = CollectionsKt.listOf((new CompiledField.Builder("requestAd", AdResponseType.type)).arguments(CollectionsKt.listOf((new CompiledArgument.Builder("input", new CompiledVariable("input"))).build())).selections(selections).build());
   }
}
