/*
 * Mutable vector of three floats with a copying clone and a component-wise equals.
 */
package unnamed;

public final class Vec3 {
    public float xComponent;
    public float yComponent;
    public float zComponent;

    public Vec3() {
    }

    public Vec3(int i) {
    }

    /**
     * Builds a fresh Vec3 and copies the three components into it; Object.clone is not used.
     */
    public final Object clone() {
        Vec3 c;
        float f = this.xComponent;
        float f2 = this.yComponent;
        float f3 = this.zComponent;
        c = new Vec3(0);
        c.xComponent = f;
        c.yComponent = f2;
        c.zComponent = f3;
        return c;
    }

    public final boolean equals(Object vec3) {
        Vec3 other;
        if (vec3 == null) {
            return false;
        }
        if (this == vec3) {
            return true;
        }
        if (!(vec3 instanceof Vec3) || (other = (Vec3) vec3) == null) {
            return false;
        }
        // Uses float ==, so a copy holding a NaN component is not equal to its original, while
        // 0.0f and -0.0f compare equal.
        return this.xComponent == other.xComponent && this.yComponent == other.yComponent && this.zComponent == other.zComponent;
    }
}
