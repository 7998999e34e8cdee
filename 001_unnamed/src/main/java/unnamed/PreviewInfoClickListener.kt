/*
 * Opens a PreviewAlbumListDialog listing the given albums on each click, using the info view's
 * context rather than the clicked view's context.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView

class PreviewInfoClickListener(
    val view: PreviewMediaInfoView,
    val items: List<AlbumResult.Album>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context: Context = view.context
        PreviewAlbumListDialog(context, items).show()
    }
}
