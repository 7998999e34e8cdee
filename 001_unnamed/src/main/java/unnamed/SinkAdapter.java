/*
 * Implements Op2 on top of an Xm2 renderer and a dn2 helper kept in frameTimer, with no effects
 * processing; several Op2 calls throw UnsupportedOperationException. t appends each frame
 * timestamp to the helper's ring buffer and records it as the last queued one. i records size and
 * stream-offset changes keyed just after that timestamp. d forwards position and elapsed time to
 * frameTimer.a, and u drops queued frames while keeping one remaining size and offset change.
 * Surface, speed and other settings go straight to the renderer.
 */
package unnamed;

import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public final class SinkAdapter implements Op2 {
   public final Xm2 videoRenderer;
   public final dn2 frameTimer;
   /**
    * Despite its name, it collects the handler passed with each t call; u clears it.
    */
   public final ArrayDeque pendingTimestamps;
   public androidx.media3.common.a inputFormat;
   public Executor listenerExecutor;
   public Vm2 frameRenderCallback;
   public Op2.a listener;
   public long lastTimestamp;
   public Surface surface;

   public SinkAdapter(Xm2 videoRenderer, ZC clock) {
      super();
      this.videoRenderer = videoRenderer;
      videoRenderer.l = clock;
      this.frameTimer = new dn2(new SinkAdapter.RenderCallback(), videoRenderer);
      this.pendingTimestamps = new ArrayDeque<>();
      // Starts from a default-built format, so the first i call reports a size or frame-rate
      // change whenever the new format differs from those defaults.
      androidx.media3.common.a.a_2 builder = new androidx.media3.common.a.a_2();
      androidx.media3.common.a format = new androidx.media3.common.a(builder);
      this.inputFormat = format;
      // Long.MIN_VALUE + 1, used throughout as the not-set marker, so any ordinary offset passed
      // to i differs from it and is applied.
      this.lastTimestamp = -9223372036854775807L;
      this.listener = Op2.a.a;
      this.listenerExecutor = new dV();
      this.frameRenderCallback = new eV();
   }

   /**
    * True only when frameTimer.i is set and frameTimer.h has reached that same value; t resets i
    * to the marker, so queuing another frame makes this false again.
    */
   public final boolean a() {
      dn2 timer = this.frameTimer;
      long finalTimestamp = timer.i;
      return finalTimestamp != -9223372036854775807L && timer.h == finalTimestamp;
   }

   public final void c() {
      throw new UnsupportedOperationException();
   }

   public final void d(long positionUs, long elapsedRealtimeUs) throws Op2.c_2 {
      try {
         this.frameTimer.a(positionUs, elapsedRealtimeUs);
      } catch (C70 error) {
         // The failure is rethrown with the current input format attached.
         throw new Op2.c_2(error, this.inputFormat);
      }
   }

   public final Surface e() {
      Surface surface = this.surface;
      // l sets this surface and s clears it.
      Fg.h(surface);
      return surface;
   }

   public final void g(long value) {
      throw new UnsupportedOperationException();
   }

   /**
    * Copies the last queued timestamp g into i. If nothing was queued, g and h are first set to
    * Long.MIN_VALUE, so i holds a real value equal to h and a() returns true at once.
    */
   public final void h() {
      dn2 timer = this.frameTimer;
      if (timer.g == -9223372036854775807L) {
         timer.g = Long.MIN_VALUE;
         timer.h = Long.MIN_VALUE;
      }

      timer.i = timer.g;
   }

   /**
    * Applies a new input format. A size change is queued in timer.d under the key just after the
    * last queued timestamp, or 0 if none is queued: last frame 5000 gives key 5001. A frame-rate
    * change goes to the renderer immediately.
    */
   public final void i(androidx.media3.common.a format, long streamOffset, int releaseInstruction, List effects) {
      Fg.g(effects.isEmpty());
      int width = format.u;
      int height = format.v;
      androidx.media3.common.a previousFormat = this.inputFormat;
      int previousWidth = previousFormat.u;
      dn2 timer = this.frameTimer;
      if (width != previousWidth || height != previousFormat.v) {
         Ca2<Qp2> sizeChanges = timer.d;
         long lastQueued = timer.g;
         long changeTimestamp;
         if (lastQueued == -9223372036854775807L) {
            changeTimestamp = 0L;
         } else {
            changeTimestamp = 1L + lastQueued;
         }

         sizeChanges.a(changeTimestamp, new Qp2(width, height));
      }

      float frameRate = format.y;
      if (frameRate != this.inputFormat.y) {
         this.videoRenderer.g(frameRate);
      }

      this.inputFormat = format;
      // Repeating the last offset changes nothing. A new offset is applied directly when no
      // timestamps are pending in timer.f; otherwise it is queued in timer.e, with key -2^62 when
      // nothing has been queued.
      if (streamOffset != this.lastTimestamp) {
         if (timer.f.c == 0) {
            timer.b.f(releaseInstruction);
            timer.k = streamOffset;
         } else {
            Ca2<Long> offsetChanges = timer.e;
            long lastQueued = timer.g;
            long changeTimestamp;
            if (lastQueued == -9223372036854775807L) {
               changeTimestamp = -4611686018427387904L;
            } else {
               changeTimestamp = lastQueued + 1L;
            }

            offsetChanges.a(changeTimestamp, streamOffset);
         }

         this.lastTimestamp = streamOffset;
      }

   }

   public final boolean isInitialized() {
      return true;
   }

   public final void j(List<Object> effects) {
      throw new UnsupportedOperationException();
   }

   public final boolean k(boolean rendererReady) {
      return this.videoRenderer.b(rendererReady);
   }

   public final void l(Surface surface, RV1 size) {
      this.surface = surface;
      this.videoRenderer.h(surface);
   }

   public final boolean m(androidx.media3.common.a format) {
      return true;
   }

   /**
    * Moves renderer.e from 0 to 1 and leaves any other value unchanged.
    */
   public final void n() {
      Xm2 renderer = this.videoRenderer;
      if (renderer.e == 0) {
         renderer.e = 1;
      }

   }

   public final void o(yM0 listener, jY executor) {
      this.listener = listener;
      this.listenerExecutor = executor;
   }

   public final void p() {
      this.videoRenderer.e();
   }

   public final void q() {
      this.videoRenderer.d();
   }

   public final void r(int mode) {
      bn2 helper = this.videoRenderer.b;
      // Only a real change of mode stores it and calls d(true), so repeated calls with the same
      // mode do nothing.
      if (helper.j != mode) {
         helper.j = mode;
         helper.d(true);
      }

   }

   public final void release() {
   }

   public final void s() {
      this.surface = null;
      this.videoRenderer.h(null);
   }

   public final void setPlaybackSpeed(float speed) {
      this.videoRenderer.i(speed);
   }

   /**
    * Queues one frame: the handler is kept, the timestamp is appended to timer.f and stored in
    * timer.g, and timer.i is reset so a() is false again. An Ei task is then submitted to the
    * listener executor, and the method always returns true.
    */
   public final boolean t(long timestamp, zM0$a handler) {
      this.pendingTimestamps.add(handler);
      dn2 timer = this.frameTimer;
      LH0 queue = timer.f;
      int size = queue.c;
      long[] data = queue.d;
      // Grow the ring buffer to twice its size, unrolling it from the head.
      if (size == data.length) {
         // The shift doubles the capacity; a negative result means the int overflowed, which is
         // rejected.
         int newCapacity = data.length << 1;
         if (newCapacity < 0) {
            throw new IllegalStateException();
         }

         long[] grown = new long[newCapacity];
         int length = data.length;
         int head = queue.a;
         int headCount = length - head;
         // Example: with capacity 4 and head 3, the element at 3 moves to index 0 and elements 0
         // to 2 move to 1 to 3, so the head is 0 and the tail is c - 1 = 3.
         System.arraycopy(data, head, grown, 0, headCount);
         System.arraycopy(queue.d, 0, grown, headCount, head);
         queue.a = 0;
         queue.b = queue.c - 1;
         queue.d = grown;
         queue.e = newCapacity - 1;
      }

      // e is capacity minus one and acts as a wrap-around mask, which works for power-of-two
      // capacities that doubling preserves; from the reset tail -1 the first slot is 0.
      queue.b = queue.b + 1 & queue.e;
      queue.d[queue.b] = timestamp;
      ++queue.c;
      timer.g = timestamp;
      timer.i = -9223372036854775807L;
      this.listenerExecutor.execute(new Ei(this, 1));
      return true;
   }

   /**
    * Drops all queued frames; when resetPosition is true, the renderer's timing fields are cleared
    * first and its e is capped at 1. Pending offset and size changes are cut down to one each: the
    * offset goes straight into timer.k, and the size is queued again under key 0.
    */
   public final void u(boolean resetPosition) {
      if (resetPosition) {
         Xm2 renderer = this.videoRenderer;
         bn2 helper = renderer.b;
         helper.m = 0L;
         helper.p = -1L;
         helper.n = -1L;
         renderer.h = -9223372036854775807L;
         renderer.f = -9223372036854775807L;
         renderer.e = Math.min(renderer.e, 1);
         renderer.i = -9223372036854775807L;
      }

      dn2 timer = this.frameTimer;
      Ca2<Qp2> sizeChanges = timer.d;
      LH0 queue = timer.f;
      queue.a = 0;
      queue.b = -1;
      queue.c = 0;
      timer.g = -9223372036854775807L;
      timer.h = -9223372036854775807L;
      timer.i = -9223372036854775807L;
      Ca2<Long> offsetChanges = timer.e;
      if (offsetChanges.h() > 0) {
         Fg.a(offsetChanges.h() > 0);

         // Entries are removed with e until one remains, and that remaining entry is the one
         // applied.
         while(offsetChanges.h() > 1) {
            offsetChanges.e();
         }

         Object latestOffset = offsetChanges.e();
         timer.k = (Long)latestOffset;
      }

      if (sizeChanges.h() > 0) {
         Fg.a(sizeChanges.h() > 0);

         while(sizeChanges.h() > 1) {
            sizeChanges.e();
         }

         Object latestSize = sizeChanges.e();
         sizeChanges.a(0L, (Qp2)latestSize);
      }

      this.pendingTimestamps.clear();
   }

   public final void v(boolean joiningEnabled) {
      this.videoRenderer.c(joiningEnabled);
   }

   public final void w(Vm2 callback) {
      this.frameRenderCallback = callback;
   }

   public final class RenderCallback {
      public androidx.media3.common.a outputFormat;
   }
}
