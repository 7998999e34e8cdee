/*
 * Passes h values from the parent's current state to the sequence scope. An lB state yields its
 * own h. An Ax0 state yields h for each lB node in its list, walking from the head until it comes
 * back to it. Any other state yields nothing.
 */
package unnamed

class ChildrenCollector internal constructor(private val parentJob: zA0, private val sequenceScope: xP1) {
    suspend fun collect() {
        val state = zA0.d.get(parentJob)
        if (state is lB) {
            sequenceScope.a(state.h)
            return
        } else if (state !is Ax0) {
            return
        } else {
            val list = state.b() ?: return
            var node = MG0.d.get(list) as MG0
            while (node != list) {
                if (node is lB) {
                    sequenceScope.a(node.h)
                }
                node = node.f()
            }
        }
    }
}
