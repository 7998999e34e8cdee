/*
 * Returns true for any feature that is not a usable fold. For example, a fold whose rect is 0 px
 * wide and 1200 px tall yields true.
 */
package unnamed

import androidx.window.sidecar.SidecarDisplayFeature

object InvalidFoldFeaturePredicate : Function1<SidecarDisplayFeature, Boolean> {
    override fun invoke(feature: SidecarDisplayFeature): Boolean {
        // 满足要求的条件：类型不是FOLD，或宽度/高度为0
        return feature.type != SidecarDisplayFeature.TYPE_FOLD ||
                feature.rect.width() == 0 ||
                feature.rect.height() == 0
    }
}
