/*
 * Empty implementations of the activity lifecycle callbacks (create through destroy) and of the
 * app foreground and background callbacks, so a subclass can override only the events it needs.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

public class ActivityLifecycleAdapter implements ActivityLifecycleCallback {
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }
}
