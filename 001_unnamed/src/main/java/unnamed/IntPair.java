/*
 * Pair of two ints with value equality on both fields.
 */
package unnamed;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Uses instanceof, so an instance of a subclass holding the same ints also counts as
        // equal.
        if (!(obj instanceof IntPair)) {
            return false;
        }
        IntPair other = (IntPair) obj;
        return this.first == other.first && this.second == other.second;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XOR makes swapped pairs collide: (1,2) and (2,1) both give 3, and any (n,n) gives 0.
        return this.first ^ this.second;
    }

    @Override // java.lang.Object
    public final String toString() {
        return ToStringFormatter.appendAndBuild(new StringBuilder().append(this.first).append("("), this.second, ')');
    }
}
