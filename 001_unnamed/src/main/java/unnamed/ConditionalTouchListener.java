/*
 * Adapts View.OnTouchListener onto TouchHelpers.handleTouch. It passes the consume flag, target
 * view and callback captured at construction, together with each touched view and event. The
 * handler's boolean result decides whether the touch is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ConditionalTouchListener implements View.OnTouchListener {
    public final boolean consumeTouch;
    public final View target;
    public final Function0 touchCallback;

    public ConditionalTouchListener(View view, boolean z, Function0 function0) {
        this.consumeTouch = z;
        this.target = view;
        this.touchCallback = function0;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TouchHelpers.handleTouch(this.consumeTouch, this.target, this.touchCallback, view, motionEvent);
    }
}
