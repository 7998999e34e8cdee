package unnamed;

/**
 * Tests a segment against an axis-aligned box. All bounds are strict, so a point exactly on a face
 * or edge counts as outside.
 */
public final class TriangleIntersector {
    /**
     * Overwritten by every intersectEdgePlane call. It holds only the last computed plane point.
     */
    public static final Vec3 SCRATCH = new Vec3();

    /**
     * Tests the segment segment[0]..segment[1] against the box boxMin..boxMax and
     * stores the hit point in out[0].
     */
    public static boolean intersectTriangle(Vec3[] segment, Vec3 boxMin, Vec3 boxMax, Vec3[] out) {
        Vec3 end = segment[1];
        float endX = end.x;
        float minX = boxMin.x;
        // Early reject: both endpoints are below minX, so the segment cannot reach the box. The
        // same test repeats for maxX and for the Y and Z bounds.
        if (!(endX < minX) || !(segment[0].x < minX)) {
            float maxX = boxMax.x;
            if (!(endX > maxX) || !(segment[0].x > maxX)) {
                float endY = end.y;
                float minY = boxMin.y;
                if (!(endY < minY) || !(segment[0].y < minY)) {
                    float maxY = boxMax.y;
                    if (!(endY > maxY) || !(segment[0].y > maxY)) {
                        float endZ = end.z;
                        float minZ = boxMin.z;
                        if (!(endZ < minZ) || !(segment[0].z < minZ)) {
                            float maxZ = boxMax.z;
                            if (!(endZ > maxZ) || !(segment[0].z > maxZ)) {
                                Vec3 start = segment[0];
                                float startX = start.x;
                                // start point inside the box
                                if (startX > minX && startX < maxX) {
                                    float startY = start.y;
                                    if (startY > minY && startY < maxY) {
                                        float startZ = start.z;
                                        if (startZ > minZ && startZ < maxZ) {
                                            // A start strictly inside the box is itself reported
                                            // as the hit.
                                            Vec3 result = out[0];
                                            // Reuses the caller's vector in out[0] if present,
                                            // otherwise allocates one. out needs at least one
                                            // slot.
                                            if (result != null) {
                                                result.x = startX;
                                                result.y = startY;
                                                result.z = startZ;
                                                return true;
                                            }
                                            Vec3 created = new Vec3(0);
                                            created.x = startX;
                                            created.y = startY;
                                            created.z = startZ;
                                            out[0] = created;
                                            return true;
                                        }
                                    }
                                }
                                // testing the min planes, then the max planes
                                if (!intersectEdgePlane(startX - minX, endX - minX, segment, out, boxMin, boxMax, 1)) {
                                    float startY = segment[0].y;
                                    float planeY = boxMin.y;
                                    if (!intersectEdgePlane(startY - planeY, segment[1].y - planeY, segment, out, boxMin, boxMax, 2)) {
                                        float startZ = segment[0].z;
                                        float planeZ = boxMin.z;
                                        if (!intersectEdgePlane(startZ - planeZ, segment[1].z - planeZ, segment, out, boxMin, boxMax, 3)) {
                                            float startX2 = segment[0].x;
                                            float planeX2 = boxMax.x;
                                            if (!intersectEdgePlane(startX2 - planeX2, segment[1].x - planeX2, segment, out, boxMin, boxMax, 1)) {
                                                float startY2 = segment[0].y;
                                                float planeY2 = boxMax.y;
                                                if (!intersectEdgePlane(startY2 - planeY2, segment[1].y - planeY2, segment, out, boxMin, boxMax, 2)) {
                                                    float startZ2 = segment[0].z;
                                                    float planeZ2 = boxMax.z;
                                                    if (!intersectEdgePlane(startZ2 - planeZ2, segment[1].z - planeZ2, segment, out, boxMin, boxMax, 3)) {
                                                        // Also reached when the only crossings fall exactly
                                                        // on box edges.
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
     * d1 and d2 are signed distances of start and end from the plane. axis 1, 2 or 3 means a plane
     * normal to X, Y or Z. Any other axis writes the point and returns false.
     */
    public static boolean intersectEdgePlane(float d1, float d2, Vec3[] segment, Vec3[] outIntersection, Vec3 minimum, Vec3 maximum, int axis) {

        // if completely on the same side of the axis: no intersection
        if (d1 * d2 >= 0.0f || d1 == d2) {
            return false;
        }

        Vec3 end = segment[1];
        Vec3 scratch = SCRATCH;
        float endX = scratch.x = end.x;
        float endY = scratch.y = end.y;
        float endZ = scratch.z = end.z;
        Vec3 start = segment[0];
        float dx = endX - start.x;
        float dy = endY - start.y;
        float dz = endZ - start.z;

        // calculate the intersection point.
        float delta = -d1 / (d2 - d1);
        float scaledX = scratch.x = dx * delta;
        float scaledY = scratch.y = dy * delta;
        float scaledZ = scratch.z = dz * delta;
        float hitX = scaledX + start.x;
        scratch.x = hitX;
        float hitY = scaledY + start.y;
        scratch.y = hitY;
        float hitZ = scaledZ + start.z;
        scratch.z = hitZ;

        // Written before the face check, so out[0] changes even when false is returned.
        Vec3 result = outIntersection[0];
        if (result != null) {
            result.x = hitX;
            result.y = hitY;
            result.z = hitZ;
        } else {
            Vec3 created = new Vec3(0);
            created.x = hitX;
            created.y = hitY;
            created.z = hitZ;
            outIntersection[0] = created;
        }

        // if the point is inside the face of the box it's an intersection.
        if (axis == 1) {
            Vec3 hit = outIntersection[0];
            float z = hit.z;
            if (z > minimum.z && z < maximum.z) {
                float y = hit.y;
                if (y > minimum.y && y < maximum.y) {
                    return true;
                }
            }
        }

        // On a Y plane only Z and X are checked.
        if (axis == 2) {
            Vec3 hit = outIntersection[0];
            float z = hit.z;
            if (z > minimum.z && z < maximum.z) {
                float x = hit.x;
                if (x > minimum.x && x < maximum.x) {
                    return true;
                }
            }
        }

        if (axis != 3) {
            return false;
        }
        // On a Z plane only X and Y are checked.
        Vec3 hit = outIntersection[0];
        float x = hit.x;
        if (!(x > minimum.x) || !(x < maximum.x)) {
            return false;
        }
        float y = hit.y;
        return y > minimum.y && y < maximum.y;
    }
}
