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
            albumFlatList.addAll(bE.i0(albumList))
            val startPosition = fragment.binding.mRefreshLayout.q()
            fragment.photoAdapter.submitList(albumFlatList, DirViewRunnable(fragment, 1, startPosition))
            fragment.pageLoader?.schedule()
            fragment.loadingMore = false
            // Missing covers are fetched only 300 ms after the list is submitted and paging is
            // scheduled.
            delay(300L)
            fragment.fetchMissingCovers()
        }
        fragment.binding.mRefreshLayout.l()
        // Worked example: 120 ms after P0 the value passed is 180 shl 16; at 300 ms or later it is
        // 0.
        val refreshLayout = fragment.binding.mRefreshLayout
        // Delay of at most 300 ms since the layout was last opened, packed into the upper 16 bits
        refreshLayout.k(
            Math.min(Math.max(0, 300 - (System.currentTimeMillis() - refreshLayout.P0).toInt()), 300) shl 16,
            false
        )
    }
}
