/*
 * Throws ClassCastException for any non-null value; null passes silently.
 */
package app.util;

public abstract class ObjectCasts {
   public static void assertNull(Object value) {
      if(value != null) {
         throw new ClassCastException();
      }
   }
}
