package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * A drawable that draws a downward-pointing arrow, rebuilding its path when the bounds change.
 */
public final class ArrowDrawable extends BasePaintDrawable {
    public final Path arrowPath;
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public ArrowDrawable() {
        arrowPath = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Rebuilds the path only when the size changes; otherwise the cached path is drawn.
        if (cachedWidth != width || cachedHeight != height) {
            // Integer math: width 225 gives 30, and width 100 gives 13.
            int lineWidth = width * 30 / 225; // 箭头线宽度
            arrowPath.reset();
            float lineThickness = lineWidth;
            float edgeDelta = lineThickness * 0.70710677f; // sin(45°)
            // The 45° offsets are exact only for square bounds, where the head's edges have slope
            // 1.
            float halfWidth = width / 2f;
            float halfHeight = height / 2f;
            // Arrow tip (bottom center)
            arrowPath.moveTo(halfWidth, height);
            // Left corner of the arrowhead
            arrowPath.lineTo(0, halfHeight);
            // Steps in by the line thickness, measured perpendicular to the 45° edge. That is
            // thickness × sin 45° on each axis, about 21.2 px for a 30 px line.
            arrowPath.lineTo(edgeDelta, halfHeight - edgeDelta);
            // Where the left side of the shaft meets the arrowhead
            float halfLineWidth = lineThickness / 2f;
            float leftLineX = halfWidth - halfLineWidth;
            // At the same x, the inner edge sits lineThickness / sin 45° (about 1.41 × thickness)
            // above the outer one.
            float leftLineY = height - lineThickness / 0.70710677f - halfLineWidth;
            arrowPath.lineTo(leftLineX, leftLineY);
            // Left edge of the shaft (top)
            arrowPath.lineTo(leftLineX, 0);
            // Right edge of the shaft (top)
            arrowPath.lineTo(halfWidth + halfLineWidth, 0);
            // Where the right side of the shaft meets the arrowhead
            arrowPath.lineTo(halfWidth + halfLineWidth, leftLineY);
            // Right corner of the arrowhead
            arrowPath.lineTo(width - edgeDelta, halfHeight - edgeDelta);
            arrowPath.lineTo(width, halfHeight);
            arrowPath.close();
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(arrowPath, paint);
    }
}
