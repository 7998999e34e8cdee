/*
 * Shows a dialog that edits the date of one or more photos and saves or resets it through the
 * activity-scoped PhotoPreviewViewModel. onAttachedToWindow seeds selectedTimeZone and dateTime,
 * wires the buttons and starts resultJob, which waits for the first modifyDateResult. Confirm and
 * reset both edit each photo's detail in place, send one batch request and dismiss at once. The
 * saved flag decides whether resultJob outlives the dialog, so onDateChangedBlock can still fire
 * after dismissal.
 */
package unnamed

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welririx.trimphotolib.R
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.ModifyPicDataRequest
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import com.welririx.trimphotolib.bean.TimeZoneListResult
import com.welririx.trimphotolib.databinding.LayoutModifyPhotoDateEntryBinding
import java.util.Locale

/**
 * 修改照片日期的弹窗
 */
class ModifyPhotoDateEntryDialog(
    activity: ComponentActivity,
    mSelectPhotoItems: MutableList<PhotoItem>
) : BaseAdaptPadDialog<LayoutModifyPhotoDateEntryBinding>(activity) {

    /**
     * activity3 serves the activity-scoped view model, resultJob's lifecycleScope and
     * ModifyDateFlowCollector's launch.
     */
    val activity3: ComponentActivity = activity
    var viewModel: PhotoPreviewViewModel? = null
    val photoItems = mSelectPhotoItems
    override fun getDimAmount(): Float {
        return 0.7F
    }

    /** Run once the new date is saved. */
    var onDateChangedBlock: (() -> Unit)? = null
    /**
     * Picked in onAttachedToWindow by matching offsetMinutes, and shown by updateTimeZoneLabel.
     */
    var selectedTimeZone: TimeZoneListResult.Item0? = null
    /**
     * Seeded in yyyy:MM:dd HH:mm:ss form; the picker replaces it with
     * DateTimeUtils.fullDatePattern text. Confirm writes it to every selected photo.
     */
    var dateTime: String = ""

    /** Waits for the outcome of this dialog's save: it ends with that outcome, or when the dialog closes unsaved. */
    private var resultJob: Job? = null
    /**
     * Set by sendBatchSaveIntent only once a request is sent; onDetachedFromWindow reads it to
     * decide whether resultJob keeps running.
     */
    private var saved = false

    override fun onInitViews() {
        super.onInitViews()

        // Scoped to activity3, so this is the activity's shared instance, and the one whose
        // modifyDateResult resultJob collects. Every viewModel?. call does nothing while it is
        // null.
        viewModel = ViewModelProvider(activity3)[PhotoPreviewViewModel::class.java]
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun getBackgroundResId(): Int {
        // isTablet selects the pad variant of the dim surface background.
        return if (isTablet) {
            R.drawable.bg_common_dialog_surface_dim_pad
        } else {
            R.drawable.bg_common_dialog_surface_dim
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Unlike the single-photo branch, the zone row here stays visible even when no zone
        // matches.
        if (photoItems.size > 1) {
            //如果修改多张,默认使用当前时区和当前时间
            val timeZoneList = StreamRepository.timeZoneList
            selectedTimeZone =
                timeZoneList?.list?.findLast { it.offsetMinutes == StreamRepository.requestCount }
            updateTimeZoneLabel()

            dateTime = DateTimeUtils.formatNow("yyyy:MM:dd HH:mm:ss")
            showDateTime(dateTime)

        } else {
            //修改单张
            val timeZoneInt =
                photoItems.first().photoDetail?.timeZoneOffset ?: StreamRepository.requestCount
            val timeZoneList = StreamRepository.timeZoneList
            // findLast: when several zones share the offset, the last one in the list wins.
            selectedTimeZone =
                timeZoneList?.list?.findLast { it.offsetMinutes == timeZoneInt }


            //找不到对应时区,隐藏时区选项
            if (selectedTimeZone == null) {
                // Only the row is hidden. selectedTimeZone stays null, so confirming keeps the
                // stored zone fields.
                mBinding.timeZone.visibility = View.GONE
            }

            updateTimeZoneLabel()
            // A null or blank stored date falls back to now in yyyy:MM:dd HH:mm:ss.
            dateTime = photoItems.first().photoDetail?.dateTime.takeIf { !it.isNullOrBlank() }
                ?: DateTimeUtils.formatNow(
                    "yyyy:MM:dd HH:mm:ss"
                )
            showDateTime(dateTime)
        }



        mBinding.timeZone.setOnClickListener {
            // The zone row only shows a toast, so selectedTimeZone can't be changed from this
            // dialog.
            ToastHelper.showToast("功能尚未开放")
        }

        //点击时间修改
        mBinding.modifyDate.setOnClickListener {
            // The picker opens on the current dateTime, so reopening it starts from the last pick,
            // not the stored date.
            DateTimePickerDialog(this,
                title = StringResources.getString(R.string.changed_date),
                initialDateTimeString = dateTime,
                confirmListener = { str ->
                    val formatFullDate = DateTimeUtils.reformatExifDate(
                        str,
                        DateTimeUtils.fullDatePattern
                    )
                    //更新界面
                    // The picked date is the one confirm saves.
                    dateTime = formatFullDate
                    showDateTime(formatFullDate)
                }).let { Dialog ->
                Dialog.initializeComponents()
                Dialog.show()
            }
        }

        //确定修改
        mBinding.confirm.click {
            // Every photo gets the same dateTime. translatePhotoBeans hands back the same
            // PhotoItem objects, edited in place.
            val handledPhotoBeans = translatePhotoBeans {
                it.apply {
                    photoDetail?.let { entity ->
                        //设置字段
                        entity.dateTime = dateTime

                        //只有时区list有数据,才设置以下字段
                        if (selectedTimeZone != null && StringUtils.isNotEmpty(StreamRepository.timeZoneList?.list?.firstOrNull()?.zoneName)) {
                            // Zone fields are written only when a zone is selected and the first
                            // zone entry has a zoneName. Otherwise each photo keeps its stored zone.
                            entity.timeZoneOffset = selectedTimeZone?.offsetMinutes ?: 0
                            entity.zoneName = selectedTimeZone?.zoneName
                            entity.isDst = selectedTimeZone?.isDst ?: false
                            entity.daylightStartDate = selectedTimeZone?.daylightStartDate
                            entity.daylightEndDate = selectedTimeZone?.daylightEndDate
                        }
                    }
                }
            }
            // If the first photo has no detail, no request is sent and saved stays false, so
            // closing the dialog cancels resultJob.
            viewModel?.sendBatchSaveIntent(handledPhotoBeans, false)

            // Dismisses without waiting for the save. The outcome arrives through modifyDateResult and
            // ModifyDateFlowCollector.
            dismiss()
        }

        //还原修改
        mBinding.reset.setOnClickListener {
            val handledPhotoBeans = translatePhotoBeans {
                it.apply {
                    photoDetail?.let { entity ->
                        entity.dateTime = "no"
                        entity.timeZoneOffset = 100000
                        entity.zoneName = ""
                        entity.isDst = false
                        entity.daylightStartDate = ""
                        entity.daylightEndDate = ""
                    }
                }
            }
            viewModel?.sendBatchSaveIntent(handledPhotoBeans, false)
            // Same close path as confirm: when a request was sent, its outcome still arrives
            // through resultJob.
            dismiss()
        }

        //监听修改状态
        resultJob = activity3.lifecycleScope.launch {
            // Collects only while the activity is at least STARTED. take(1) ends the job after the
            // first value, whether true, false or null, so at most one outcome reaches
            // ModifyDateFlowCollector. A null viewModel ends the job at once.
            viewModel?.defData?.modifyDateResult
                ?.flowWithLifecycle(activity3.lifecycle)
                ?.take(1)
                ?.collect(ModifyDateFlowCollector(this@ModifyPhotoDateEntryDialog))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unless a request was sent, the wait ends with the dialog. After a send it keeps running
        // on the activity's lifecycleScope until the first result.
        if (!saved) resultJob?.cancel()
    }

    /** The selected photos, each passed through [change] (which edits its detail in place). */
    private fun translatePhotoBeans(change: (PhotoItem) -> PhotoItem): List<PhotoItem> = photoItems.map(change)

    /**
     * Saves the date (and zone offset) of the first of [items] for all of them; the outcome arrives on the view
     * model's modify-date result.
     */
    private fun PhotoPreviewViewModel.sendBatchSaveIntent(items: List<PhotoItem>, showToast: Boolean) {
        // An empty list or a first photo without detail returns before saved is set. Ids come from
        // every photo that has a detail, and the date and offset from the first one. Confirm and
        // reset give all photos the same values, so the first stands for the batch.
        val detail = items.firstOrNull()?.photoDetail ?: return
        saved = true
        val request = ModifyPicDataRequest(items.mapNotNull { it.photoDetail?.id }, detail.dateTime ?: "", detail.timeZoneOffset)
        // modifyPicsDate runs in the view model's scope, so closing the dialog does not cancel it.
        viewModelScope.launch { modifyPicsDate(this@sendBatchSaveIntent, request) }
    }

    //显示时间
    fun showDateTime(time: String) {
        val currentDate = DateTimeUtils.fullDatePattern
        // Both the seeded value and the picker's reformatted value reach this method.
        val date =
            DateTimeUtils.formatMediumDate(DateTimeUtils.parseExifToMillis(time))
        val dayOfWeek = DateTimeUtils.dayOfWeek(
            DateTimeUtils.reformatExifDate(time, currentDate)
        )
        val timeFormat =
            if (StreamRepository.streamCache.getOrDefault("timeFormat", "12") == "12") {
                DateTimeUtils.formatTimeWithAmPm(time)
            } else {
                DateTimeUtils.reformatExifDate(
                    time,
                    "HH:mm"
                )
            }

        mBinding.modifyDate.setContent("$date $dayOfWeek, $timeFormat")
    }

    fun updateTimeZoneLabel() {

        // The language comes from LocaleUtils.createChineseLocale() and is checked against Chinese
        // and Japanese; any other language shows the English label.
        val languageCode = LocaleUtils.createChineseLocale().language
        when {
            languageCode == Locale.CHINESE.language -> {
                mBinding.timeZone.setContent(selectedTimeZone?.label?.zhCN.toString())
            }

            languageCode == Locale.JAPANESE.language -> {
                mBinding.timeZone.setContent(selectedTimeZone?.label?.ja.toString())
            }

            else -> {
                mBinding.timeZone.setContent(selectedTimeZone?.label?.en.toString())
            }
        }
    }
}
