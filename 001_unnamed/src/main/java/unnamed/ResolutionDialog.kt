/*
 * Shows a dialog for picking video playback quality. The quick page is a grid of entries. The
 * custom page has a horizontal row of resolutions over a grid of bitrates for one resolution.
 * onBindEvents sets the background and wires the three RecyclerViews to the lateinit adapters, so
 * those adapters must be set first or the access throws. onLoadData attaches the click listeners.
 * setData fills the adapters, the m3u8 tags and the selection labels.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R
import com.lorviro.nativevideo.R as NativeR
import com.lorviro.nativevideo.databinding.DialogVideoResolutionBinding
import com.lorviro.nativevideo.entity.PlayQualityModel

class ResolutionDialog(context: Context) : VideoDialog<DialogVideoResolutionBinding>(context) {

    /**
     * Holds the last non-empty dataList given to setData, and reading it before then throws.
     */
    lateinit var qualityList: List<PlayQualityModel>

    lateinit var resolutionAdapter: VideoResolutionAdapter
    lateinit var customAdapter: VideoResolutionCustomAdapter
    lateinit var detailAdapter: ResolutionAdapter
    lateinit var callback: ResolutionSelectAction

    override fun onBindEvents() {
        // Creates the shared MiraCastManager once, checking again under the class lock so two
        // callers cannot both create it.
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        val miraCastManager = MiraCastManager.instance
        // A connected cast, or a missing manager, gets the fixed dark color; otherwise the overlay
        // color is used.
        val backColor = if (miraCastManager == null || miraCastManager.isConnected) {
            NativeR.color.color_FF151826
        } else {
            R.color.fn_bg_overlay
        }
        mBinding.root.setBackgroundResource(backColor)

        mBinding.recyclerViewExt.run {
            val gridLayoutManager = GridLayoutManager(context, 3)
            layoutManager = gridLayoutManager
            // Three columns with spacing 8 match the GridLayoutManager span count of 3.
            addItemDecoration(GridSpacingDecoration(3, 8))
            adapter = resolutionAdapter
        }

        mBinding.recyclerViewCustom.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = customAdapter
        }

        mBinding.recyclerViewCustomDetails.run {
            val gridLayoutManager = GridLayoutManager(context, 3)
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingDecoration(3, 8))
            adapter = detailAdapter
        }
    }

    override fun onLoadData() {
        resolutionAdapter.addItemChildClickListener(NativeR.id.pcl_resolution, SelectQualityClickListener(this))

        mBinding.llSetting.setOnClickListener(SettingClickListener(this))

        mBinding.llBack.setOnClickListener(BackClickListener(this))

        customAdapter.itemClickListener = ModeSelectClickListener(this, 2)
        // Both grids route taps on pcl_resolution through SelectQualityClickListener, so a quality
        // picked on either page takes the same path.
        detailAdapter.addItemChildClickListener(NativeR.id.pcl_resolution, SelectQualityClickListener(this))
    }

    /** Shows the custom page (resolutions and their bitrates, with the back row) or the quick list. */
    fun showCustomPage(show: Boolean) {
        mBinding.clCustom.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.llBack.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.clExt.visibility = if (show) View.GONE else View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun setData(
        dataList: ArrayList<PlayQualityModel>,
        resolutionExtList: ArrayList<PlayQualityModel>,
        customList: ArrayList<PlayQualityModel>,
        selectedResolution: String?,
        selectedBitrate: Long?,
        hasSelection: Boolean?,
        selectedEnabled: Boolean?,
        isM3u8Mode: Boolean
    ) {
        // This value is computed before the empty check but only used to decide whether the
        // settings row is shown.
        val isCloudStorage = CloudStorageUtil.isCloudStorage(PlaybackState2.mediaStreamInfo)
        // An empty list only shows the empty label and returns, leaving the adapters and other
        // views unchanged.
        if (dataList.isEmpty()) {
            mBinding.tvEmpty.visibility = View.VISIBLE
            return
        }
        // The tip and tag are hidden first, so only the branch below that needs them shows them
        // again.
        mBinding.tvM3u8Tips.visibility = View.GONE
        mBinding.vM3u8Tag.visibility = View.GONE
        if (isM3u8Mode) {
            // For example, [true, false] gives allM3u8 false and anyM3u8 true, so only the first
            // entry is tagged. [true, true] makes both true, so nothing is tagged. [false, false]
            // makes anyM3u8 false, so the first entry is tagged. A null isM3u8 counts toward
            // anyM3u8 but not toward allM3u8. An empty list makes anyM3u8 false, so it shows the
            // tip with no entries to tag.
            val allM3u8 = resolutionExtList.isEmpty() || resolutionExtList.all { it.isM3u8 == true }
            val anyM3u8 = resolutionExtList.isNotEmpty() && !resolutionExtList.all { it.isM3u8 == false }
            // When every entry is m3u8 none is singled out, and the tip stays hidden.
            if (anyM3u8 && allM3u8) {
                resolutionExtList.forEach {
                    it.showM3u8Tag = false
                }
            } else if (anyM3u8) {
                resolutionExtList.forEach {
                    it.showM3u8Tag = it.isM3u8 == true
                }
                mBinding.vM3u8Tag.visibility = View.VISIBLE
                mBinding.tvM3u8Tips.visibility = View.VISIBLE
                mBinding.tvM3u8Tips.text = ResUtils.formatString(NativeR.string.cloud_option_low_risk_preferred, ResUtils.getString(R.string.icon_star_fill))
            } else {
                // No m3u8 entries: the first entry is marked instead
                resolutionExtList.forEachIndexed { index, it ->
                    it.showM3u8Tag = index == 0
                }
                mBinding.vM3u8Tag.visibility = View.VISIBLE
                mBinding.tvM3u8Tips.visibility = View.VISIBLE
                mBinding.tvM3u8Tips.text = ResUtils.formatString(NativeR.string.cloud_option_low_risk_preferred, ResUtils.getString(R.string.icon_star_fill))
            }
        } else {
            // Outside m3u8 mode, tags left over from an earlier call are cleared.
            resolutionExtList.forEach {
                it.showM3u8Tag = false
            }
        }
        mBinding.tvEmpty.visibility = View.GONE
        qualityList = dataList
        // The quick grid, the resolution row and the bitrate grid each get the selection they use
        // to highlight their current item.
        resolutionAdapter.selectedFlag = hasSelection
        resolutionAdapter.selectedResolution = selectedResolution
        resolutionAdapter.selectedBitrate = selectedBitrate
        resolutionAdapter.selectedEnabled = selectedEnabled
        resolutionAdapter.m3u8Mode = isM3u8Mode
        resolutionAdapter.submitList(resolutionExtList)
        customAdapter.hasSelection = hasSelection
        customAdapter.selectedResolution = selectedResolution
        customAdapter.submitList(customList)
        detailAdapter.hasSelection = hasSelection
        detailAdapter.selectedBitrate = selectedBitrate
        // hasSelection is nullable, and only true shows the selection row; null or false take the
        // else branch.
        if (hasSelection == true) {
            mBinding.viewExt.visibility = View.VISIBLE
            mBinding.tvSelect.visibility = View.VISIBLE
            val qualityModel = qualityList.firstOrNull { it.resolution == selectedResolution }
            // The label uses the display string of the first model with the selected resolution.
            // It falls back to the raw resolution, then to an empty string.
            val modeLabel = qualityModel?.resolutionStr ?: selectedResolution ?: ""
            mBinding.tvSelect.text = "$modeLabel\n${formatBitrate(selectedBitrate)}"
            val detailList = ArrayList<PlayQualityModel>()
            for (item in dataList) {
                if (item.resolution == selectedResolution) {
                    detailList.add(item)
                }
            }
            detailAdapter.submitList(detailList)
            // indexOfFirst gives -1 when customList has no entry for the selected resolution.
            val selectedIndex = customList.indexOfFirst { it.resolution == selectedResolution }
            mBinding.recyclerViewCustom.scrollToPosition(selectedIndex)
            // This is the same label and bitrate on one line, with spaces removed from the
            // formatted bitrate.
            mBinding.tvResolution.text = "$modeLabel ${formatBitrate(selectedBitrate).replace(" ", "", false)}"
        } else {
            // Nine or more quick entries keep the selection row's space (INVISIBLE) instead of
            // collapsing it (GONE).
            if (resolutionExtList.size >= 9) {
                mBinding.viewExt.visibility = View.INVISIBLE
                mBinding.tvSelect.visibility = View.INVISIBLE
            } else {
                mBinding.viewExt.visibility = View.GONE
                mBinding.tvSelect.visibility = View.GONE
            }
            val detailList = ArrayList<PlayQualityModel>()
            // With no selection, the bitrate grid shows entries sharing the first quality's
            // resolution. first() cannot throw here because the empty case returned earlier.
            for (item in qualityList) {
                if (item.resolution == qualityList.first().resolution) {
                    detailList.add(item)
                }
            }
            detailAdapter.submitList(detailList)
        }
        // Settings are hidden in m3u8 mode or for cloud storage.
        mBinding.llSetting.visibility = if (isM3u8Mode || isCloudStorage) View.GONE else View.VISIBLE
        // post runs ResolutionPostRunnable later on tvSelect's message queue, after the visibility
        // and text changes above.
        mBinding.tvSelect.post(ResolutionPostRunnable(this , 1))
    }
}
