/*
 * Orders ReleaseSpaceItemState items by resolveDuration, longest first, by swapping the operands
 * passed to compareValues.
 */
package unnamed

import java.util.Comparator

/** 时长降序排列 */
private class DescendingComparator : Comparator<ReleaseSpaceItemState> {
    override fun compare(o1: ReleaseSpaceItemState, o2: ReleaseSpaceItemState): Int {
        val resolveDuration1 = o2.resolveDuration()
        val resolveDuration2 = o1.resolveDuration()
        return compareValues(resolveDuration1, resolveDuration2)
    }
}
