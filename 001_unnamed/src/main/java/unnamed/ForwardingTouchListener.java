/*
 * Decides when a gesture on the source view should pass to a popup list, then relays it there. A
 * down event posts two runnables on the source view. One blocks parent interception after the tap
 * timeout. The other may start forwarding after a shorter long-press delay. A move past the view's
 * bounds plus slop also asks onForwardingStarted to begin. While forwarding, each event is shifted
 * into the list's coordinates and sent with the active pointer id.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A touch listener on a source view that, once a drag leaves the view or a long press fires,
 * forwards the touch stream to the list of a popup.
 */
public abstract class ForwardingTouchListener
    implements View.OnTouchListener, View.OnAttachStateChangeListener {

  public final View sourceView;
  /**
   * Scaled slop in pixels; the pointer may stray this far past any edge and still count as inside
   * the view.
   */
  public final float touchSlop;
  public final int tapTimeout;
  /**
   * Delay for the long-press runnable: with, say, a 100 ms tap timeout and a 500 ms long-press
   * timeout, it is (500 + 100) / 2 = 300 ms.
   */
  public final int longPressTimeout;

  /**
   * True while events go to the popup; set by onTouch and LongPressRunnable, cleared on detach.
   */
  public boolean forwarding;
  /**
   * Pointer captured on ACTION_DOWN; moves track it, and forwarded events carry it to the popup
   * list.
   */
  public int activePointerId;
  public final int[] tmpLocation = new int[2];

  /**
   * Created lazily on the first down and then reused, so removeCallbacks cancels the same instance
   * that was posted.
   */
  public DisallowInterceptRunnable disallowInterceptRunnable;
  public LongPressRunnable longPressRunnable;

  public ForwardingTouchListener(View sourceView) {
    this.sourceView = sourceView;
    sourceView.setLongClickable(true);
    sourceView.addOnAttachStateChangeListener(this);
    touchSlop = ViewConfiguration.get(sourceView.getContext()).getScaledTouchSlop();
    tapTimeout = ViewConfiguration.getTapTimeout();
    // Halfway between the tap timeout and the long-press timeout.
    longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
  }

  /**
   * May return null; dismissPopup and forwardTouchEvent treat null like a popup that is not
   * showing.
   */
  public abstract ListPopupWindow getPopup();

  /** Called when forwarding should start; returns whether it did. */
  public abstract boolean onForwardingStarted();

  @Override
  public final boolean onTouch(View v, MotionEvent e) {
    boolean wasForwarding = forwarding;
    boolean forwarding;
    if (wasForwarding) {
      // Forwarding continues only while the popup list accepts the event; otherwise the popup is
      // dismissed and, because dismissPopup returns true, forwarding stops.
      forwarding = forwardTouchEvent(e) || !dismissPopup();
    } else {
      boolean startedForwarding = false;
      if (sourceView.isEnabled()) {
        switch (e.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            activePointerId = e.getPointerId(0);
            if (disallowInterceptRunnable == null) {
              disallowInterceptRunnable = new DisallowInterceptRunnable();
            }
            sourceView.postDelayed(disallowInterceptRunnable, tapTimeout);
            if (longPressRunnable == null) {
              longPressRunnable = new LongPressRunnable();
            }
            sourceView.postDelayed(longPressRunnable, longPressTimeout);
            break;
          case MotionEvent.ACTION_MOVE:
            int index = e.findPointerIndex(activePointerId);
            // A negative index means the tracked pointer is absent from this event, so the move is
            // ignored.
            if (index >= 0) {
              float x = e.getX(index);
              float y = e.getY(index);
              // Example: a 100-pixel-wide view with slop 8 treats x from -8 up to just below 108
              // as inside.
              boolean withinBounds =
                  x >= -touchSlop
                      && y >= -touchSlop
                      && x < (sourceView.getRight() - sourceView.getLeft() + touchSlop)
                      && y < (sourceView.getBottom() - sourceView.getTop() + touchSlop);
              if (!withinBounds) {
                // The pointer left the view: try to start forwarding.
                clearCallbacks();
                sourceView.getParent().requestDisallowInterceptTouchEvent(true);
                startedForwarding = onForwardingStarted();
              }
            }
            break;
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            clearCallbacks();
            break;
        }
      }
      forwarding = startedForwarding;

      if (forwarding) {
        // Make sure we cancel any ongoing source event stream.
        final long now = SystemClock.uptimeMillis();
        final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        sourceView.onTouchEvent(cancel);
        cancel.recycle();
      }
    }

    this.forwarding = forwarding;
    // Also true for the event that ends forwarding, so that event is still consumed.
    return forwarding || wasForwarding;
  }

  @Override
  public final void onViewAttachedToWindow(View v) {
    // Do nothing.
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {
    forwarding = false;
    activePointerId = MotionEvent.INVALID_POINTER_ID;
    if (disallowInterceptRunnable != null) {
      sourceView.removeCallbacks(disallowInterceptRunnable);
    }
  }

  /**
   * Always returns true, so onTouch stops forwarding after calling it; a null or hidden popup is
   * left alone.
   */
  public boolean dismissPopup() {
    ListPopupWindow popup = getPopup();
    if (popup != null && popup.isShowing()) {
      popup.dismiss();
    }
    return true;
  }

  public final void clearCallbacks() {
    if (longPressRunnable != null) {
      sourceView.removeCallbacks(longPressRunnable);
    }
    if (disallowInterceptRunnable != null) {
      sourceView.removeCallbacks(disallowInterceptRunnable);
    }
  }

  private boolean forwardTouchEvent(MotionEvent event) {
    ListPopupWindow popup = getPopup();
    if (popup == null || !popup.isShowing()) {
      return false;
    }
    PopupListView popupList = popup.getListView();
    if (popupList == null || !popupList.isShown()) {
      return false;
    }
    // Convert event to popup list coordinate system and forward down.
    MotionEvent convertedEvent = MotionEvent.obtainNoHistory(event);

    // Adds the source view's screen position, then subtracts the list's: an event at (10, 5) in a
    // source at (0, 300), with the list at (0, 100), becomes (10, 205).
    sourceView.getLocationOnScreen(tmpLocation);
    convertedEvent.offsetLocation(tmpLocation[0], tmpLocation[1]);
    popupList.getLocationOnScreen(tmpLocation);
    convertedEvent.offsetLocation(-tmpLocation[0], -tmpLocation[1]);

    boolean handled = popupList.onForwardedTouchEvent(convertedEvent, activePointerId);
    convertedEvent.recycle();
    // Keep forwarding only while the gesture has not ended.
    final int action = event.getActionMasked();
    return handled && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
  }

  public final class DisallowInterceptRunnable implements Runnable {
    @Override
    public final void run() {
      ViewParent parent = sourceView.getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
    }
  }

  /**
   * Cancels both runnables first. If the subclass then starts forwarding, the parent stops
   * intercepting, the source view gets a synthetic cancel, and forwarding is set so later events
   * go to the popup.
   */
  public final class LongPressRunnable implements Runnable {
    @Override
    public final void run() {
      clearCallbacks();
      if (sourceView.isEnabled() && !sourceView.isLongClickable()) {
        final boolean handled = onForwardingStarted();
        if (handled) {
          sourceView.getParent().requestDisallowInterceptTouchEvent(true);

          final long now = SystemClock.uptimeMillis();
          final MotionEvent cancel =
              MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
          sourceView.onTouchEvent(cancel);
          cancel.recycle();

          forwarding = true;
        }
      }
    }
  }
}
