/*
 * Handles pull-to-refresh for the backup target dialog. When a page reset is flagged, it resets
 * paging and shows an empty list; in every case it then reloads everything.
 */
package unnamed

import com.scwang.smart.refresh.layout.listener.OnRefreshListener

private class ListRefreshListener(private val mRef: BackupTargetDialog) : OnRefreshListener {
    /** 如果是重置,那么清空原有数据 准备加载新的页码对应的数据 */
    override fun onRefresh(it: RefreshEvent) {
        if (mRef.mIsResetPage) {
            mRef.resetPaging()
            mRef.updateItems(ArrayList<AlbumNodeInfo>())
        }
        mRef.viewModel.reloadAll()
    }
}
