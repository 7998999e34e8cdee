/*
 * Matches a sidecar display feature whose bounding rect touches the left or top edge.
 */
package unnamed

import androidx.window.sidecar.SidecarDisplayFeature

object DisplayFeatureOriginPredicate : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(displayFeature: SidecarDisplayFeature): Boolean {
        return displayFeature.rect.left == 0 || displayFeature.rect.top == 0
    }
}
