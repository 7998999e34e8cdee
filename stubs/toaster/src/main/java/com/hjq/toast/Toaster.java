/*
 * Stand-in for the Toaster library (com.hjq.toast), which Maven Central does not serve: shows Android toasts,
 * plain or with the view a style creates, right away or queued after the one showing. Only the members the app
 * calls are here.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application application;
    private static ToastStrategy strategy = new ToastStrategy(ToastStrategy.SHOW_STRATEGY_TYPE_IMMEDIATELY);
    static boolean gravitySet;
    static int gravity;
    static int xOffset;
    static int yOffset;
    /** The toast on screen (or last shown) and when it goes away. */
    static Toast current;
    static long currentEndsAt;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Where every toast shows from now on. */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        Toaster.gravity = gravity;
        Toaster.xOffset = xOffset;
        Toaster.yOffset = yOffset;
        gravitySet = true;
    }

    public static ToastStrategy getStrategy() {
        return strategy;
    }

    public static void setStrategy(ToastStrategy strategy) {
        Toaster.strategy = strategy;
    }

    /** Shows the toast with the strategy set at the time of the call. */
    public static void show(ToastParams params) {
        if (application == null) {
            throw new IllegalStateException("Toaster.init() has not been called");
        }
        ToastStrategy s = strategy;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            s.show(application, params);
        } else {
            MAIN.post(() -> s.show(application, params));
        }
    }
}
