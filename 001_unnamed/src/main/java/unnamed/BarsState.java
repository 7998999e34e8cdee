/*
 * Immutable pair of flags, one for whether the bars are visible and one for whether the bottom bar
 * has content, with value equality, a matching hash and a readable string form.
 */
package unnamed;

public final class BarsState {
    public final boolean barsVisible;
    public final boolean bottomBarHasContent;

    public BarsState(boolean barsVisible, boolean bottomBarHasContent) {
        this.barsVisible = barsVisible;
        this.bottomBarHasContent = bottomBarHasContent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BarsState)) {
            return false;
        }
        BarsState barsState = (BarsState) obj;
        if (this.barsVisible != barsState.barsVisible) {
            return false;
        }
        return this.bottomBarHasContent == barsState.bottomBarHasContent;
    }

    @Override
    public final int hashCode() {
        // Uses the standard multiply-by-31 combination: with both flags true, the result is 1231 *
        // 31 + 1231 = 39392.
        int hashCode = Boolean.hashCode(this.barsVisible) * 31;
        return Boolean.hashCode(this.bottomBarHasContent) + hashCode;
    }

    @Override
    public final String toString() {
        return "State(barsVisible=" + this.barsVisible + ", bottomBarHasContent=" + this.bottomBarHasContent + ")";
    }
}
