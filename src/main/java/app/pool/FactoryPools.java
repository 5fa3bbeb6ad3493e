/*
 * Object pooling on top of androidx SimplePool: acquire reuses a released instance or makes one
 * from the factory, and release resets an instance and hands it back. Instances implementing
 * Poolable carry a ReleaseGuard whose flag is set on release and cleared on acquire, so holders
 * can detect use after release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public final class FactoryPools {
   public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
      @Override
      public final void reset(Object o) {
      }
   };

   public static <T> ResettingPool<T> create(int size, Factory<T> factory) {
      // Pools built here use the no-op resetter, so released objects come back with their old
      // contents.
      return new ResettingPool(new SimplePool<T>(size), factory, noOpResetter);
   }

   public interface Factory<T> {
      T create();
   }

   public interface Poolable {
      StateVerifier.ReleaseGuard getGuard();
   }

   public static final class ResettingPool<T> implements Pool<T> {
      public final Pool<T> delegate;
      public final Factory<T> factory;
      public final Resetter<T> resetter;

      public ResettingPool(SimplePool delegate, Factory factory, Resetter resetter) {
         this.delegate = delegate;
         this.factory = factory;
         this.resetter = resetter;
      }

      @Override
      public final boolean release(T instance) {
         if (instance instanceof Poolable) {
            ((Poolable)instance).getGuard().released = true;
         }

         this.resetter.reset(instance);
         // SimplePool keeps at most size objects and returns false when full, dropping the
         // instance; one already in the pool makes it throw IllegalStateException.
         return this.delegate.release(instance);
      }

      @Override
      public final T acquire() {
         Object instance = this.delegate.acquire();
         if (instance == null) {
            instance = this.factory.create();
            // Level 2 is Log.VERBOSE, so creation is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("FactoryPools", 2)) {
               Log.v("FactoryPools",
                     new StringBuilder("Created new ").append(instance.getClass()).toString());
            }
         }

         if (instance instanceof Poolable) {
            ((Poolable)instance).getGuard().released = false;
         }

         return (T) instance;
      }
   }

   public interface Resetter<T> {
      void reset(T t);
   }
}
