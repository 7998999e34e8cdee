/*
 * Runs one tick of fling inertia for a panorama: it moves the position by the current velocity,
 * hands the old and new points to the scene's drag handler, requests a redraw and damps the
 * velocity.
 */
package unnamed

import kotlin.math.sqrt

class DragGestureListener(val owner: PanoramaHost) : Listeners.Listener {
    override fun onGesture(args: Array<Any>) {
        // No inertia step runs while the owner is disposed or a touch is in progress.
        if (owner.isDisposed() || owner.isTouching) {
            return
        }
        val f1: Float = owner.velocity!!.x
        val f2: Float = owner.velocity!!.y
        // Inertia ends once the remaining velocity is small enough
        if (sqrt(f2 * f2 + f1 * f1) < 0.35f) {
            owner.stopFling()
            return
        }
        owner.lastPoint!!.set(owner.position)
        val current = owner.currentPoint!!
        val x = owner.position!!.x + f1
        val y = owner.position!!.y + f2
        current.x = x
        current.y = y
        owner.viewer?.scene?.onDrag(owner, owner.lastPoint, owner.currentPoint)
        owner.surfaceView?.requestRender()
        owner.position!!.set(owner.currentPoint)
        // Damp the velocity for the next tick
        owner.velocity!!.x = f1 * 0.82f
        owner.velocity!!.y = f2 * 0.82f
    }
}
