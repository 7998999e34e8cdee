/*
 * Handles a tap on a storage pool row: stores the tapped pool on the dialog and, when the dialog
 * has an adapter, marks that pool selected and redraws every row.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PoolsResult

class PoolItemClickListener(val dialog: AlbumInitSelectStorageDialog): BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, v: View, position: Int) {
        val poolInfo: PoolsResult.PoolInfo? = adapter.items[position] as PoolsResult.PoolInfo?
        dialog.poolInfo = poolInfo
        val poolAdapter = dialog.adapter
        if (poolAdapter != null) {
            poolAdapter.selectedPool = poolInfo!!
            poolAdapter.notifyDataSetChanged()
        }
    }
}
