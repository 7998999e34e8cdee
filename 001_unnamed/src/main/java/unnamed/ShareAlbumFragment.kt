/*
 * Album list fragment for albums shared to the user. It uses the share-to-me adapter, empty view
 * and album type, and adds an observer of share-to-me data. It opens album details on click and
 * the album menu on long click, and loads each page through the view model.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareAlbumFragment : AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        // The saved sort field and order, defaulting to share_mod_time and desc, are set before
        // super.initView runs.
        sortType = AlbumPrefs.getInstance().getString("share_tome_sort_type", "share_mod_time")
        sortOrder = AlbumPrefs.getInstance().getString("share_tome_sort_mode", "desc")
        super.initView(savedInstanceState)
    }

    override fun createAdapter(): BaseListAdapter<AlbumResult.Album, *> {
        return ShareToMeAlbumListAdapter(0)
    }

    override fun createEmptyView(): View {
        return View.inflate(context, R.layout.layout_share_empty, null)
    }

    override fun createViewModel(): AlbumType {
        return AlbumType.ToMeShare
    }

    override fun observeFlows() {
        super.observeFlows()
        flowLaunch { ShareToMeAlbumObserver(this@ShareAlbumFragment).observe() }
    }

    override fun onItemClick(position: Int, album: AlbumResult.Album) {
        selectedPosition = position
        val context: Context = requireContext()
        AlbumDetailActivity.Launcher.start(context, album, null)
    }

    override fun onItemLongClick(position: Int, album: AlbumResult.Album) {
        selectedPosition = position
        // The menu is shown with the album's grant permission set to read, overwriting whatever
        // value it held.
        album.grantPermission = AlbumPermission.Read.value
        showAlbumMenu(album)
    }

    override fun loadNextPage() {
        val model = viewModel
        // Each page request uses the current sort settings with offset and pageSize, and runs in
        // the view model's scope rather than the fragment's.
        val request = AlbumRequest(
            sortType,
            sortOrder,
            offset,
            pageSize
        )
        model.viewModelScope.launch {
            model.loadToMeAlbums(request)
        }
    }
}
