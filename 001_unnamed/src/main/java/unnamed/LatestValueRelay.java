package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// Relay that keeps the latest value and delivers it to each new observer before later values.
// Observers are held in a copy-on-write array; the latest value and its version are guarded
// by a ReentrantReadWriteLock.
public final class LatestValueRelay<T> extends RelayBase<T> {
   public static final Object[] EMPTY = new Object[0];   // shared empty object array
   public static final ReplayObserver[] EMPTY_SUBSCRIPTIONS = new ReplayObserver[0];   // shared empty observer array

   public long version;   // bumped on each accepted value
   public final Lock readLock;   // read side of the value lock
   public final Lock writeLock;   // write side of the value lock
   public final AtomicReference<ReplayObserver<T>[]> subscribers;   // copy-on-write observer array
   public final AtomicReference<T> value;   // latest accepted value

   public LatestValueRelay() {
      ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
      this.readLock = lock.readLock();
      this.writeLock = lock.writeLock();
      this.subscribers = new AtomicReference<ReplayObserver<T>[]>(EMPTY_SUBSCRIPTIONS);
      this.value = new AtomicReference<>();
   }

   @Override
   public final void accept(T v) {
      // Null is rejected because a null in value means "no value yet" and a null in a queue chunk
      // marks its end.
      if (v == null) {
         throw new NullPointerException("value == null");
      }
      Lock writer = this.writeLock;
      writer.lock();
      // Version and value change together under the write lock, so a subscriber reading under the
      // read lock sees a matching pair.
      this.version += 1L;
      this.value.lazySet(v);
      writer.unlock();
      for (ReplayObserver observer : this.subscribers.get()) {
         // The version is read once for each observer, outside the lock.
         long version = this.version;
         if (!observer.disposed) {
            if (!observer.fastPath) {
               synchronized (observer) {
                  if (observer.disposed) {
                     continue;
                  }
                  // An observer whose index equals this version already took this value as its
                  // initial value, so it is skipped to avoid delivering it twice.
                  if (observer.index == version) {
                     continue;
                  }
                  if (observer.queued) {
                     // the initial value is still being delivered: buffer this one
                     ChunkedQueue queue = observer.queue;
                     if (queue == null) {
                        queue = new ChunkedQueue<>();
                        observer.queue = queue;
                     }
                     queue.add(v);
                     continue;
                  }
                  // Setting emitting stops a subscribe that has not yet read the initial value
                  // from replaying it; that path returns at the emitting check.
                  observer.emitting = true;
               }
               // From now on this observer is served without synchronization.
               observer.fastPath = true;
            }
            observer.test(v);
         }
      }
   }

