/*
 * A float point that can be overwritten in place from another point; two points are equal when
 * their coordinates match exactly.
 */
package unnamed

class MutablePoint(var x: Float, var y: Float) {
    fun copyFrom(obj: MutablePoint) {
        this.x = obj.x;
        this.y = obj.y;
        return
    }

    override public operator fun equals(other: Any?): Boolean {
        if (other is MutablePoint) {
            if (this === other) {
                return true
            }
            // Compares the floats as primitives, so 0.0f equals -0.0f and a NaN coordinate never
            // matches, unless both sides are the same instance.
            if (x == other.x && y == other.y) {
                return true;
            }
        }
        return false
    }
}
