/*
 * Singleton callback that reads a renderer's layout state and discards it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ItemAccessLambda : Lambda<Unit>(1), Function1<Renderer, Unit> {
    public override fun invoke(p1: Renderer) {
        p1.getLayoutState()
    }
}
