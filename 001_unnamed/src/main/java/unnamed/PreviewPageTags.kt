package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/** The fragment tags the preview pager gives its pages ("f" and the page's item id, as FragmentStateAdapter tags them). */
object PreviewPageTags {
    fun create(position: Int, item: PhotoItem): String = "f" + PhotoPreviewAdapter.itemIdOf(position, item)
}
