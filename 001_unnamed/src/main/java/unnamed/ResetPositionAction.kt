/*
 * No-argument callback that writes the stored position to the host's position holder, which must
 * not be null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResetPositionAction(val owner: TreeCounter, val position: Long) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        owner.host().positionHolder()!!.updatePosition(position)
    }
}
