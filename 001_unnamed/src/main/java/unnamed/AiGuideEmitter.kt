/*
 * Shows the AI search guide popup, anchored to the search bar, when true arrives and this is the
 * only AlbumPersonPage instance, no fragment dialog is showing and the per-user shown flag is
 * unset.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class AiGuideEmitter(private val fragment: ExploreFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (AlbumPersonPage.instanceCount == 1 && value &&
            (fragment.dialog == null || fragment.dialog?.isShowing == false) &&
            !PreferenceStore.instance.getBoolean(
                UserSession.instance.prefixedKey("has_show_ai_search_guide"),
                false
            )
        ) {
            val popup = AiSearchGuidePopup(
                fragment.requireContext(),
                fragment.binding.llSearch
            )
            popup.show()
            // Storing the popup makes later true values skip while it is still showing.
            fragment.dialog = popup
        }
    }
}
