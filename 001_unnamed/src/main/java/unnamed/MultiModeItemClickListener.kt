/*
 * Handles list item clicks in one of two modes chosen by kind, casting target to match. Kind 1
 * serves a PhotoDirViewFragment. In select mode, a folder or photo click toggles selection.
 * Otherwise a folder opens PhotoDirViewActivity, and a photo opens a PhotoPreviewDialog over the
 * fragment's photos. Any other kind serves a ResolutionDialog: it marks the clicked resolution as
 * selected and narrows the detail list to the matching qualities.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.FolderListResult
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.lorviro.nativevideo.entity.PlayQualityModel
import java.lang.ref.WeakReference

class MultiModeItemClickListener(
    private val target: Any,
    private val kind: Int,
) : BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(
        adapter: BaseListAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            1 -> {
                val fragment = target as PhotoDirViewFragment
                val photoAdapter = fragment.photoAdapter
                // A null item, or one whose data is neither a folder nor a photo, does nothing.
                val dataItem = adapter.getItem(position) as AlbumFile<*>?
                if (dataItem?.data is FolderListResult.FolderFile) {
                    if (fragment.isSelectMode) {
                        photoAdapter.selectItem(position, fragment.getViewModel().isRootDir)
                    } else {
                        val data = dataItem.data
                        val folderFile: FolderListResult.FolderFile? = data as? FolderListResult.FolderFile
                        val requireActivity = fragment.requireActivity()
                        val context = fragment.context
                        val intent = Intent(
                            context,
                            PhotoDirViewActivity::class.java
                        )
                        intent.putExtra("folder_path", dataItem.path)
                        intent.putExtra(
                            "folder_count",
                            if (folderFile == null) 0 else folderFile.photoCount + folderFile.videoCount
                        )
                        intent.putExtra(
                            "folder_covers",
                            ArrayList(dataItem.mCovers ?: emptyList())
                        )
                        intent.putExtra(
                            "folder_default_covers",
                            ArrayList(dataItem.mDefaultCovers ?: emptyList())
                        )
                        requireActivity.startActivity(intent);
                    }
                } else if (dataItem?.data is PhotoItem) {

                    if (fragment.isSelectMode) {
                        photoAdapter.selectItem(position, fragment.getViewModel().isRootDir)
                    } else {
                        val items = photoAdapter.getItems()

                  // Only Special-type items are treated as photos, and this list is both the
                  // preview set and the basis for the start index.
                  val allphotoitems = items.filter { it.itemType == ItemType.Special }.map { albumFile -> albumFile.data as PhotoItem}.toMutableList()

                   // This is the clicked photo's position within the filtered list, not the
                   // adapter position, because other item types are excluded.
                   val index=allphotoitems.indexOf(dataItem.data);

                        val groups: MutableList<Any> = mutableListOf()
                        val links: MutableList<Any> = mutableListOf()
                        val items2: MutableList<Any> = mutableListOf()
                        val dirPath = fragment.getViewModel().dirPath
                        val sortBy = fragment.getViewModel().sortType
                        val sortMode = fragment.getViewModel().sortMode
                        // The options carry the directory and sort settings along with the photo
                        // list, and are handed to the holder as its listener.
                        val options = PhotoPreviewOptions()
                        options.dirPath = dirPath
                        options.sortBy = sortBy
                        options.sortMode = sortMode
                        options.photos = allphotoitems

                        val builder = DraggablePhotoHolder()
                        // The holder's limit field receives the start index.
                        builder.limit = index
                        builder.photoList = allphotoitems
                        builder.description = ""
                        builder.hint = null
                        builder.name = null
                        builder.listener = options
                        builder.container = null
                        // The fragment itself receives the holder callback.
                        builder.callback = fragment
                        builder.mediaType = PreviewType.DIRVIEW

                        val dialog = PhotoPreviewDialog(fragment.requireActivity(), builder)
                        // The action listener is attached only when the fragment has one.
                        fragment.mediaListener?.let { dialog.photoActionListener = it }
                        dialog.show(fragment.getChildFragmentManager(), "preview")
                        // A weak reference keeps the shown dialog reachable from the fragment
                        // without keeping it alive.
                        fragment.hostRef = WeakReference(
                            dialog
                        )
                    }
                }
            }

            else -> {
                val dialog = target as ResolutionDialog
                val clicked = adapter.getItem(position) as PlayQualityModel?
                val dlg = dialog.customAdapter
                val res = clicked?.resolution
                // hasSelection is set even for a null click, which leaves selectedResolution null.
                dlg.hasSelection = true
                dlg.selectedResolution = res
                // A full refresh lets every row redraw against the new selection.
                dlg.notifyDataSetChanged()
                // The detail list gets each qualityList entry whose resolution equals the clicked
                // one; with a null click, it gets the entries whose resolution is null.
                dialog.detailAdapter.setItems(
                    dialog.qualityList.filter { it.resolution == clicked?.resolution }
                )
            }
        }
    }

}
