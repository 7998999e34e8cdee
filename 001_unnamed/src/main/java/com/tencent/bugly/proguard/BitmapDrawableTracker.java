/*
 * Reports the bitmap behind a plain BitmapDrawable used as a view background or foreground,
 * tagging background results as type 0 and foreground results as type 1.
 */
package com.tencent.bugly.proguard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDrawableTracker extends DrawableTracker {
    @Override
    public final DrawableBitmapInfo getBackgroundInfo(Drawable drawable) {
        return toInfo(drawable, 0);
    }

    @Override
    public final DrawableBitmapInfo getForegroundInfo(Drawable drawable) {
        return toInfo(drawable, 1);
    }

    /**
     * Returns null for any other drawable type, for a null drawable (instanceof is false for
     * null), or when the drawable holds no bitmap; otherwise returns the bitmap's width, height
     * and allocated byte count.
     */
    private static DrawableBitmapInfo toInfo(Drawable drawable, int type) {
        if (drawable instanceof BitmapDrawable) {
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return new DrawableBitmapInfo(
                        type,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        BitmapUtil.getAllocationByteCount(bitmap)
                );
            }
        }
        return null;
    }
}