   @Override
   public final void subscribeObserver(ValueObserver<? super T> observer) {
      ReplayObserver replayObserver = new ReplayObserver<>(observer, this);
      // onSubscribe runs before the observer is added, so it may dispose early. The disposed check
      // after the CAS then removes it again.
      observer.onSubscribe(replayObserver);
      AtomicReference subs = this.subscribers;

      while (true) {
         // snapshot the current observer array and append the new one
         ReplayObserver[] current = (ReplayObserver[]) subs.get();
         int n = current.length;
         ReplayObserver[] next = new ReplayObserver[n + 1];
         System.arraycopy(current, 0, next, 0, n);
         next[n] = replayObserver;
         do {
            // On CAS failure with a changed array, the outer loop takes a new snapshot and
            // rebuilds next.
            if (subs.compareAndSet(current, next)) {
               if (replayObserver.disposed) {
                  this.removeSubscriber(replayObserver);
                  return;
               }
               if (!replayObserver.disposed) {
                  Object maybeValue;
                  synchronized (replayObserver) {
                     if (replayObserver.disposed) {
                        return;
                     }
                     if (replayObserver.emitting) {
                        return;
                     }
                     LatestValueRelay parent = replayObserver.parent;
                     Lock reader = parent.readLock;
                     reader.lock();
                     replayObserver.index = parent.version;
                     maybeValue = parent.value.get();
                     reader.unlock();
                     // queued is true only when there is an initial value to deliver. Until it is
                     // cleared, accept buffers values instead of delivering them.
                     replayObserver.queued = maybeValue != null;
                     replayObserver.emitting = true;
                  }

                  // With no initial value nothing is replayed. emitting is already set, so accept
                  // will deliver directly.
                  if (maybeValue != null) {
                     replayObserver.test(maybeValue);
                     // drain values buffered while the initial value was delivered
                     while (!replayObserver.disposed) {
                        ChunkedQueue queue;
                        synchronized (replayObserver) {
                           queue = replayObserver.queue;
                           if (queue == null) {
                              // queued is cleared under the lock only once the queue is empty, so
                              // no buffered value is left behind.
                              replayObserver.queued = false;
                              return;
                           }
                           replayObserver.queue = null;
                        }

                        // Each chunk holds up to four items, with index 4 linking to the next
                        // chunk. A null item ends the chunk.
                        for (Object[] chunk = queue.head; chunk != null; chunk = (Object[]) chunk[4]) {
                           for (int i = 0; i < 4; i++) {
                              Object item = chunk[i];
                              if (item == null) {
                                 break;
                              }
                              replayObserver.test(item);
                           }
                        }
                     }
                     return;
                  }
               }
               return;
            }
         } while (subs.get() == current);   // retry the same snapshot on a spurious CAS failure
      }
   }

   /**
    * Returns without change when the array is empty or the observer is absent, which makes
    * repeated removals harmless.
    */
   public final void removeSubscriber(ReplayObserver<T> observer) {
      while (true) {
         AtomicReference subs = this.subscribers;
         ReplayObserver[] current = (ReplayObserver[]) subs.get();
         int length = current.length;
         if (length == 0) {
            return;
         }
         int index = 0;
         while (true) {
            if (index >= length) {
               index = -1;
               break;
            }
            if (current[index] == observer) {
               break;
            }
            index++;
         }
         if (index < 0) {
            return;
         }
         ReplayObserver[] next;
         if (length == 1) {
            // Removing the last observer reuses the shared empty array.
            next = EMPTY_SUBSCRIPTIONS;
         } else {
            next = new ReplayObserver[length - 1];
            // For example, removing index 1 of 3 copies element 0 and then element 2 into a
            // 2-element array.
            System.arraycopy(current, 0, next, 0, index);
            System.arraycopy(current, index + 1, next, index, length - index - 1);
         }
         do {
            if (subs.compareAndSet(current, next)) {
               return;
            }
         } while (subs.get() == current);
      }
   }

   public static final class ReplayObserver<T> implements DisposeHandle, ValuePredicate {
      public boolean emitting;   // set once the initial value has been taken over
      public boolean queued;   // true while the initial value is being delivered
      public ChunkedQueue<T> queue;   // values buffered while queued is set
      public boolean fastPath;   // set once values can be delivered without synchronization
      public volatile boolean disposed;
      public long index;   // version read when the initial value was taken
      public final ValueObserver<? super T> downstream;   // observer receiving the values
      public final LatestValueRelay<T> parent;   // owning relay

      public ReplayObserver(ValueObserver<? super T> actual, LatestValueRelay<T> state) {
         this.downstream = actual;
         this.parent = state;
      }

      @Override
      public final void dispose() {
         // The check and the set are not atomic, so two racing calls may both remove.
         // removeSubscriber tolerates that.
         if (!this.disposed) {
            this.disposed = true;
            this.parent.removeSubscriber(this);
         }
      }

      @Override
      public final boolean isDisposed() {
         return this.disposed;
      }

      @Override
      public final boolean test(Object v) {
         // Once disposed, an observer receives nothing further.
         if (!this.disposed) {
            this.downstream.onNext((T) v);
         }

         // Always returns false, whether or not the value was delivered.
         return false;
      }
   }
}
