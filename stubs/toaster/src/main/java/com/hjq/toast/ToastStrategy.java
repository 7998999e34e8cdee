/* Part of the Toaster stand-in (see Toaster): when a toast shows. */
package com.hjq.toast;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * In queue mode, while a toast is still on screen, posts the new one for that toast's end time and
 * moves the end back 2 or 3.5 seconds; otherwise cancels the current toast and shows the new one
 * at once.
 */
public class ToastStrategy {
    /** Cancels the toast on screen and shows the new one at once. */
    public static final int SHOW_STRATEGY_TYPE_IMMEDIATELY = 0;
    /** Shows the new toast when the one on screen has gone. */
    public static final int SHOW_STRATEGY_TYPE_QUEUE = 1;

    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;

    private final int type;

    public ToastStrategy(int type) {
        this.type = type;
    }

    void show(Application app, ToastParams params) {
        long now = SystemClock.uptimeMillis();
        if (type == SHOW_STRATEGY_TYPE_QUEUE && Toaster.current != null && Toaster.currentEndsAt > now) {
            long at = Toaster.currentEndsAt;
            Toaster.currentEndsAt = at + length(params);
            Toaster.MAIN.postAtTime(() -> display(app, params), at);
            return;
        }
        if (Toaster.current != null) {
            Toaster.current.cancel();
        }
        Toaster.currentEndsAt = now + length(params);
        display(app, params);
    }

    private static void display(Application app, ToastParams params) {
        int duration = params.duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        View view = params.style != null ? params.style.createView(app) : null;
        Toast toast;
        if (view == null) {
            toast = Toast.makeText(app, params.text, duration);
        } else {
            TextView message = view.findViewById(android.R.id.message);
            if (message == null && view instanceof TextView) {
                message = (TextView) view;
            }
            if (message != null) {
                message.setText(params.text);
            }
            toast = new Toast(app);
            toast.setView(view);
            toast.setDuration(duration);
        }
        if (params.style != null && params.style.getGravity() != 0) {
            toast.setGravity(params.style.getGravity(), 0, 0);
        } else if (Toaster.gravitySet) {
            toast.setGravity(Toaster.gravity, Toaster.xOffset, Toaster.yOffset);
        }
        Toaster.current = toast;
        toast.show();
    }

    private static long length(ToastParams params) {
        return params.duration == Toast.LENGTH_LONG ? LONG_MS : SHORT_MS;
    }
}
