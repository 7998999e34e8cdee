/*
 * Shows a three-column grid of video quality choices that starts with an automatic option.
 * setQualities fills items and the adapter and marks the selected option. onAttachedToWindow shows
 * either the grid or an empty placeholder, based on items. applyWindowLayout sizes and places the
 * window from isTablet and context.isRtl, and it toggles fullscreen by orientation. Clicks go
 * through QualitySelectListener, which receives this dialog.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.VideoQualityBean
import com.welririx.trimphotolib.databinding.LayoutVideoQualitySelectedBinding

class VideoQualityDialog(
    context: Context,
    mDefaultSelected: VideoQualityBean.Quality
) : BaseAdaptPadDialog<LayoutVideoQualitySelectedBinding>(context) {


    private val items = ArrayList<VideoQualityOption>()
    /**
     * The adapter starts with the default quality marked selected, before any list is set.
     */
    val adapter = QualityAdapter(VideoQualityOption(mDefaultSelected, isAutomatic = false, isSelected = true))

    /**
     * Matches the gravity chosen in applyWindowLayout. Bottom-to-top is used only on a non-tablet
     * when context.isRtl, and the right-side animation otherwise.
     */
    override fun getWindowAnimationRes(): Int =
        if (isTablet) {
            R.style.DialogRightToRightAnimation
        } else {
            if (context.isRtl) R.style.DialogBottomToTopAnimation else
                R.style.DialogRightToRightAnimation
        }

    override fun getDimAmount(): Float =
        0f

    override fun onBindListeners() {

        adapter.setOnItemClickListener(QualitySelectListener(this))
    }

    override fun onInitViews() {
        super.onInitViews()
        isLandscape = context.isRtl
        mBinding.mRvList.run {
            layoutManager = GridLayoutManager(context, 3)
            val space = 8f.dp
            addItemDecoration(SpaceItemDecoration(space, space))
            adapter = this@VideoQualityDialog.adapter
        }
    }

    override fun applyWindowLayout() {
        window?.run {

            val layoutParams = attributes
            layoutParams?.width = getLayoutWidth()
            layoutParams?.height = getLayoutHeight()
            setDimAmount(0f)
            attributes = layoutParams

            setGravity(
                if (isTablet) {
                    Gravity.RIGHT
                } else {
                    if (context.isRtl) Gravity.BOTTOM else Gravity.RIGHT
                }
            )

            setWindowAnimations(getWindowAnimationRes());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                StatusBarUtils.applyInsetsController(window = this)
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // Created once per dialog. The listener reapplies FLAG_LAYOUT_NO_LIMITS after a
            // layout, but only while the decor view is attached to a window.
            if (layoutListener == null) {
                layoutListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                    if (v.windowToken != null) {
                        setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    }
                }
            }
            decorView.addOnLayoutChangeListener(layoutListener)
        }
        val orientation = context.resources.configuration.orientation
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        // Portrait keeps the status bar styled and leaves fullscreen off. Any other orientation
        // makes the window fullscreen.
        window?.run {
            if (isPortrait) {
                SystemBarsStyler.styleStatusBarForTheme(window = this, flags = 2)
                //设置非全屏状态
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Visibility is decided here from items as they are at attach time.
        if (items.isEmpty()) {
            mBinding.run {
                emptyHolder.visibility = View.VISIBLE
                mRvList.visibility = View.GONE
            }
        } else {
            mBinding.run {
                emptyHolder.visibility = View.GONE
                mRvList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On a tablet, the height is full. Otherwise it is half the screen height when context.isRtl,
     * so a screenHeight of 2400 gives 1200, and full height when not.
     */
    override fun getLayoutHeight(): Int {
            val screenHeight = StringResources.screenHeight()
            return if (isTablet) {
                LayoutParams.MATCH_PARENT
            } else {
                if (context.isRtl) screenHeight / 2 else screenHeight
            }
        }

    /**
     * On a tablet, the width is half the screen. Otherwise it is full width when context.isRtl,
     * and half width when not, so 1080 gives 540.
     */
    override fun getLayoutWidth(): Int {
            val screenWidth = StringResources.screenWidth()
            return if (isTablet) {
                screenWidth / 2
            } else {
                if (context.isRtl) LayoutParams.MATCH_PARENT else screenWidth / 2
            }
        }

    override fun getBackgroundResId(): Int =
        R.color.fn_bg_mc_overlay_1

    /**
     * Rebuilds items with the automatic option first. If isAutomatic is true, only that option is
     * selected; otherwise each quality whose resolution equals current's is selected. For example,
     * 1080p and 720p with current 720p give [auto, 1080p, 720p selected].
     */
    fun setQualities(
        mResolutions: List<VideoQualityBean.Quality>,
        current: VideoQualityBean.Quality, automatic: VideoQualityBean.Quality, isAutomatic: Boolean
    ) {
        items.clear()
        // An empty input clears the adapter and leaves items empty, so no automatic option is
        // added.
        if (mResolutions.isEmpty()) {
            adapter.submitList(emptyList<Any?>())
            return
        }
        val list = mResolutions.map {
            VideoQualityOption(it, isAutomatic = false, isSelected = isAutomatic == false && it.resolution == current.resolution)
        }.toMutableList()
        list.add(index = 0, VideoQualityOption(automatic, isAutomatic = true, isSelected = isAutomatic == true))
        items.addAll(list)
        // find takes the first selected option. If none is selected, qualityItem keeps its
        // previous value.
        val selectItem  = items.find { it.isSelected }
        selectItem?.let {
            adapter.qualityItem = it
        }
        adapter.submitList(items)
    }

}
