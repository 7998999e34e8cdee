/*
 * Builds a closed outline Path for a rectangle from a ShapeAppearance's four corner styles and
 * four edge styles. A first pass draws each corner into its own OutlinePath. It also computes a
 * matrix placing that corner at its rectangle corner with a rotation in steps of 90 degrees, plus
 * an edge matrix anchored at the corner's end. A second pass walks the corners clockwise,
 * appending each corner and the edge to the next one. When a listener is given, it records
 * transformed shadow operations on the listener's drawable. Edges that overlap a corner are
 * gathered in a separate path and unioned in at the end.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class CornerPathBuilder {
    /**
     * One outline per corner, redrawn in local coordinates on each calculatePath call.
     */
    public final OutlinePath[] cornerPaths = new OutlinePath[4];
    /**
     * Per corner, a translate to the rectangle corner plus a rotation; edgeTransforms anchor each
     * edge at its corner's transformed end point.
     */
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final PointF pointF = new PointF();
    public final Path overlappedEdgePath = new Path();
    public final Path boundsPath = new Path();
    public final OutlinePath edgeShape = new OutlinePath();
    /**
     * Reused input and output buffers for Matrix.mapPoints; scratch2 holds the next corner's start
     * while scratch holds the current corner's end.
     */
    public final float[] scratch = new float[2];
    public final float[] scratch2 = new float[2];
    public final Path edgePath = new Path();
    public final Path cornerPath = new Path();
    /**
     * Set true in the only constructor, so the overlap check below always runs.
     */
    public final boolean edgeIntersectionCheckEnabled;

    public CornerPathBuilder() {
        edgeIntersectionCheckEnabled = true;
        for (int i = 0; i < 4; i++) {
            cornerPaths[i] = new OutlinePath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    public final void calculatePath(ShapeAppearance appearance, float interpolation, RectF bounds,
            OutlineDrawable.PathListener listener, Path path) {
        path.rewind();
        Path overlappedEdgePath = this.overlappedEdgePath;
        overlappedEdgePath.rewind();
        Path boundsPath = this.boundsPath;
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);
        // Corners are indexed clockwise, starting at the top right.
        for (int index = 0; index < 4; index++) {
            CornerRadius radius = index != 1
                    ? index != 2 ? index != 3 ? appearance.topRightRadius : appearance.topLeftRadius
                            : appearance.bottomLeftRadius
                    : appearance.bottomRightRadius;
            CornerStyle style;
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        style = appearance.topRightCorner;
                    } else {
                        style = appearance.topLeftCorner;
                    }
                } else {
                    style = appearance.bottomLeftCorner;
                }
            } else {
                style = appearance.bottomRightCorner;
            }
            OutlinePath corner = cornerPaths[index];
            // The style draws this corner into its own OutlinePath at the given interpolation,
            // sized by the radius resolved against bounds.
            style.apply(corner, interpolation, radius.resolve(bounds));
            int next = index + 1;
            // Rotation in degrees for this corner: index 0 gives 90, 1 gives 180, 2 gives 270, and
            // 3 wraps to 0 because 4 % 4 is 0.
            float angle = next % 4 * 90;
            cornerTransforms[index].reset();
            PointF pointF = this.pointF;
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        pointF.set(bounds.right, bounds.top);
                    } else {
                        pointF.set(bounds.left, bounds.top);
                    }
                } else {
                    pointF.set(bounds.left, bounds.bottom);
                }
            } else {
                pointF.set(bounds.right, bounds.bottom);
            }
            cornerTransforms[index].setTranslate(pointF.x, pointF.y);
            // preRotate after setTranslate rotates local points about the origin first and then
            // moves them to the corner point.
            cornerTransforms[index].preRotate(angle);
            scratch[0] = corner.endX;
            scratch[1] = corner.endY;
            cornerTransforms[index].mapPoints(scratch);
            edgeTransforms[index].reset();
            // The edge matrix starts where the transformed corner ends and shares the corner's
            // rotation.
            edgeTransforms[index].setTranslate(scratch[0], scratch[1]);
            edgeTransforms[index].preRotate(angle);
        }
        for (int index = 0; index < 4; index++) {
            OutlinePath corner = cornerPaths[index];
            scratch[0] = corner.startX;
            scratch[1] = corner.startY;
            cornerTransforms[index].mapPoints(scratch);
            // The first corner starts the subpath; each later corner is joined by a straight line
            // from wherever the previous edge ended.
            if (index == 0) {
                path.moveTo(scratch[0], scratch[1]);
            } else {
                path.lineTo(scratch[0], scratch[1]);
            }
            corner.applyToPath(cornerTransforms[index], path);
            if (listener != null) {
                OutlineDrawable drawable = listener.owner;
                // Corner shadows use flag slots 0 to 3; the matrix and operation list are copied
                // because both are reused on the next call.
                drawable.shadowDirtyFlags.set(index, false);
                OutlinePath.ShadowOperation[] cornerOperations = drawable.cornerShadowOperations;
                corner.addConnectingShadow(corner.shadowAngle);
                Matrix transform = new Matrix(cornerTransforms[index]);
                ArrayList operations = new ArrayList<>(corner.shadowOperations);
                cornerOperations[index] = new TransformedShadowOperation(operations, transform);
            }
            int nextIndex = (index + 1) % 4;
            scratch[0] = corner.endX;
            scratch[1] = corner.endY;
            cornerTransforms[index].mapPoints(scratch);
            OutlinePath nextCorner = cornerPaths[nextIndex];
            scratch2[0] = nextCorner.startX;
            scratch2[1] = nextCorner.startY;
            cornerTransforms[nextIndex].mapPoints(scratch2);
            // Gap between this corner's end and the next corner's start, shortened by 0.001 and
            // clamped at 0; points 10 apart give 9.999, and coinciding points give 0.
            float edgeLength = Math.max(
                    (float) Math.hypot(scratch[0] - scratch2[0], scratch[1] - scratch2[1]) - 0.001F, 0.0F);
            scratch[0] = corner.endX;
            scratch[1] = corner.endY;
            cornerTransforms[index].mapPoints(scratch);
            // Distance from the bounds center to the edge: vertical for indices 0 and 2, the right
            // and left edges, and horizontal for 1 and 3.
            float center = index != 1 && index != 3
                    ? Math.abs(bounds.centerY() - scratch[1])
                    : Math.abs(bounds.centerX() - scratch[0]);
            OutlinePath edgeShape = this.edgeShape;
            edgeShape.reset(0.0F, 0.0F, 270.0F, 0.0F);
            EdgeStyle edge;
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        edge = appearance.rightEdge;
                    } else {
                        edge = appearance.topEdge;
                    }
                } else {
                    edge = appearance.leftEdge;
                }
            } else {
                edge = appearance.bottomEdge;
            }
            edge.apply(edgeLength, center, interpolation, edgeShape);
            Path edgePath = this.edgePath;
            edgePath.reset();
            edgeShape.applyToPath(edgeTransforms[index], edgePath);
            // An edge that forces intersection or overlaps this or the next corner is drawn into
            // overlappedEdgePath instead of the main outline.
            if (edgeIntersectionCheckEnabled && (edge.forceIntersection()
                    || pathOverlapsCorner(edgePath, index) || pathOverlapsCorner(edgePath, nextIndex))) {
                edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE);
                scratch[0] = edgeShape.startX;
                scratch[1] = edgeShape.startY;
                edgeTransforms[index].mapPoints(scratch);
                // Each diverted edge becomes its own subpath, starting at its transformed start
                // point.
                overlappedEdgePath.moveTo(scratch[0], scratch[1]);
                edgeShape.applyToPath(edgeTransforms[index], overlappedEdgePath);
            } else {
                // Otherwise the edge continues the main outline from the corner's end.
                edgeShape.applyToPath(edgeTransforms[index], path);
            }
            if (listener != null) {
                OutlineDrawable drawable = listener.owner;
                // Edge shadows use flag slots 4 to 7, after the four corner slots.
                drawable.shadowDirtyFlags.set(index + 4, false);
                OutlinePath.ShadowOperation[] edgeOperations = drawable.edgeShadowOperations;
                edgeShape.addConnectingShadow(edgeShape.shadowAngle);
                Matrix transform = new Matrix(edgeTransforms[index]);
                ArrayList operations = new ArrayList<>(edgeShape.shadowOperations);
                edgeOperations[index] = new TransformedShadowOperation(operations, transform);
            }
        }
        path.close();
        overlappedEdgePath.close();
        // The union runs only when at least one edge was diverted.
        if (!overlappedEdgePath.isEmpty()) {
            path.op(overlappedEdgePath, Path.Op.UNION);
        }
    }

    // Intersects edgePath in place with the given corner's outline.
    public final boolean pathOverlapsCorner(Path edgePath, int index) {
        Path cornerPath = this.cornerPath;
        cornerPath.reset();
        cornerPaths[index].applyToPath(cornerTransforms[index], cornerPath);
        RectF pathBounds = new RectF();
        edgePath.computeBounds(pathBounds, true);
        cornerPath.computeBounds(pathBounds, true);
        edgePath.op(cornerPath, Path.Op.INTERSECT);
        edgePath.computeBounds(pathBounds, true);
        // True exactly when the intersection's bounds have positive width and height, since an
        // empty RectF already fails the second clause.
        return !pathBounds.isEmpty() || pathBounds.width() > 1.0F && pathBounds.height() > 1.0F;
    }

    // Holds the lazily created shared instance.
    public static final class Holder {
        /**
         * Created on first access to Holder through class initialization; all users share its
         * reused buffers, so their calls must not overlap.
         */
        public static final CornerPathBuilder INSTANCE = new CornerPathBuilder();
    }
}
