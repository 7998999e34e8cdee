/*
 * Placement callback that places the stored node as a child in the given scope.
 */
package unnamed

class NodeReleaseCallback(private val node: Placeable) :
    (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        Placeable.PlacementScope.placeChild(scope, node)
    }
}
