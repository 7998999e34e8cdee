package unnamed

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

class AlbumFragment : AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel>() {

    override fun createViewModel(): AlbumType = AlbumType.Album

    var emptyView: View? = null


    fun openCreateAlbumPage() {
        // The dialog height is 90% of the screen height. A 2000 px screen gives 1800f.
        val params = NavFlutterParams(
            RoutePath.conditionAlbumPage.path,
            hashMapOf(
                Pair("isCreateAlbum", true),
                Pair("isOnlySetting", false),
                Pair("isTimelineMode", true),
                Pair("dialogHeight", StringResources.getScreenHeight() * 0.9f)
            )
        )
        // If routeManager is null, the page is not opened and nothing reports it.
        FlutterEngineHolder.routeManager?.pushToFlutter(params, NavigationHandler(this, 0))
    }

    /**
     * Initialize event.
     */
    override fun initEvent() {
        super.initEvent()
        // emptyView is null until initView inflates it. If initEvent runs first, the create button
        // gets no listener.
        this.emptyView?.findViewById<TextView?>(R.id.tvCreate)?.setOnClickListener {
            openCreateAlbumPage()
        }
        binding.multiplyView.setOnRetryClickListener {
            reload()
        }
    }

    /**
     * Initialize UI.
     * @param savedInstanceState This parameter can be null.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //Initialize sorting related configs
        sortType = AlbumPrefs.instance().getString("album_sort_type", "date_time")
        // Sort settings are read before super.initView, so they are already set during the base
        // class setup.
        sortOrder = AlbumPrefs.instance().getString("album_sort_mode", "desc")

        super.initView(savedInstanceState)

        // Inflated without a parent, so it takes its layout params from the container that adds
        // it.
        emptyView = View.inflate(context, R.layout.layout_album_list_empty, null)
    }

    /**
     * Create an empty view.
     * @return The empty view.
     */
    override fun createEmptyView(): View = emptyView ?: View(context)

    /**
     * Create the data item adapter.
     * @return The data item adapter.
     */
    override fun createAdapter(): BaseListAdapter<AlbumResult.Album, *> =
        ShareToMeAlbumListAdapter(0)

    /**
     * Observe the flows.
     */
    override fun observeFlows() {
        super.observeFlows()

        flowLaunch {
            viewModel.albumListFlow.collect { dataList ->
                onAlbumsLoaded(dataList)
            }
        }
    }

    /**
     * Trigger when the user clicks on a data item.
     * @param position The position of the data item.
     * @param data The properties of the data item.
     */
    override fun onItemClick(position: Int, data: AlbumResult.Album) {
        // Clicks are ignored while a pull-to-refresh is running.
        if (binding.mRefresh.state == RefreshState.Refreshing) {
            return
        }
        AlbumDetailActivity.Launcher.start(requireContext(), data, null)
    }

    /**
     * Trigger when the user long-clicks on a data item.
     * @param position The position of the data item.
     * @param data The properties of the data item.
     */
    override fun onItemLongClick(position: Int, data: AlbumResult.Album) {
        // Long clicks are ignored during a refresh as well.
        if (binding.mRefresh.state == RefreshState.Refreshing) {
            return
        }

        showAlbumMenu(data)
    }

    /**
     * Submit a request to load the album data.
     */
    override fun loadNextPage() {
        // Paging uses offset and pageSize from the base class.
        viewModel.requestAlbumList(
            AlbumPicturesRequest(
                sortType,
                sortOrder,
                0L,
                offset,
                pageSize
            )
        )
    }

}
