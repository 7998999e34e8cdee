/*
 * Mutable pair of Vector3 start and end points, both starting at the origin, with equality by the
 * two points and a clone that copies their coordinates.
 */
package unnamed;

//B Vector pair with 2 3D-Vectors
public final class VectorPair {
    public Vector3 startPoint = new Vector3(0.0F, 0.0F, 0.0F);
    public Vector3 endPoint = new Vector3(0.0F, 0.0F, 0.0F);

    public VectorPair() {
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; other pairs compare both points with
        // Vector3.equals.
        if (other != null && other instanceof VectorPair) {
            if (this != other) {
                VectorPair that = (VectorPair) other;
                if (!this.startPoint.equals(that.startPoint) || !this.endPoint.equals(that.endPoint)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Object clone() {
        // The new pair gets its own Vector3 objects from the field initialisers, and only their
        // coordinates are copied, so source and clone share no vector; super.clone is not called.
        VectorPair vecPair = new VectorPair(0);
        Vector3 start = vecPair.startPoint;
        Vector3 sourceStart = this.startPoint;
        start.x = sourceStart.x;
        start.y = sourceStart.y;
        start.z = sourceStart.z;
        Vector3 end = vecPair.endPoint;
        Vector3 sourceEnd = this.endPoint;
        end.x = sourceEnd.x;
        end.y = sourceEnd.y;
        end.z = sourceEnd.z;
        return vecPair;
    }

    @Override
    public final void finalize() throws Throwable {
        this.startPoint = null;
        this.endPoint = null;
        super.finalize();
    }

    public VectorPair(int unused) {
    }
}
