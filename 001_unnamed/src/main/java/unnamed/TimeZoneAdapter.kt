/*
 * RecyclerView adapter that inflates item_timezone rows, shows each item's language label and
 * marks the row that matches the selected time zone. Selection is compared by offsetMinutes only,
 * so every item that shares the selected offset shows the marker.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TimeZoneListResult
import com.welririx.trimphotolib.databinding.ItemTimezoneBinding

class TimeZoneAdapter(itemLayoutId: Int) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(itemLayoutId) {

    /**
     * Plain property: assigning it does not notify the adapter, so markers change only when rows
     * are rebound.
     */
    var selected: TimeZoneListResult.Item0? = null

    override fun onBindViewHolder(
        position: Int,
        holder: RecyclerView.ViewHolder,
        item: Any?
    ) {
        holder as TimeZoneViewHolder
        item as TimeZoneListResult.Item0?

        holder.mBinding.tvTimeZone.text = item?.findLanguageLabel()

        // If selected and item are both null, both offsets are null and the marker shows.
        holder.mBinding.tvSelected.visibility = if (selected?.offsetMinutes == item?.offsetMinutes) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        itemViewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemTimezoneBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_timezone, parent, false))
        return TimeZoneViewHolder(binding)
    }

    class TimeZoneViewHolder(val mBinding: ItemTimezoneBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
