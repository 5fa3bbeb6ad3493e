/*
 * Resetter that clears a pooled list on release, so reuse starts empty.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {
   @Override
   public final void reset(Object list) {
      ((List)list).clear();
   }
}
