/*
 * Item delegate that PhotoGalleryAdapter uses for placeholder rows: it inflates the foot-holder
 * layout without attaching it to the parent, so the RecyclerView can add it later, and wraps it in
 * a FootHolder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem

class FootCallback : BaseAdapter.ItemDelegate<PhotoItem, PhotoGalleryAdapter.FootHolder>{
    override fun createFootHolder(context: Context, parent: ViewGroup): PhotoGalleryAdapter.FootHolder {
        val foot = PhotoGalleryAdapter.FootHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_view_foot_holder, parent, false))
        return foot
    }

    override fun bindFoot(position: Int, holder: PhotoGalleryAdapter.FootHolder, item: PhotoItem) {
        println()
    }
}
