/*
 * Keeps sidecar display features whose rect has a nonzero width or height, so a 0 by 5 rect
 * passes.
 */
package unnamed

import androidx.window.sidecar.SidecarDisplayFeature
import kotlin.jvm.internal.Lambda

object NonEmptyRectPredicate : Lambda<Boolean>(1), (SidecarDisplayFeature) -> Boolean {
    override fun invoke(rect: SidecarDisplayFeature): Boolean = rect.rect.width() != 0 || rect.rect.height() != 0
}
