/*
 * Dialog that shows one selectable item for each PlaybackSpeed in a three-column grid. Every item
 * starts unselected, and updateSelectedSpeed later marks the matching entry. onLoadData attaches
 * the click listener, and onBindEvents sets the background, layout manager, spacing and adapter.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.libstyle.R
import com.lorviro.nativevideo.databinding.DialogVideoSelectBinding
import com.lorviro.nativevideo.entity.VideoSpeedModel
import com.lorviro.nativevideo.modules.media.video.VideoActivity

class SpeedPanel(activity: VideoActivity) : VideoDialog<DialogVideoSelectBinding>(activity) {

    val speedItems = ArrayList<VideoSpeedModel>()

    val adapter: VideoSpeedAdapter

    var listener: SpeedViewClickListener? = null

    fun setSpeedCall(call: SpeedViewClickListener) {
        listener = call
    }

    init {
        bindActivity(activity)
        for (type in PlaybackSpeed.entries) {
            // 默认不选中，稍后会根据当前播放速率调整
            speedItems.add(VideoSpeedModel(type, false))
        }
        adapter = VideoSpeedAdapter(speedItems)
    }

    override fun onLoadData() {
        adapter.onItemClickListener = VideoSpeedClickListener(this)
    }

    override fun onBindEvents() {
        // Only an existing, disconnected cast manager gets the overlay color; a null instance or a
        // live connection falls to the dark color.
        if (MiraCastManager.instance?.isConnected() == false) {
            mBinding.root.setBackgroundResource(R.color.fn_bg_overlay)
        } else {
            mBinding.root.setBackgroundResource(com.lorviro.nativevideo.R.color.color_FF151826)
        }
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // Spacing uses 3 columns to match the GridLayoutManager span.
        mBinding.recyclerView.addItemDecoration(GridSpacingDecoration(3, 8))
        mBinding.recyclerView.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedSpeed(speed: Float) {
        for (i in speedItems.indices) {
            val model = speedItems[i]
            // Matching uses exact float equality, so passing 1.5f selects only an entry whose
            // getSpeed() returns exactly 1.5f. If no entry matches, none is selected.
            speedItems[i] = if (model.type.getSpeed() == speed) {
                model.copy(isSelected = true)
            } else {
                model.copy(isSelected = false)
            }
        }
        // The whole list is refreshed because any number of entries may have changed.
        adapter.notifyDataSetChanged()
    }
}
