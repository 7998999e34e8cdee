/*
 * Builds a shape outline as a list of path operations plus a list of shadow operations. lineTo and
 * addArc each record one path operation and, ahead of its shadow, call lineToAngle to add a corner
 * shadow turning the current heading to the new edge's heading. The current point and heading live
 * in currentX, currentY and currentAngle. applyToPath replays the path operations onto an android
 * Path under a matrix, while shadow operations draw gradient edges and corners with a
 * ShadowRenderer's paints and its static color and stop arrays. reset clears both lists and sets
 * the start point and angles.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import java.util.ArrayList;

public final class ShapePath {

    /**
     * The sum of reset's third and fourth arguments modulo 360, e.g. 270 and 180 give 90.
     */
    @Deprecated
    public float angleOffset;

    /**
     * Heading in degrees of the last edge; lineToAngle compares new headings against it to size
     * the corner sweep.
     */
    @Deprecated
    public float currentAngle;

    /**
     * End point of the last recorded edge; a new line's shadow starts here.
     */
    @Deprecated
    public float currentX;

    @Deprecated
    public float currentY;

    /**
     * Start point given to reset; it is not changed by later edges.
     */
    @Deprecated
    public float initialX;

    @Deprecated
    public float initialY;
    /**
     * PathOperation entries replayed in insertion order by applyToPath.
     */
    public final ArrayList operations = new ArrayList();
    /**
     * ShadowOperation entries; corner arcs from lineToAngle appear only here, with no matching
     * path operation.
     */
    public final ArrayList shadowOperations = new ArrayList();

    /**
     * Arc inside the oval left, top, right, bottom, starting at startAngle and sweeping sweepAngle
     * degrees.
     */
    public static final class ArcOperation extends PathOperation {

        @Deprecated
        public final float bottom;

        @Deprecated
        public final float left;

        @Deprecated
        public final float right;

        @Deprecated
        public float startAngle;

        @Deprecated
        public float sweepAngle;

        @Deprecated
        public final float top;
        /**
         * Static scratch rectangle reused by every ArcOperation.apply call.
         */
        public static final RectF tempRect = new RectF();

        public ArcOperation(float f, float f2, float f3, float f4) {
            this.left = f;
            this.top = f2;
            this.right = f3;
            this.bottom = f4;
        }

        @Override
        public final void apply(Matrix matrix, Path path) {
            // The inverse of matrix is written into this operation's own Matrix; the path is moved
            // into local coordinates, the arc added there, then the path is mapped back, so the
            // arc lands as if drawn under matrix.
            Matrix matrix2 = this.matrix;
            matrix.invert(matrix2);
            path.transform(matrix2);
            RectF rectF = tempRect;
            rectF.set(this.left, this.top, this.right, this.bottom);
            // forceMoveTo is false, so the arc joins the path's current point with a line instead
            // of starting a new contour.
            path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
            path.transform(matrix);
        }
    }

    public static final class LineOperation extends PathOperation {
        public float x;
        public float y;

        @Override
        public final void apply(Matrix matrix, Path path) {
            // Same inverse, draw, map-back sequence as the arc, so the end point x, y is read in
            // local coordinates.
            Matrix matrix2 = this.matrix;
            matrix.invert(matrix2);
            path.transform(matrix2);
            path.lineTo(this.x, this.y);
            path.transform(matrix);
        }
    }

    /**
     * Each instance owns a Matrix used as scratch for the inverse transform.
     */
    public static abstract class PathOperation {
        public final Matrix matrix = new Matrix();

        public abstract void apply(Matrix matrix, Path path);
    }

    public static final class ArcShadowOperation extends ShadowOperation {
        public final ArcOperation arcOperation;

        public ArcShadowOperation(ArcOperation arcOperation) {
            this.arcOperation = arcOperation;
        }

        @Override
        public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
            ArcOperation arcOperation = this.arcOperation;
            float f = arcOperation.startAngle;
            float f2 = arcOperation.sweepAngle;
            RectF rectF2 = new RectF(arcOperation.left, arcOperation.top, arcOperation.right, arcOperation.bottom);
            Paint paint = shadowRenderer.cornerPaint;
            // A negative sweep reverses the color order and skips both the pie cutout and the
            // outset; a positive one outsets the oval by the shadow size i.
            boolean z = f2 < 0.0f;
            Path path = shadowRenderer.path;
            // These color and stop arrays are static on ShadowRenderer and shared by all draws, so
            // each call overwrites them before use.
            int[] iArr = ShadowRenderer.colors;
            if (z) {
                iArr[0] = 0;
                iArr[1] = shadowRenderer.colorEnd;
                iArr[2] = shadowRenderer.colorMid;
                iArr[3] = shadowRenderer.colorStart;
            } else {
                path.rewind();
                path.moveTo(rectF2.centerX(), rectF2.centerY());
                path.arcTo(rectF2, f, f2);
                path.close();
                float f3 = -i;
                rectF2.inset(f3, f3);
                iArr[0] = 0;
                iArr[1] = shadowRenderer.colorStart;
                iArr[2] = shadowRenderer.colorMid;
                iArr[3] = shadowRenderer.colorEnd;
            }
            float width = rectF2.width() / 2.0f;
            // Corner arcs from lineToAngle have a zero-size oval and a sweep of 0 to 180, so the
            // outset gives them radius i; e.g. i = 4 gives width 4, stop 1 at 0 and stop 2 at 0.5.
            // For a 20-radius arc the same i gives stops 0.8 and 0.9.
            if (width <= 0.0f) {
                return;
            }
            float f4 = 1.0f - (i / width);
            float[] fArr = ShadowRenderer.positions;
            fArr[1] = f4;
            fArr[2] = ((1.0f - f4) / 2.0f) + f4;
            paint.setShader(new RadialGradient(rectF2.centerX(), rectF2.centerY(), width, iArr, fArr, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(matrix);
            // Scaling y by height over width stretches the circular gradient and arc to follow an
            // oval whose height differs from its width.
            canvas.scale(1.0f, rectF2.height() / rectF2.width());
            if (!z) {
                canvas.clipPath(path, Region.Op.DIFFERENCE);
                canvas.drawPath(path, shadowRenderer.shadowPaint);
            }
            canvas.drawArc(rectF2, f, f2, true, paint);
            canvas.restore();
        }
    }

    public static final class LineShadowOperation extends ShadowOperation {
        public final LineOperation lineOperation;
        public final float originX;
        public final float originY;

        /**
         * The origin is the point the line starts from, captured when lineTo was called.
         */
        public LineShadowOperation(LineOperation lineOperation, float f, float f2) {
            this.lineOperation = lineOperation;
            this.originX = f;
            this.originY = f2;
        }

        @Override
        public final void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas) {
            LineOperation lineOperation = this.lineOperation;
            float f = lineOperation.y;
            float f2 = this.originY;
            float f3 = lineOperation.x;
            float f4 = this.originX;
            // A rectangle as long as the line, e.g. (0,0) to (3,4) gives length 5; it is then
            // raised by i so it lies on one side of the line.
            RectF rectF = new RectF(0.0f, 0.0f, (float) Math.hypot(f - f2, f3 - f4), 0.0f);
            Matrix matrix2 = this.matrix;
            // The matrix is moved to the origin and turned to the line's angle, so the rectangle's
            // bottom edge lies on the line.
            matrix2.set(matrix);
            matrix2.preTranslate(f4, f2);
            matrix2.preRotate(getAngle());
            rectF.bottom += i;
            rectF.offset(0.0f, -i);
            // The gradient runs from colorEnd at the outer edge to colorStart along the line
            // itself.
            int[] iArr = ShadowRenderer.lineColors;
            iArr[0] = shadowRenderer.colorEnd;
            iArr[1] = shadowRenderer.colorMid;
            iArr[2] = shadowRenderer.colorStart;
            Paint paint = shadowRenderer.edgePaint;
            paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, iArr, ShadowRenderer.linePositions, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(matrix2);
            canvas.drawRect(rectF, paint);
            canvas.restore();
        }

        public final float getAngle() {
            LineOperation lineOperation = this.lineOperation;
            // Uses atan, not atan2, so results fall in -90 to 90; an x equal to originX divides by
            // zero and yields plus or minus 90.
            return (float) Math.toDegrees(Math.atan((lineOperation.y - this.originY) / (lineOperation.x - this.originX)));
        }
    }

    public static abstract class ShadowOperation {
        public static final Matrix identityMatrix = new Matrix();
        public final Matrix matrix = new Matrix();

        public abstract void draw(Matrix matrix, ShadowRenderer shadowRenderer, int i, Canvas canvas);
    }

    public ShapePath() {
        // Starts at the origin heading 270 with no extra sweep, so angleOffset is 270.
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public final void reset(float f, float f2, float f3, float f4) {
        this.initialX = f;
        this.initialY = f2;
        this.currentX = f;
        this.currentY = f2;
        this.currentAngle = f3;
        this.angleOffset = (f3 + f4) % 360.0f;
        this.operations.clear();
        this.shadowOperations.clear();
    }

    /**
     * Records a line path operation and its edge shadow from the current point, then moves the
     * current point and heading to the line's end. E.g. from (0,0) heading 270, a line to (10,0)
     * has angle 0, heading 270, so no corner is added; a following line to (10,10) has angle 90,
     * heading 360, giving a 90-degree corner at (10,0).
     */
    public final void lineTo(float f, float f2) {
        LineOperation lineOperation = new LineOperation();
        lineOperation.x = f;
        lineOperation.y = f2;
        this.operations.add(lineOperation);
        LineShadowOperation lineShadowOperation = new LineShadowOperation(lineOperation, this.currentX, this.currentY);
        float angle = lineShadowOperation.getAngle() + 270.0f;
        float angle2 = lineShadowOperation.getAngle() + 270.0f;
        // The corner shadow is added before this edge's shadow so shadows stay in drawing order.
        lineToAngle(angle);
        this.shadowOperations.add(lineShadowOperation);
        this.currentAngle = angle2;
        this.currentX = f;
        this.currentY = f2;
    }

    /**
     * Adds a corner shadow from currentAngle to the target heading, as an ArcOperation of zero
     * size at the current point. Differences measured clockwise above 180 return without a corner
     * and leave currentAngle unchanged; e.g. 270 to 0 sweeps 90, while 0 to 270 would need 270 and
     * is skipped.
     */
    public final void lineToAngle(float f) {
        float f2 = this.currentAngle;
        if (f2 != f) {
            float f3 = ((f - f2) + 360.0f) % 360.0f;
            if (f3 > 180.0f) {
                return;
            }
            float f4 = this.currentX;
            float f5 = this.currentY;
            ArcOperation arcOperation = new ArcOperation(f4, f5, f4, f5);
            arcOperation.startAngle = this.currentAngle;
            arcOperation.sweepAngle = f3;
            ArcShadowOperation arcShadowOperation = new ArcShadowOperation(arcOperation);
            this.shadowOperations.add(arcShadowOperation);
            this.currentAngle = f;
        }
    }

    /**
     * Records an arc path operation in the oval f, f2, f3, f4 with start f5 and sweep f6, turns
     * the heading to the arc's start, and moves the current point to the oval point at start plus
     * sweep. A negative sweep flips both headings by 180. E.g. oval (0,0,20,20), start 180, sweep
     * 90 ends near (10,0) with heading 270.
     */
    public final void addArc(float f, float f2, float f3, float f4, float f5, float f6) {
        ArcOperation arcOperation = new ArcOperation(f, f2, f3, f4);
        arcOperation.startAngle = f5;
        arcOperation.sweepAngle = f6;
        this.operations.add(arcOperation);
        ArcShadowOperation arcShadowOperation = new ArcShadowOperation(arcOperation);
        boolean z = f6 < 0.0f;
        float f7 = f5 + f6;
        float f8 = z ? (180.0f + f7) % 360.0f : f7;
        if (z) {
            f5 = (180.0f + f5) % 360.0f;
        }
        lineToAngle(f5);
        this.shadowOperations.add(arcShadowOperation);
        this.currentAngle = f8;
        double d = f7;
        this.currentX = ((f3 - f) / 2.0f) * ((float) Math.cos(Math.toRadians(d))) + ((f3 + f) * 0.5f);
        this.currentY = ((f4 - f2) / 2.0f) * ((float) Math.sin(Math.toRadians(d))) + ((f4 + f2) * 0.5f);
    }

    /**
     * Only the path operations are replayed; shadow operations are left for separate drawing.
     */
    public final void applyToPath(Matrix matrix, Path path) {
        ArrayList arrayList = this.operations;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PathOperation) arrayList.get(i)).apply(matrix, path);
        }
    }
}
