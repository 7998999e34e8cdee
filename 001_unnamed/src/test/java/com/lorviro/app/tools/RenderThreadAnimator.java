package com.lorviro.app.tools;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.animation.RenderNodeAnimator;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The start command's render thread for views' render-node animations (a circular reveal): the native graphics start
 * them, but no render thread runs them, so they would never end. As the render thread does, each ends (its listeners
 * hear it on the main looper) once its duration has passed, or right away when the app ends it.
 */
@Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class RenderThreadAnimator {
    private static final int FINISHED = 3;

    @RealObject private RenderNodeAnimator animator;

    @Implementation
    protected void doStart() {
        reflector(Real.class, animator).doStart();
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, animator.getDuration());
    }

    @Implementation
    protected void end() {
        reflector(Real.class, animator).end();
        finish();
    }

    private void finish() {
        Real real = reflector(Real.class, animator);
        if (real.getState() != FINISHED) {
            real.onFinished();
        }
    }

    @ForType(RenderNodeAnimator.class)
    interface Real {
        @Direct
        void doStart();

        @Direct
        void end();

        void onFinished();

        @Accessor("mState")
        int getState();
    }
}
