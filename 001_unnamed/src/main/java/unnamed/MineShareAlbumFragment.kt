/*
 * Lists the user's own shared albums on top of AlbumListFragment. It reads the sort field and
 * order from preferences before the base setup, then loads pages in the view model's scope. It
 * shows albums from the share data flow and reloads when a share is created, opened or closed. A
 * tap opens album detail, a long press opens the album menu, and sharing pushes a Flutter route.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.launch
import java.util.HashMap

class MineShareAlbumFragment : AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Without stored values the list sorts by share_mod_time in desc order; both settings are
        // set ahead of the base initView call.
        sortType = AlbumPrefs.prefs().getString("share_mine_sort_type", "share_mod_time")
        sortOrder = AlbumPrefs.prefs().getString("share_mine_sort_mode", "desc")
        super.initView(savedInstanceState)
    }

    override fun createEmptyView(): View {
        return View.inflate(context, R.layout.layout_share_empty, null)
    }


    override fun createViewModel(): AlbumType {
        return AlbumType.MineShare
    }

    override fun createAdapter(): BaseListAdapter<AlbumResult.Album, *> {
        return ShareToMeAlbumListAdapter(0)
    }

    /**
     * An album already shared opens its share-link list. Otherwise, including when isShared is
     * null, the create-share page opens. A null album name is sent as an empty string.
     */
    override fun shareAlbum(albumInfo: AlbumResult.Album, isShared: Boolean?) {
        var event = ""
        if (isShared == true) {
            event = PageRoutes.albumOutShareLinkList.path
        } else {
            event = PageRoutes.albumOutShareCreate.path
        }
        val params = HashMap<String, Any>()
        params["albumId"] = albumInfo.albumId
        params["albumName"] = albumInfo.albumName ?: ""
        FlutterEngineHolder.routeManager?.pushToFlutter(NavFlutterParams(event, params), null)
    }

    override fun observeFlows() {
        super.observeFlows()
        flowLaunch { viewModel.shareData.albums.collect { onAlbumsLoaded(it) } }
        // A share opened, changed or closed elsewhere changes this list.
        flowLaunch {
            GlobalDataSyncBus.globalSyncFlow.collect {
                if (it.actionType == SyncActionType.CreateAlbumShare || it.actionType == SyncActionType.OpenAlbumShare ||
                    it.actionType == SyncActionType.CloseAlbumShare) reload()
            }
        }
    }


    override fun onItemClick(position: Int, t: AlbumResult.Album) {
        selectedPosition = position
        AlbumDetailActivity.Launcher.start(requireContext(), t, null)
    }

    override fun onItemLongClick(position: Int, t: AlbumResult.Album) {
        selectedPosition = position
        showAlbumMenu(t)
    }

    override fun loadNextPage() {
        val viewModel = viewModel
        val request = AlbumRequest(sortType, sortOrder, offset, pageSize)
        // The request takes sortType, sortOrder, offset and pageSize at call time, before the
        // coroutine starts.
        viewModel.viewModelScope.launch { getMineAlbums(viewModel, request) }
    }


}
