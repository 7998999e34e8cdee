/*
 * Player-control base that maps every navigation command (default position, a time, an item index,
 * adjacent item, skip by an offset) onto the one abstract seekToWindow. Each method casts this to
 * X80, so a subclass that is not an X80 throws ClassCastException. The methods read the timeline
 * from q() and the current index from F(). An empty timeline (p() true) counts as having no items.
 */
package unnamed;

/**
 * Base {@link On1} implementation.
 */
public abstract class BasePlayer implements On1 {

  /**
   * Reused window passed to timeline.m by every current-item query, instead of allocating one per
   * call.
   */
  public final Ga2.c_2 window;

  public BasePlayer() {
    window = new Ga2.c_2();
  }

  @Override
  public final void g() {
    seekToWindow(/* positionMs= */ -9223372036854775807L, ((X80) this).F(), /* isRepeatingCurrentItem= */ false);
  }

  @Override
  public final void seekTo(long positionMs) {
    seekToWindow(positionMs, ((X80) this).F(), /* isRepeatingCurrentItem= */ false);
  }

  @Override
  public final void v(int mediaItemIndex, long positionMs) {
    seekToWindow(positionMs, mediaItemIndex, /* isRepeatingCurrentItem= */ false);
  }

  @Override
  public final void j() {
    X80  impl = (X80) this;
    if (impl.q().p() || impl.d()) {
      return;
    }
    boolean hasNext = hasNextWindow();
    // A live, non-dynamic current item can only move to the adjacent item and is never restarted
    // at 0.
    if (isCurrentWindowLive() && !isCurrentWindowDynamic()) {
      if (hasNext) {
        Ga2 timeline = impl.q();
        int nextWindowIndex;
        if (timeline.p()) {
          nextWindowIndex = -1;
        } else {
          int currentIndex = impl.F();
          impl.r0();
          int repeatMode = impl.E;
          impl.r0();
          // Repeat mode 1 is passed to k as 0. isRepeatingCurrentItem is true only if k still
          // returns the current index.
          nextWindowIndex = timeline.k(currentIndex, repeatMode == 1 ? 0 : repeatMode, impl.F);
        }
        if (nextWindowIndex != -1) {
          boolean isRepeatingCurrentItem = nextWindowIndex == impl.F();
          seekToWindow(-9223372036854775807L, nextWindowIndex, isRepeatingCurrentItem);
        }
      }
    } else {
      if (hasNext) {
        long duration = impl.getCurrentPosition();
        impl.r0();
        // only close to the start does this move to the adjacent item
        if (duration <= 3000L) {
          Ga2 timeline = impl.q();
          int nextWindowIndex;
          if (timeline.p()) {
            nextWindowIndex = -1;
          } else {
            int currentIndex = impl.F();
            impl.r0();
            int repeatMode = impl.E;
            impl.r0();
            nextWindowIndex = timeline.k(currentIndex, repeatMode == 1 ? 0 : repeatMode, impl.F);
          }
          if (nextWindowIndex == -1) {
            return;
          }
          boolean isRepeatingCurrentItem = nextWindowIndex == impl.F();
          seekToWindow(-9223372036854775807L, nextWindowIndex, isRepeatingCurrentItem);
          return;
        }
      }
      // Reached when there is no adjacent item or the position is past 3000 ms. For example, at
      // 2500 ms with a neighbour the player moves there, while at 5000 ms it restarts the current
      // item at 0.
      seekToWindow(/* positionMs= */ 0, impl.F(), /* isRepeatingCurrentItem= */ false);
    }
  }

  @Override
  public final void t() {
    X80  impl = (X80) this;
    if (impl.q().p() || impl.d()) {
      return;
    }
    // With no item from timeline.e, only a live, seekable current item is moved to the sentinel
    // position; otherwise nothing changes.
    if (hasPreviousWindow()) {
      Ga2 timeline = impl.q();
      int previousWindowIndex;
      if (timeline.p()) {
        previousWindowIndex = -1;
      } else {
        int currentIndex = impl.F();
        impl.r0();
        int repeatMode = impl.E;
        impl.r0();
        previousWindowIndex = timeline.e(currentIndex, repeatMode == 1 ? 0 : repeatMode, impl.F);
      }
      if (previousWindowIndex != -1) {
        boolean isRepeatingCurrentItem = previousWindowIndex == impl.F();
        seekToWindow(-9223372036854775807L, previousWindowIndex, isRepeatingCurrentItem);
      }
    } else if (isCurrentWindowLive() && isCurrentWindowSeekable()) {
      seekToWindow(/* positionMs= */ -9223372036854775807L, impl.F(), /* isRepeatingCurrentItem= */ false);
    }
  }

