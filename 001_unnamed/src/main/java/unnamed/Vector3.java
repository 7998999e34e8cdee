package unnamed;

/**
 * 三维向量
 */
public final class Vector3 {


    public float x, y, z;

    public Vector3() {
        this(0, 0, 0);
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * returns a copy of this vector
     */
    @Override
    public final Object clone() {
        return new Vector3(this.x, this.y, this.z);
    }

    /**
     * Returns true if the object has the same values(true) else false
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Vector3)) return false;
        if (this == obj) return true;
        Vector3 v = (Vector3) obj;
        return x == v.x && y == v.y && z == v.z;
    }
}
