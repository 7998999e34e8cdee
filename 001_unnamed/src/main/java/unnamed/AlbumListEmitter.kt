package unnamed

import com.welririx.trimphotolib.bean.AlbumFile
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class AlbumListEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<List<AlbumFile<Any>>?> {
    override suspend fun emit(value: List<AlbumFile<Any>>?) {
        handleAlbumList(value)
    }

    /**
     * A null or empty list skips the adapter update and cover fetch, but the refresh below still
     * finishes.
     */
    private suspend fun handleAlbumList(albumList: List<AlbumFile<Any>>?) {
        if (!albumList.isNullOrEmpty()) {
            val albumFlatList = mutableListOf<AlbumFile<Any>>()
            albumFlatList.addAll(albumList)
            // A list that a pull-to-refresh brought is shown from its top once it is laid out.
            val fromRefresh = fragment.binding.mRefreshLayout.isRefreshing
            fragment.photoAdapter.submitList(albumFlatList)
            if (fromRefresh) fragment.binding.mRvList.post { fragment.binding.mRvList.scrollToPosition(0) }
            fragment.pageLoader?.schedule()
            fragment.loadingMore = false
            // Missing covers are fetched only 300 ms after the list is submitted and paging is
            // scheduled.
            delay(300L)
            fragment.fetchMissingCovers()
        }
        fragment.binding.mRefreshLayout.finishRefresh()
        // Load-more ends too; the layout keeps its loading animation up to 300 ms after it opened.
        fragment.binding.mRefreshLayout.finishLoadMore()
    }
}
