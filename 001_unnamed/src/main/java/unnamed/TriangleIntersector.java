/*
 * Tests a line segment against an axis-aligned box and writes the hit point into out[0], creating
 * a Vec3 there when the slot is null. intersectTriangle first rejects a segment whose two
 * endpoints both lie beyond the same face. It returns the start point when that point is strictly
 * inside the box. Otherwise it tries the six face planes in order (min x, y, z, then max x, y, z)
 * and stops at the first hit. intersectEdgePlane takes both endpoints' signed distances from one
 * plane, finds the crossing by linear interpolation and checks that it lies strictly within that
 * face. The static SCRATCH vector is overwritten by every plane test that computes a crossing, so
 * all callers and threads share it.
 */
package unnamed;

public final class TriangleIntersector {
    /**
     * Holds the crossing point that intersectEdgePlane computed most recently; it is untouched
     * when a plane test exits early.
     */
    public static final Vec3 SCRATCH = new Vec3();

    /**
     * Tests the segment segment[0]..segment[1] against the box boxMin..boxMax and
     * stores the hit point in out[0].
     */
    public static boolean intersectTriangle(Vec3[] segment, Vec3 boxMin, Vec3 boxMax, Vec3[] out) {
        Vec3 end = segment[1];
        float endX = end.xComponent;
        float minX = boxMin.xComponent;
        // Quick rejection: the segment misses when both endpoints lie below minX; the same test
        // repeats for maxX and for the y and z bounds. A segment that passes all six tests can
        // still miss the box, and the plane tests settle that.
        if (!(endX < minX) || !(segment[0].xComponent < minX)) {
            float maxX = boxMax.xComponent;
            if (!(endX > maxX) || !(segment[0].xComponent > maxX)) {
                float endY = end.yComponent;
                float minY = boxMin.yComponent;
                if (!(endY < minY) || !(segment[0].yComponent < minY)) {
                    float maxY = boxMax.yComponent;
                    if (!(endY > maxY) || !(segment[0].yComponent > maxY)) {
                        float endZ = end.zComponent;
                        float minZ = boxMin.zComponent;
                        if (!(endZ < minZ) || !(segment[0].zComponent < minZ)) {
                            float maxZ = boxMax.zComponent;
                            if (!(endZ > maxZ) || !(segment[0].zComponent > maxZ)) {
                                Vec3 start = segment[0];
                                float startX = start.xComponent;
                                // start point inside the box
                                if (startX > minX && startX < maxX) {
                                    float startY = start.yComponent;
                                    if (startY > minY && startY < maxY) {
                                        float startZ = start.zComponent;
                                        if (startZ > minZ && startZ < maxZ) {
                                            // The caller's Vec3 is reused when present, otherwise
                                            // a new one is stored; out needs at least one slot in
                                            // either case.
                                            Vec3 result = out[0];
                                            if (result != null) {
                                                result.xComponent = startX;
                                                result.yComponent = startY;
                                                result.zComponent = startZ;
                                                return true;
                                            }
                                            Vec3 created = new Vec3(0);
                                            created.xComponent = startX;
                                            created.yComponent = startY;
                                            created.zComponent = startZ;
                                            out[0] = created;
                                            return true;
                                        }
                                    }
                                }
                                // testing the min planes, then the max planes
                                if (!intersectEdgePlane(startX - minX, endX - minX, segment, out, boxMin, boxMax, 1)) {
                                    float startY = segment[0].yComponent;
                                    float planeY = boxMin.yComponent;
                                    if (!intersectEdgePlane(startY - planeY, segment[1].yComponent - planeY, segment, out, boxMin, boxMax, 2)) {
                                        float startZ = segment[0].zComponent;
                                        float planeZ = boxMin.zComponent;
                                        if (!intersectEdgePlane(startZ - planeZ, segment[1].zComponent - planeZ, segment, out, boxMin, boxMax, 3)) {
                                            float startX2 = segment[0].xComponent;
                                            float planeX2 = boxMax.xComponent;
                                            if (!intersectEdgePlane(startX2 - planeX2, segment[1].xComponent - planeX2, segment, out, boxMin, boxMax, 1)) {
                                                float startY2 = segment[0].yComponent;
                                                float planeY2 = boxMax.yComponent;
                                                if (!intersectEdgePlane(startY2 - planeY2, segment[1].yComponent - planeY2, segment, out, boxMin, boxMax, 2)) {
                                                    float startZ2 = segment[0].zComponent;
                                                    float planeZ2 = boxMax.zComponent;
                                                    if (!intersectEdgePlane(startZ2 - planeZ2, segment[1].zComponent - planeZ2, segment, out, boxMin, boxMax, 3)) {
                                                        // On this false result out[0] may still hold a
                                                        // point, because every plane test that found a
                                                        // crossing wrote it before checking the face.
                                                        return false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * d1 and d2 are the start and end distances from the plane. axis selects which two coordinates
     * the face check compares; any value other than 1, 2 or 3 returns false after the point has
     * been written.
     */
    public static boolean intersectEdgePlane(float d1, float d2, Vec3[] segment, Vec3[] outIntersection, Vec3 minimum, Vec3 maximum, int axis) {

        // if completely on the same side of the axis: no intersection
        if (d1 * d2 >= 0.0f || d1 == d2) {
            return false;
        }

        Vec3 end = segment[1];
        Vec3 scratch = SCRATCH;
        // The scratch vector receives the end point, then the scaled direction, then the hit
        // point; only the hit point remains after the call.
        float endX = scratch.xComponent = end.xComponent;
        float endY = scratch.yComponent = end.yComponent;
        float endZ = scratch.zComponent = end.zComponent;
        Vec3 start = segment[0];
        float dx = endX - start.xComponent;
        float dy = endY - start.yComponent;
        float dz = endZ - start.zComponent;

        // calculate the intersection point.
        float delta = -d1 / (d2 - d1);
        float scaledX = scratch.xComponent = dx * delta;
        float scaledY = scratch.yComponent = dy * delta;
        float scaledZ = scratch.zComponent = dz * delta;
        float hitX = scaledX + start.xComponent;
        scratch.xComponent = hitX;
        float hitY = scaledY + start.yComponent;
        scratch.yComponent = hitY;
        float hitZ = scaledZ + start.zComponent;
        scratch.zComponent = hitZ;

        // The point is written before the face test, so out[0] changes even when the result is
        // false.
        Vec3 result = outIntersection[0];
        if (result != null) {
            result.xComponent = hitX;
            result.yComponent = hitY;
            result.zComponent = hitZ;
        } else {
            Vec3 created = new Vec3(0);
            created.xComponent = hitX;
            created.yComponent = hitY;
            created.zComponent = hitZ;
            outIntersection[0] = created;
        }

        // if the point is inside the face of the box it's an intersection.
        if (axis == 1) {
            Vec3 hit = outIntersection[0];
            float z = hit.zComponent;
            if (z > minimum.zComponent && z < maximum.zComponent) {
                float y = hit.yComponent;
                if (y > minimum.yComponent && y < maximum.yComponent) {
                    return true;
                }
            }
        }

        // A y plane (axis 2) checks the z and x ranges in the same strict way.
        if (axis == 2) {
            Vec3 hit = outIntersection[0];
            float z = hit.zComponent;
            if (z > minimum.zComponent && z < maximum.zComponent) {
                float x = hit.xComponent;
                if (x > minimum.xComponent && x < maximum.xComponent) {
                    return true;
                }
            }
        }

        // A z plane (axis 3) checks x and y; an axis-1 or axis-2 hit that failed its face check
        // also ends here with false.
        if (axis != 3) {
            return false;
        }
        Vec3 hit = outIntersection[0];
        float x = hit.xComponent;
        if (!(x > minimum.xComponent) || !(x < maximum.xComponent)) {
            return false;
        }
        float y = hit.yComponent;
        return y > minimum.yComponent && y < maximum.yComponent;
    }
}
