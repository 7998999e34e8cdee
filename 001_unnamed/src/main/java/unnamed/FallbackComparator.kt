/*
 * Orders semantics node holders by a fallback comparator, breaking its ties by layout node z-index
 * and then by place order.
 */
package unnamed

class FallbackComparator(
    val fallback: Comparator<SemanticsNodeHolder>
) : Comparator<SemanticsNodeHolder> {
    override fun compare(a: SemanticsNodeHolder, b: SemanticsNodeHolder): Int {
        val compareResult = fallback.compare(a, b)
        if (compareResult != 0) return compareResult

        val aNode = a.layoutNode
        val bNode = b.layoutNode
        return if (aNode.zIndex == bNode.zIndex) {
            aNode.placeOrder.compareTo(bNode.placeOrder)
        } else {
            aNode.zIndex.compareTo(bNode.zIndex)
        }
    }
}
