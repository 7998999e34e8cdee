package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TimeZoneListResult
import com.welririx.trimphotolib.databinding.LayoutTimezoneSelectorBinding

/**
 * Lists the time zones the NAS gave ([StreamRepository.timeZoneList]) with [selectedItem] marked; a
 * tap on one makes it [selectedItem] and closes the list.
 */
class TimeZoneListDialog(context: Context) : BaseAdaptPadDialog<LayoutTimezoneSelectorBinding>(context) {

    var selectedItem: TimeZoneListResult.Item0? = null

    override fun isFullWidth(): Boolean = false

    override fun onInitViews() {
        super.onInitViews()
        mBinding.title.text = StringResources.getString(R.string.photo_time_zone)
        val adapter = TimeZoneAdapter(R.layout.item_timezone)
        adapter.selected = selectedItem
        mBinding.mRvList.layoutManager = LinearLayoutManager(context)
        mBinding.mRvList.adapter = adapter
        adapter.setItems(StreamRepository.timeZoneList?.list.orEmpty())
        adapter.onItemClickListener = TimeZoneItemClickListener(this)
    }
}

/** The item click listener's name for the list. */
typealias TimeZoneDialog = TimeZoneListDialog

/** The time zone list closed: the date dialog takes the zone picked there and shows it. */
class TimeZoneDismissListener(
    private val dialog: ModifyPhotoDateEntryDialog,
    private val picker: TimeZoneListDialog,
) : android.content.DialogInterface.OnDismissListener {
    override fun onDismiss(d: android.content.DialogInterface?) {
        val picked = picker.selectedItem ?: return
        dialog.selectedTimeZone = picked
        dialog.updateTimeZoneLabel()
    }
}
