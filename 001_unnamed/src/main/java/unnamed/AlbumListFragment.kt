/*
 * Shows a paged grid of albums and keeps it in step with refreshes, scrolling and screen size.
 * initView builds the grid, adapter, spacing, scroll listener and refresh handlers. Subclasses
 * supply the adapter, empty view, item actions and loadNextPage. Loaded pages come back through
 * onAlbumsLoaded, which merges them into albums and updates the grid. reload, scrolling and
 * observeFlows drive the paging state in offset, hasMore and albums, and the flow observers and
 * activity-result handlers receive the fragment itself.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

abstract class AlbumListFragment<VB : FragmentBaseAlbumBinding, VM : ShareViewModel> :
    BaseVMFragment<VB, VM>() {
    var sortType: String? = null
    var sortOrder: String? = null
    var gridLayoutManager: GridLayoutManager? = null
    var adapter: BaseListAdapter<AlbumResult.Album, *>? = null
    var networkErrorView: View? = null
    var lastVisiblePosition: Int = 0
    var albumDialog: ModifyAlbumDialog? = null
    var album: AlbumResult.Album? = null
    @JvmField
    var selectedPosition: Int = -1
    var currentAlbumId: Long = -1L
    @JvmField
    var selectedAlbum: AlbumResult.Album? = null

    /**
     * All three launchers are registered in field initialisers, so registration happens while the
     * fragment is constructed, before it is created, as the Activity Result API requires.
     */
    @JvmField
    val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler2(this)
        )

    val editLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AddToAlbumResultCallback(this)
        )

    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CoverResultHandler(this)
        )

    override fun initEvent() {
        super.initEvent()
        // Relies on initView having already assigned adapter; if adapter is still null, no
        // listener is attached.
        adapter?.itemClickListener = object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
                // getOrNull drops a click whose position is no longer inside albums, such as one
                // arriving after a reload has cleared the list.
                albums.getOrNull(position)?.let { onItemClick(position, it) }
            }

            override fun onItemLongClick(adapter: BaseListAdapter<*, *>, view: View, position: Int): Boolean {
                albums.getOrNull(position)?.let { onItemLongClick(position, it) }
                // Returns true so the long press is consumed and not also handled as a normal
                // click.
                return true
            }
        }
    }

    final override fun initObserve() {
        super.initObserve()
        observeFlows()
    }

    override fun initView(savedInstanceState: Bundle?) {
        adaptContentPadding(requireContext(), binding.llContent, 6)
        bindMultipleStatusView(binding.multiplyView)
        networkErrorView = View.inflate(context, R.layout.layout_network_no_work, null) // 初始化
        updateSortLabels()
        val metrics = DisplayMetrics()
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Uses six columns when the screen is wider than 600 dp, otherwise two; for example, 1080
        // px at density 2.0 is 540 dp, which gives 2 columns.
        gridLayoutManager = GridLayoutManager(
            context,
            if (DisplayUtils.getScreenWidth(windowManager, metrics) > 600 * metrics.density) 6 else 2
        )
        adapter = createAdapter()
        binding.rvAlbums.layoutManager = gridLayoutManager
        binding.rvAlbums.adapter = adapter
        binding.rvAlbums.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    requireContext(),
                    16.0f
                ), DensityUtils.dp2px(requireContext(), 16.0f)
            )
        )
        binding.rvAlbums.addOnScrollListener(scrollListener)
        binding.mRefresh.setEnableRefresh(true)
        binding.mRefresh.setEnableLoadMore(false)
        binding.mRefresh.setOnRefreshListener { reload() }
        binding.layoutSort.setOnClickListener(SortClickHandler(this@AlbumListFragment))
        binding.multiplyView.setOnRetryClickListener { reload() }
    }

    /**
     * Recomputes padding and column count for the new screen width, then rebinds every item so
     * cells lay out at the new size.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptContentPadding(requireContext(), binding.llContent, 6)
        if (this.gridLayoutManager != null) {
            val metrics = DisplayMetrics()
            val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            this.gridLayoutManager!!.setSpanCount(
                if (DisplayUtils.getScreenWidth(windowManager, metrics) > 600 * metrics.density) 6 else 2
            )
        }
        if (this.adapter != null) {
            this.adapter!!.notifyDataSetChanged()
        }
    }

    final override fun onNetwork() {
        super.onNetwork()
        reload()
    }

    abstract fun createEmptyView(): View

    abstract fun createAdapter(): BaseListAdapter<AlbumResult.Album, *>?


    fun onAlbumsLoaded(albums: List<AlbumResult.Album>?) {
        // This is the same list object as albums, so the clear and add calls below change the
        // fragment's paging state directly.
        val currentItems = this.albums
        if (albums == null) {
            // A failed load shows the error view only when nothing is on screen yet; already
            // loaded items stay visible.
            if (currentItems.isEmpty()) {
                showError()
            }
            binding.mRefresh.finishRefresh()
            return
        }
        showContent()
        if (albums.isEmpty()) {
            this.hasMore = false
            if (currentItems.isEmpty()) {
                showEmpty()
            }
            binding.mRefresh.finishRefresh()
            return
        }
        // A short page marks the end; with pageSize 100, a page of 37 sets hasMore to false.
        if (albums.size < this.pageSize) {
            this.hasMore = false
        }
        val mergedAlbums = ArrayList<AlbumResult.Album>()
        // An offset of 0 means a fresh first page, so any earlier items are replaced instead of
        // appended.
        if (this.offset == 0) {
            currentItems.clear()
            currentItems.addAll(albums)
        } else {
            currentItems.addAll(albums)
        }
        // The adapter receives a new list holding the same items, not the albums list that later
        // pages will keep changing.
        mergedAlbums.addAll(currentItems)
        adapter?.submitList(mergedAlbums)
        binding.mRefresh.finishRefresh()
    }

    /**
     * Used by pull-to-refresh, the retry button and onNetwork; it resets the paging state before
     * loadNextPage asks for the first page again.
     */
    fun reload() {
        offset = 0
        hasMore = true
        albums.clear()
        loadNextPage()
    }

    abstract fun loadNextPage()


    var offset: Int = 0
    val pageSize: Int = 100
    val albums = ArrayList<AlbumResult.Album>()
    var hasMore: Boolean = true


    val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more once the last visible item reaches 80% of the list; with 100
                    // albums the threshold is 80, so the request fires when position 79 is
                    // visible.
                    if (albums.isNotEmpty() && lastVisiblePosition + 1 >= (albums.size * 0.8).toInt()) {
                        // Moving offset to albums.size stops repeat requests for the same page,
                        // because albums.size > offset fails until the new page has been appended.
                        if (hasMore && albums.size > offset) {
                            offset = albums.size
                            loadNextPage()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager: GridLayoutManager =
                    recyclerView.getLayoutManager() as GridLayoutManager
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        }

    /**
     * Each call creates a new dialog and replaces albumDialog, remembering the album's id in
     * currentAlbumId.
     */
    fun showAlbumMenu(album: AlbumResult.Album) {
        currentAlbumId = album.albumId
        albumDialog = ModifyAlbumDialog(requireContext(), album,true)
        albumDialog!!.onActionListener =
            AlbumMenuActionHandler(this@AlbumListFragment,album)
        albumDialog!!.show()
    }


    open fun shareAlbum(albumInfo: AlbumResult.Album,isOutShare:Boolean?) {

        // A null isOutShare is handled like false. Both branches pass albumId and albumName, with
        // a missing name sent as an empty string.
        if (isOutShare==true){
            val params = NavFlutterParams(
                PageRoutes.albumOutShareLinkList.route,
                hashMapOf("albumId" to albumInfo.albumId, "albumName" to (albumInfo.albumName?:""))
            )
            FlutterNavigator.navigator?.navigate(params, null)
        }else{
            PhotoOutShareHelper.createOutShare(
                hashMapOf("albumId" to albumInfo.albumId, "albumName" to (albumInfo.albumName?:"")))

        }


    }
    /**
     * Launches eight independent collectors, each in its own flowLaunch. initObserve is final and
     * calls this, so a subclass that overrides it changes what is observed.
     */
    open fun observeFlows() {
        flowLaunch { ObserveDeleteAlbumResult(this@AlbumListFragment).run() }
        flowLaunch { observeRenameAlbumResult(this@AlbumListFragment) }
        flowLaunch { CoverResultCollector(this@AlbumListFragment).observeSetupCoverResult() }
        flowLaunch { with(AlbumAddObserver(this@AlbumListFragment)) { observe() } }
        flowLaunch { ShareHelperFlowObserver(this@AlbumListFragment).observeShareHelperFlows() }
        flowLaunch { with(ObserveShareHelperFlowsCoroutine(this@AlbumListFragment)) { observe() } }
        flowLaunch { AlbumShareFlowCoroutine(this@AlbumListFragment).invoke(this) }
        flowLaunch { ObserveHadShareLinksCoroutine(this@AlbumListFragment).invoke() }
    }

    fun updateSortLabels() {
        // Any sort type without its own label shows the take-time label, the same one used for
        // date_time.
        binding.tvSortType.text = when (sortType!!) {
            "album_name" -> getString(R.string.sortByName)
            "share_mod_time" -> getString(R.string.sortByShareSetting)
            "updated_at" -> getString(R.string.sortByModifyTime)
            "date_time" ->  getString(R.string.sortByTakeTime)
            else ->  getString(R.string.sortByTakeTime)
        }
        // Any sortOrder other than "desc", including null, shows the ascending icon.
        binding.tvSortIcon.text = if (sortOrder == "desc")
            getString(StyleR.string.icon_sort_desc)
        else
            getString(StyleR.string.icon_sort_asc)
    }

    abstract fun onItemClick(position: Int, album: AlbumResult.Album)
    abstract fun onItemLongClick(position: Int, album: AlbumResult.Album)

    abstract fun createViewModel(): AlbumType


    /**
     * Any empty view still held is removed and cleared first, so each call shows one freshly
     * created view instead of stacking them.
     */
    final override fun showEmpty() {
        binding.multiplyView.apply {
            if (mEmptyView != null) {
                removeView(binding.multiplyView.mEmptyView)
                mEmptyView = null
            }
            showEmpty(
                createEmptyView(),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
}

/**
 * Keeps a list's content clear of the screen edges: [columnSpacingDp] dp on each side, widened on a tablet (wider
 * than 600 dp) so the grid keeps a phone-like margin.
 */
fun adaptContentPadding(context: Context, view: View, columnSpacingDp: Int) {
    val metrics = context.resources.displayMetrics
    val widthDp = metrics.widthPixels / metrics.density
    // For example, 1600 px at density 2.0 is 800 dp, which is over 600, so a spacing of 6 becomes
    // 24 dp on each side.
    val sideDp = if (widthDp > 600) columnSpacingDp * 4 else columnSpacingDp
    val side = DensityUtils.dp2px(context, sideDp.toFloat())
    view.setPadding(side, view.paddingTop, side, view.paddingBottom)
}
