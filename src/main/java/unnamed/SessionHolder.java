/*
 * Holds session settings, with several flags defaulting to true, plus an optional store and scope
 * that fall back to shared defaults when unset. Each new instance's autoSync starts as one cached
 * thread pool shared by all instances.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionHolder {
   boolean initialized;
   private static final ExecutorService executor = Executors.newCachedThreadPool();
   Scope scope;
   boolean taskExecutor;
   Store store;
   boolean retryOnFailure = true;
   List pendingActions;
   boolean verbose = true;
   ExecutorService autoSync;
   boolean logging = true;
   boolean active;
   boolean updating;
   boolean closed;

   Store getStore() {
      Store current = this.store;
      if (current != null) {
         return current;
      } else if (StoreProvider.hasInstance()) {
         return StoreProvider.getInstance().store;
      } else {
         return null;
      }
   }

   SessionHolder() {
      this.active = true;
      this.updating = true;
      this.autoSync = executor;
   }

   Scope getScope() {
      Scope current = this.scope;
      if (current != null) {
         return current;
      } else {
         // An unset scope falls back to the companion default rather than null.
         return Scope.Companion.getDefault();
      }
   }
}
