/*
 * Lazily creates the one shared AdropCore using double-checked locking: an unlocked read comes
 * first, then a second check under the Companion lock, so a single instance is stored.
 */
package app.core;

public final class SharedInstanceProvider {
   public final AdropCore getInstance() {
      AdropCore result = AdropCore.instance;
      if(result == null) {
         synchronized(AdropCore.Companion) {
            result = AdropCore.instance;
            if(result == null) {
               result = new AdropCore();
               AdropCore.instance = result;
            }
         }
      }

      return result;
   }
}
