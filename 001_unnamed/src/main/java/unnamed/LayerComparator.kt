/*
 * Sorts layer nodes by zIndex ascending and breaks ties by placeOrder, so zIndex 1 with order 5
 * precedes zIndex 1 with order 7.
 */
package unnamed

class LayerComparator : Comparator<LayerNode> {
    override fun compare(a: LayerNode, b: LayerNode): Int {
        val layerA = a.delegate.passDelegate.zIndex
        val layerB = b.delegate.passDelegate.zIndex
        return if (layerA == layerB) {
            a.placeOrder().compareTo(b.placeOrder())
        } else {
            layerA.compareTo(layerB)
        }
    }
}