  @Override
  public final void J() {
      X80  impl = (X80) this;
      impl.r0();
    // K passes command 11 and the negated impl.t, so one clamp handles both directions.
    seekToOffset(12, impl.u);
  }

  @Override
  public final void K() {
      X80  impl = (X80) this;
      impl.r0();
    seekToOffset(11, -impl.t);
  }

  /**
   * Adds offsetMs to the current position and clamps the sum to [0, duration]. For example, 8000 +
   * 15000 with a duration of 20000 gives 20000, and 3000 - 5000 gives 0. When the duration is
   * unknown, only the lower bound of 0 applies.
   */
  public final void seekToOffset(int command, long offsetMs) {
      X80  impl = (X80) this;
    long positionMs = impl.getCurrentPosition() + offsetMs;
      impl.r0();
    long durationMs;
    // When d() is true, the duration comes from the period named by the playback info's period id
    // rather than from x().
    if (impl.d()) {
      dn1 playbackInfo = impl.h0;
      iO0 periodId = playbackInfo.b;
      Ga2.b period = impl.n;
      playbackInfo.a.g(periodId.a, period);
      durationMs = Zk2.F(period.a(periodId.b, periodId.c));
    } else {
      durationMs = impl.x();
    }
    // -9223372036854775807L marks an unknown duration
    if (durationMs != -9223372036854775807L) {
      positionMs = Math.min(positionMs, durationMs);
    }
    positionMs = Math.max(positionMs, 0);
    seekToWindow(positionMs, impl.F(), /* isRepeatingCurrentItem= */ false);
  }

  /**
   * Returns Zk2.F of the current window's s field, or the unknown-duration sentinel for an empty
   * timeline.
   */
  @Override
  public final long x() {
    X80  impl = (X80) this;
    Ga2 timeline = impl.q();
    return timeline.p()
        ? -9223372036854775807L
        : Zk2.F(timeline
            .m(impl.F(), window, 0L)
            .s);
  }

  public final boolean hasPreviousWindow() {
      X80  impl = (X80) this;
    Ga2 timeline = impl.q();
    if (timeline.p()) {
      return false;
    }
    int currentIndex = impl.F();
    impl.r0();
    int repeatMode = impl.E;
    impl.r0();
    return timeline
            .e(
                currentIndex,
                repeatMode == 1 ? 0 : repeatMode,
                impl.F)
        != -1;
  }

  public final boolean hasNextWindow() {
      X80  impl = (X80) this;
    Ga2 timeline = impl.q();
    if (timeline.p()) {
      return false;
    }
    int currentIndex = impl.F();
    impl.r0();
    int repeatMode = impl.E;
    impl.r0();
    return timeline
            .k(
                currentIndex,
                repeatMode == 1 ? 0 : repeatMode,
                impl.F)
        != -1;
  }

  @Override
  public final boolean isPlaying() {
      X80  impl = (X80) this;
    return impl.getPlaybackState() == 3
        && impl.k()
        && impl.p() == 0;
  }

  /**
   * This and the next two methods return false for an empty timeline before querying the window.
   */
  public final boolean isCurrentWindowSeekable() {
    X80  impl = (X80) this;
    Ga2 timeline = impl.q();
    return !timeline.p()
        && timeline
            .m(impl.F(), window, 0L)
            .n;
  }

  public final boolean isCurrentWindowDynamic() {
    X80  impl = (X80) this;
    Ga2 timeline = impl.q();
    return !timeline.p()
        && timeline
            .m(impl.F(), window, 0L)
            .m;
  }

  public final boolean isCurrentWindowLive() {
    X80  impl = (X80) this;
    Ga2 timeline = impl.q();
    return !timeline.p()
        && timeline
            .m(impl.F(), window, 0L)
            .a();
  }

  @Override
  public final void play() {
    ((X80) this).e(true);
  }

  @Override
  public final void pause() {
    ((X80) this).e(false);
  }

  @Override
  public final boolean o(int command) {
      X80  impl = (X80) this;
    impl.r0();
    return impl.M
            .d
            .a
            .get(command);
  }

  /**
   * Every navigation method ends here. Direct seeks pass false.
   */
  public abstract void seekToWindow(
      long positionMs, int windowIndex, boolean isRepeatingCurrentItem);
}
