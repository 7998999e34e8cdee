/*
 * Immutable rectangle given as left, top, width and height floats, with value equality, hashing
 * and a readable string over all four.
 */
package unnamed;

public final class SharedElementBounds {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public SharedElementBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SharedElementBounds)) {
            return false;
        }
        SharedElementBounds sharedElementBounds = (SharedElementBounds) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching how
        // Float.hashCode separates values.
        if (Float.compare(this.left, sharedElementBounds.left) != 0 || Float.compare(this.top, sharedElementBounds.top) != 0 || Float.compare(this.width, sharedElementBounds.width) != 0 || Float.compare(this.height, sharedElementBounds.height) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Feeds the four Float hashes through HashCodes.combine with 31 in field order, covering
        // the same fields that equals compares.
        return Float.hashCode(this.height) + HashCodes.combine(HashCodes.combine(Float.hashCode(this.left) * 31, 31, this.top), 31, this.width);
    }

    @Override
    public final String toString() {
        return "SharedElementBounds(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
