/*
 * Reports the bitmap shown by a StateListDrawable in its current state, as type 0 for a view
 * background and type 1 for a foreground, so selector drawables are measured by their active
 * state.
 */
package com.tencent.bugly.proguard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class StateListDrawableTracker extends DrawableTracker {
    @Override
    public final DrawableBitmapInfo getBackgroundInfo(Drawable drawable) {
        return toInfo(drawable, 0);
    }

    @Override
    public final DrawableBitmapInfo getForegroundInfo(Drawable drawable) {
        return toInfo(drawable, 1);
    }

    /**
     * Only the drawable for the current state is inspected, and the bitmaps of other states are
     * not counted. Returns null unless that drawable is a BitmapDrawable with a non-null bitmap;
     * e.g. a current state drawn by a non-bitmap drawable gives null.
     */
    private static DrawableBitmapInfo toInfo(Drawable drawable, int type) {
        if (drawable instanceof StateListDrawable) {
            final StateListDrawable result = (StateListDrawable) drawable;
            Drawable current = result.getCurrent();
            if (current instanceof BitmapDrawable) {
                final Bitmap bitmap = ((BitmapDrawable) current).getBitmap();
                if (bitmap != null) {
                    return new DrawableBitmapInfo(
                            type,
                            bitmap.getWidth(),
                            bitmap.getHeight(),
                            BitmapUtil.getAllocationByteCount(bitmap)
                    );
                }
            }
        }
        return null;
    }
}
