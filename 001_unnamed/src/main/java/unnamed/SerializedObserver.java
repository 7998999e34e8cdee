/*
 * Serializes accept so the downstream sees one value at a time even when several threads call it.
 * The first caller becomes the emitter, and later callers only queue their values. The emitter
 * drains the queue and clears emitting only under the lock once it is empty, so no queued value is
 * left behind. q passes observers to the downstream's a.
 */
package unnamed;

public final class SerializedObserver<T> extends pz1<T> {
   public final Gu1 downstream;
   public boolean emitting;
   public ag<T> pending;

   public SerializedObserver(Gu1 downstream) {
      super();
      this.downstream = downstream;
   }

   public final void accept(T value) {
      synchronized (this) {
         // Another thread is emitting, so the value is queued for that thread and this call
         // returns at once.
         if (this.emitting) {
            ag<T> queue = this.pending;
            if (queue == null) {
               queue = new ag<>();
               this.pending = queue;
            }

            queue.a(value);
            return;
         }

         this.emitting = true;
      }

      this.downstream.accept(value);

      while(true) {
         ag queue;
         synchronized (this) {
            queue = this.pending;
            if (queue == null) {
               this.emitting = false;
               return;
            }

            this.pending = null;
         }

         Gu1 target = this.downstream;
         // Each chunk holds four items; the fifth slot links to the next chunk.
         for (Object[] chunk = queue.a; chunk != null; chunk = (Object[])chunk[4]) {
            for(int index = 0; index < 4; ++index) {
               Object item = chunk[index];
               if (item == null) {
                  break;
               }

               target.accept(item);
            }
         }
      }
   }

   public final void q(F21<? super T> observer) {
      this.downstream.a(observer);
   }
}
