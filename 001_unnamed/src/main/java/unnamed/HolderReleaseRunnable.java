/*
 * When run, calls F(null) on the holder's h field while holding that object's monitor.
 */
package unnamed;

public final class HolderReleaseRunnable implements Runnable {
   public final nP1 holder;

   public HolderReleaseRunnable(nP1 holder) {
      this.holder = holder;
   }

   public final void run() {
      R42 handler = this.holder.h;
      synchronized (handler) {
         handler.F(null);
      }
   }
}
