/*
 * Refuses to recover from DataStore corruption: the received CorruptionException is always
 * rethrown unchanged, so no replacement data is ever returned.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

public final class CorruptionHandler implements CorruptionCallback {
   @Override
   public Object handleCorruption(CorruptionException ex, Continuation $completion) {
      try {
         throw ex;
      } catch (Throwable undeclared) {
         // The unchecked cast inside rethrow lets the checked exception leave unwrapped, without a
         // throws clause.
         throw rethrow(undeclared);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
