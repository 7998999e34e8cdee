/*
 * Maps values of a t11 source to GV1 sources and forwards only the result of the newest one
 * downstream. A Callable source is read on the spot, its value goes to ReactiveBleClient.q, and
 * the result is subscribed with an LV1.a wrapper. Any other source gets a FlatMapObserver, which
 * hands the previous inner to jZ.a on each value, installs a fresh InnerObserver by
 * compare-and-set on inner, and serialises items and terminal signals through drain. Errors gather
 * in errors, and INNER_CANCELLED blocks further inners.
 */
package unnamed;

import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleFlatMap2<T, R> extends t11<R> {
   public final t11<T> source;
   public final FlatMapFunction mapper;

   public SingleFlatMap2(t11<T> source, FlatMapFunction mapper) {
      this.source = source;
      this.mapper = mapper;
   }

   @Override
   public final void q(F21<? super R> downstream) {
      t11<T> source = this.source;
      // The Callable is called synchronously instead of being subscribed to; a null value leads to
      // b50.a on downstream, and a thrown one goes to b50.b after rethrowIfFatal.
      if (source instanceof Callable) {
         Callable<T> callable = (Callable)source;

         GV1 ss;
         try {
            Object value = callable.call();
            if (value != null) {
               ss = ReactiveBleClient.q(this.mapper.owner, value);
               i11.b(ss, "The mapper returned a null SingleSource");
            } else {
               ss = null;
            }
         } catch (Throwable e) {
            ErrorHandler.rethrowIfFatal(e);
            b50.b(e, downstream);
            return;
         }

         if (ss == null) {
            b50.a(downstream);
         } else {
            ss.d(new LV1.a<>(downstream));
         }

      } else {
         this.source.a(new FlatMapObserver<T, R>(downstream, this.mapper));
      }
   }

   /**
    * The inherited AtomicInteger is the drain work counter; inner holds the current InnerObserver,
    * null, or INNER_CANCELLED.
    */
   public static final class FlatMapObserver<T, R> extends AtomicInteger implements F21<T>, bZ {
      private static final long serialVersionUID = -5402190102429853762L;
      public final F21<? super R> downstream;
      public final MapperFunction<? super T, ? extends GV1<? extends R>> mapper;
      public final Gh errors;
      public final AtomicReference<InnerObserver<R>> inner;
      /**
       * A shared sentinel: once inner holds it, d installs no inner, and disposeInner does not
       * pass it to jZ.a.
       */
      public static final InnerObserver<Object> INNER_CANCELLED = new InnerObserver<Object>(null);
      public bZ upstream;
      public volatile boolean cancelled;
      public volatile boolean done;

      public FlatMapObserver(F21<? super R> downstream, FlatMapFunction mapper) {
         this.downstream = downstream;
         this.mapper = mapper;
         this.errors = new Gh();
         this.inner = new AtomicReference<InnerObserver<R>>();
      }

      @Override
      public final void b(bZ d) {
         if(jZ.m(this.upstream, d)) {
            this.upstream = d;
            this.downstream.b(this);
         }

      }

      @Override
      public final void d(T value) {
         InnerObserver<R> current = this.inner.get();
         if (current != null) {
            jZ.a(current);
         }

         GV1 ss;
         try {
            Object o = this.mapper.apply(value);
            i11.b(o, "The mapper returned a null SingleSource");
            ss = (GV1)o;
         } catch (Throwable ex) {
            ErrorHandler.rethrowIfFatal(ex);
            this.upstream.dispose();
            // Setting the sentinel before onError stops any later d call from installing an inner.
            this.inner.getAndSet((InnerObserver) INNER_CANCELLED);
            this.onError(ex);
            return;
         }

         InnerObserver<R> inner1 = new InnerObserver<R>(this);

         // Retries until the swap wins or finds INNER_CANCELLED, in which case the mapped source
         // is never subscribed. Subscribing only after the swap means that a result arriving at
         // once already finds inner1 as current in drain.
         while(true) {
            current = this.inner.get();
            if (current == INNER_CANCELLED) {
               break;
            }

            if (this.inner.compareAndSet(current, inner1)) {
               ss.d(inner1);
               break;
            }
         }

      }

      @Override
      public final void onError(Throwable ex) {
         // When errors.a(ex) returns true, the inner is dropped and drain delivers the error;
         // otherwise the throwable goes to fH1.b.
         if (this.errors.a(ex)) {
            this.disposeInner();
            this.done = true;
            this.drain();
         } else {
            fH1.b(ex);
         }

      }

      @Override
      public final void onComplete() {
         this.done = true;
         this.drain();
      }

      @Override
      public final void dispose() {
         this.cancelled = true;
         this.upstream.dispose();
         this.disposeInner();
      }

      @Override
      public final boolean h() {
         return this.cancelled;
      }

      public final void disposeInner() {
         InnerObserver o = FlatMapObserver.INNER_CANCELLED;

         InnerObserver<R> current = this.inner.getAndSet(o);
         if (current != null && current != o) {
            jZ.a(current);
         }

      }

      public final void drain() {
         // Only the caller that moves the counter from 0 runs the loop; concurrent callers just
         // increment it so the running loop makes another pass.
         if (this.getAndIncrement() == 0) {
            F21<? super R> a = this.downstream;
            Gh errors = this.errors;
            AtomicReference<InnerObserver<R>> inner = this.inner;

            // Counts signals still to be consumed. If two drain calls arrive during a pass, the
            // counter is 3; an idle pass's addAndGet(-1) leaves 2 and loops again, and the next
            // idle pass subtracts 2, reaching 0 and exiting.
            int missed = 1;
            while(!this.cancelled) {
               Throwable ex = errors.get();
               if (ex != null) {
                  a.onError(errors.b());
                  return;
               }

               boolean d = this.done;
               InnerObserver<R> current = inner.get();
               boolean empty = current == null;
               if (d && empty) {
                  Throwable ex2 = errors.b();
                  if (ex2 != null) {
                     a.onError(ex2);
                  } else {
                     a.onComplete();
                  }

                  return;
               }

               if (empty || current.item == null) {
                  missed = this.addAndGet(-missed);
                  if (missed == 0) {
                     return;
                  }
               } else {
                  // Clearing the slot before emitting sends the item once; the loop stops early if
                  // another inner has replaced current meanwhile.
                  while(!inner.compareAndSet(current, null)) {
                     if (inner.get() != current) {
                        break;
                     }
                  }

                  a.d(current.item);
               }
            }

         }
      }

      /**
       * Parks the single result of a mapped source in item for the parent's drain; the inherited
       * AtomicReference is what b passes to jZ.l.
       */
      public static final class InnerObserver<R> extends AtomicReference<bZ> implements xV1<R> {
         private static final long serialVersionUID = 8042919737683345351L;
         public final FlatMapObserver<?, R> parent;
         public volatile R item;

         public InnerObserver(FlatMapObserver<?, R> parent) {
            this.parent = parent;
         }

         @Override
         public final void b(bZ d) {
            jZ.l(this, d);
         }

         @Override
         public final void a(R value) {
            this.item = value;
            this.parent.drain();
         }

         @Override
         public final void onError(Throwable ex) {
            FlatMapObserver<?, R> p = this.parent;
            AtomicReference<InnerObserver<R>> inner = p.inner;

            while(true) {
               InnerObserver<R> current = inner.get();
               // An inner that is no longer current sends its error to fH1.b instead of
               // downstream.
               if (current != this) {
                  fH1.b(ex);
                  return;
               }

               // Removing itself first means that disposeInner will not pass this failing inner to
               // jZ.a; the parent's upstream is then disposed to stop the whole stream.
               if (inner.compareAndSet(current, null)) {
                  if (p.errors.a(ex)) {
                     p.upstream.dispose();
                     p.disposeInner();
                     p.drain();
                  } else {
                     fH1.b(ex);
                  }

                  return;
               }
            }
         }
      }
   }
}
