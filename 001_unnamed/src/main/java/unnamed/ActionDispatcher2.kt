/*
 * Passes one callback argument to one of three actions chosen by kind, casting owner to the screen
 * that action needs. Kind 0 opens search results for a tag. Kind 1 records a share type and starts
 * the person-to-album flow. Any other kind reloads a drag preview image. A wrong owner or argument
 * type for the kind throws ClassCastException.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout

class ActionDispatcher2(
    private val owner: LifecycleOwner,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as ExploreFragment
                val tagItem = arg as Int
                // getOrNull turns an out-of-range index into a no-op instead of a crash.
                val tag = fragment.tagItems.getOrNull(tagItem)
                if (tag != null) {
                    val request = SearchRequestMapper.map(tag)
                    SearchResultActivity.Launcher.start(fragment.requireContext(), request)
                }
            }
            1 -> {
                val activity = owner as PersonDetailActivity
                val item = arg as ShareType
                val flags = PersonDetailActivity.REQUEST_NONE
                val vm = activity.viewModel
                // The share type is stored even when personInfo is null; only the album action is
                // skipped.
                vm.shareType = item
                val person = activity.personInfo
                if (person != null) {
                    val viewModel = activity.viewModel
                    val name = person.name
                    val id = person.id
                    viewModel.viewModelScope.launch {
                        PersonToAlbumAction(viewModel, name, id).run(this)
                    }
                }
            }
            else -> {
                val layout = owner as PreviewDragImageLayout
                layout.loadPreviewImage(layout.mPreViewUrl, false)
                layout.updateThumbnailStatusView()
            }
        }
    }
}
