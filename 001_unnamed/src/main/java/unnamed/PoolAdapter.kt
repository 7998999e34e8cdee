/*
 * Lists storage pools in a dialog's RecyclerView, showing each pool's name with "vol" removed and
 * its free space in GiB, and highlighting the pool whose name matches selectedPool.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as LibStyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PoolsResult

class PoolAdapter(var selectedPool: PoolsResult.PoolInfo?): BaseListAdapter<Any?, RecyclerView.ViewHolder>(0) {

    class PoolViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val poolNameView: TextView? = itemView.findViewById(R.id.tvPoolName)
        val availableView: TextView? = itemView.findViewById(R.id.tvAvaliable)
    }

    private val itemLayoutRes = R.layout.item_pool_dialog

    override fun onCreateItemHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated without a parent, so the root layout params from the item XML are not applied.
        val view = LayoutInflater.from(context).inflate(itemLayoutRes, null, false)
        return PoolViewHolder(view)
    }

    override fun onBindItem(position: Int, holder: RecyclerView.ViewHolder, item: Any?) {
        holder as PoolViewHolder
        item as PoolsResult.PoolInfo?
        if (item != null) {
            holder.poolNameView?.text = getString(
                R.string.album_init_storage,
                (item.name ?: "").replace("vol", "")
            )
            val kb = 1024L
            // Two integer divisions come before one double division: 5368709120 bytes → 5242880 →
            // 5120 → 5.0, shown as "5.00"; a null size shows "0.00".
            val availableSize =
                (item.availableSpace ?: 0L) / kb / kb / kb.toDouble()
            holder.availableView?.text = getString(
                R.string.album_init_avaliable,
                "%.2f".format(availableSize)
            )
            // Pools are matched by name only, and both branches set colour and background so a
            // recycled holder doesn't keep a stale highlight. A null name also matches when
            // selectedPool is null.
            if (item.name == selectedPool?.name) {
                holder.poolNameView?.setTextColor(getColor(LibStyleR.color.fn_text_accent))
                holder.itemView.setBackgroundResource(R.drawable.background_pool_item_select)
            } else {
                holder.poolNameView?.setTextColor(getColor(LibStyleR.color.fn_text_default))
                holder.itemView.setBackgroundResource(R.drawable.background_pool_item_default)
            }
        }
    }
}
