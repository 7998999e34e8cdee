// Stand-in for the Tencent map SDK's MapView (the served SDK renders with native libraries that do not load on the JVM): a plain view that draws the markers on a flat background.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows a TencentMap without tiles: a flat background with each marker's icon where the Web-Mercator
 * projection puts it (a plain dot for a marker with no icon). A tap goes to the marker under it or to the map.
 */
public class MapView extends FrameLayout {
    private final PlainMap map = new PlainMap(this);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        dotPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.destroy();
    }

    /** The map's size in pixels: the view's once laid out, the screen's before. */
    int mapWidth() {
        if (getWidth() > 0) return getWidth();
        return getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        if (getHeight() > 0) return getHeight();
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** Map tiles are 256 density-independent pixels. */
    float tileSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return 256 * metrics.density;
    }

    Bitmap iconOf(PlainMarker marker) {
        return marker.icon == null ? null : marker.icon.getBitmap(getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xF2));
        Projection projection = map.getProjection();
        float dot = 6 * getResources().getDisplayMetrics().density;
        for (PlainMarker marker : map.markers) {
            Bitmap icon = iconOf(marker);
            if (icon == null) {
                if (marker.position == null) continue;
                android.graphics.Point p = projection.toScreenLocation(marker.position);
                canvas.drawCircle(p.x, p.y, dot, dotPaint);
                continue;
            }
            RectF rect = map.iconRect(projection, marker, icon);
            canvas.save();
            canvas.rotate(marker.rotation, rect.left + marker.anchorU * rect.width(), rect.top + marker.anchorV * rect.height());
            canvas.drawBitmap(icon, rect.left, rect.top, iconPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    map.onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
