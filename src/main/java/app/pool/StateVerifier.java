/*
 * Release guard for pooled objects: assertNotReleased throws once the pool has marked the object
 * released; volatile makes that flag visible across threads.
 */
package app.pool;

public abstract class StateVerifier {
   public static final class ReleaseGuard extends StateVerifier {
      public volatile boolean released;

      public final void assertNotReleased() {
         if (this.released) {
            throw new IllegalStateException("Already released");
         }
      }
   }
}
