/*
 * CoordinatorLayout behavior that lets a header view be dragged and flung vertically by changing
 * its top/bottom offset. onInterceptTouchEvent starts a drag on a down event inside a draggable
 * child and claims the gesture once movement passes the touch slop. onTouchEvent then moves the
 * offset on each move, hands the gesture to another pointer when the active one lifts, and on up
 * starts an OverScroller fling that FlingRunnable advances each animation frame. canDragView
 * returns false here, so no drag starts unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehaviorBase<V> {
    /**
     * The pending fling. On each up event the old runnable is removed from the view's queue before
     * a new one is made.
     */
    public FlingRunnable flingRunnable;
    public boolean isBeingDragged;
    public int lastMotionY;
    public OverScroller scroller;
    /**
     * -1 until the first intercept call reads the scaled touch slop from ViewConfiguration.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;

    public final class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final V view;

        public FlingRunnable(CoordinatorLayout parent2, V view2) {
            this.parent = parent2;
            this.view = view2;
        }

        @Override
        public final void run() {
            // Each frame applies the scroller's current Y as the offset and reposts itself. Once
            // computeScrollOffset reports the fling is over, it calls onFlingFinished a single
            // time.
            if (this.view != null && HeaderBehavior.this.scroller != null) {
                if (HeaderBehavior.this.scroller.computeScrollOffset()) {
                    HeaderBehavior.this.applyOffsetUnbounded(this.parent, this.view, HeaderBehavior.this.scroller.getCurrY());
                    WeakHashMap<View, PropertyAnimation> animatorMap = ViewSupport.animatorMap;
                    this.view.postOnAnimation(this);
                    return;
                }
                HeaderBehavior.this.onFlingFinished(this.parent, this.view);
            }
        }
    }

    public HeaderBehavior() {
    }

    public int getMinDragOffset(V view) {
        return -view.getHeight();
    }

    public int getMaxDragOffset(V view) {
        return view.getHeight();
    }

    public void onFlingFinished(CoordinatorLayout parent, V v) {
    }

    /**
     * Returns how far the offset moved as curOffset minus the new offset; moving from -10 to -40
     * returns 30. It returns 0 when minOffset is 0, when the current offset is outside [minOffset,
     * maxOffset], or when clamping leaves the offset unchanged.
     */
    public int applyDragOffset(CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset) {
        int curOffset = getTopAndBottomOffset();
        if (minOffset == 0 || curOffset < minOffset || curOffset > maxOffset) {
            return 0;
        }
        int newOffset2 = MathBounds.clamp(newOffset, minOffset, maxOffset);
        if (curOffset == newOffset2) {
            return 0;
        }
        // Without an offset helper, the value is stored in tempTopBottomOffset instead.
        if (this.offsetHelper != null) {
            this.offsetHelper.setTopAndBottomOffset(newOffset2);
        } else {
            this.tempTopBottomOffset = newOffset2;
        }
        return curOffset - newOffset2;
    }

    public final void applyOffsetUnbounded(CoordinatorLayout layout, View v, int offset) {
        // Integer.MIN_VALUE and Integer.MAX_VALUE accept any offset; the fling's own bounds come
        // from the scroller.
        applyDragOffset(layout, (V) v, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public boolean canDragView(V view) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // 2 is ACTION_MOVE. While a drag is in progress, movement of the active pointer beyond the
        // slop since the last recorded Y makes this behavior intercept, so later events go to
        // onTouchEvent.
        if (ev.getActionMasked() == 2 && this.isBeingDragged) {
            if (this.activePointerId == -1) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(pointerIndex);
            if (Math.abs(y - this.lastMotionY) > this.touchSlop) {
                this.lastMotionY = y;
                return true;
            }
        }
        // 0 is ACTION_DOWN. A drag starts only when canDragView allows it and the touch is inside
        // the child; a down during a running fling stops the fling and intercepts at once.
        if (ev.getActionMasked() == 0) {
            this.activePointerId = -1;
            int x = (int) ev.getX();
            int y2 = (int) ev.getY();
            boolean z = false;
            if (canDragView(child) && parent.isPointInChildBounds(child, x, y2)) {
                z = true;
            }
            this.isBeingDragged = z;
            if (this.isBeingDragged) {
                this.lastMotionY = y2;
                this.activePointerId = ev.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                if (this.scroller != null && !this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        // Events that are not claimed still feed the velocity tracker, if one exists.
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        int pointerIndex;
        boolean z = false;
        switch (ev.getActionMasked()) {
            // 1 is ACTION_UP. Velocity is measured in pixels per second, and the fling runs from
            // the current offset within [-maxOffset, 0], so a 200 px header flings within [-200,
            // 0].
            case 1:
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(ev);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yvel = this.velocityTracker.getYVelocity(this.activePointerId);
                    int maxOffset = getMaxDragOffset(child);
                    if (this.flingRunnable != null) {
                        child.removeCallbacks(this.flingRunnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(child.getContext());
                    }
                    this.scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, -maxOffset, 0);
                    // If the fling has any distance to cover, the runnable is posted; otherwise
                    // onFlingFinished runs at once.
                    if (this.scroller.computeScrollOffset()) {
                        this.flingRunnable = new FlingRunnable(parent, child);
                        WeakHashMap<View, PropertyAnimation> animatorMap = ViewSupport.animatorMap;
                        child.postOnAnimation(this.flingRunnable);
                    } else {
                        onFlingFinished(parent, child);
                    }
                    z = true;
                }
                this.isBeingDragged = false;
                this.activePointerId = -1;
                // The tracker is recycled after an up, so the addMovement after the switch is
                // skipped for this event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            case 2:
                int activePointerIndex = ev.findPointerIndex(this.activePointerId);
                if (activePointerIndex != -1) {
                    int y = (int) ev.getY(activePointerIndex);
                    // dy is positive when the finger moves up. The new offset is the
                    // sibling-scroll offset minus dy, clamped to [getMinDragOffset, 0]: -50 with a
                    // 20 px upward move becomes -70.
                    int dy = this.lastMotionY - y;
                    this.lastMotionY = y;
                    applyDragOffset(parent, child, getTopBottomOffsetForScrollingSibling() - dy, getMinDragOffset(child), 0);
                    break;
                } else {
                    return false;
                }
            // 3 is ACTION_CANCEL: the drag and tracker are dropped without a fling.
            case 3:
                this.isBeingDragged = false;
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            // 6 is ACTION_POINTER_UP. If the lifted pointer is at index 0, index 1 takes over; any
            // other lifted pointer hands control to index 0. The new Y is rounded by adding 0.5.
            case 6:
                if (ev.getActionIndex() == 0) {
                    pointerIndex = 1;
                } else {
                    pointerIndex = 0;
                }
                this.activePointerId = ev.getPointerId(pointerIndex);
                this.lastMotionY = (int) (ev.getY(pointerIndex) + 0.5f);
                break;
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
        }
        // Claims the event while a drag is in progress, or after an up that had a velocity
        // tracker.
        if (!this.isBeingDragged && !z) {
            return false;
        }
        return true;
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
