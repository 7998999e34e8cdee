/*
 * A player side panel for subtitles that swaps child fragments (list, style, search-add, track,
 * language and an add page) inside one container. The list page is added first, and later pages
 * replace it with left or right slide animations. show() records the orientation, which then sets
 * the window's size, gravity and animation. Opening the folder selector registers a listener in
 * SharedLists so a picked subtitle comes back as a SubtitleTask posted to the root view; onDestroy
 * removes that listener.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.DialogSubtitleBinding
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.entity.VideoNavFlutterParams
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.util.VideoUtil

class SubtitleDialog(private val mActivity: VideoActivity): BaseFragmentDialog<DialogSubtitleBinding>(mActivity, 6),
    SubtitleAddFragment.Callback {

    /**
     * Built on first use by showAddPage, with this dialog passed to VideoFragmentProvider as the
     * callback.
     */
    private val subtitleAddFragment by lazy {
        VideoFragmentProvider(mActivity, this)()
    }
    /**
     * Each page is bound to the activity as soon as it is constructed, before any transaction
     * shows it.
     */
    val listFragment = SubtitleListFragment().apply {
        this.onBindActivity(mActivity)
    }
    val styleFragment = SubtitleAdjustFragment().apply {
        this.onBindActivity(mActivity)
    }
    val settingsFragment = SubtitleSearchAddFragment().apply {
        this.onBindActivity(mActivity)
    }
    val trackFragment = SubtitleTrackFragment().apply {
        this.onBindActivity(mActivity)
    }
    val languageFragment = SubtitleLanguageFragment().apply {
        this.onBindActivity(mActivity)
    }

    /**
     * One lazily created instance, so the same object is added to SharedLists and later removed
     * from it.
     */
    val listener: SubtitleSelectListener by lazy {
        object : SubtitleSelectListener {
            override fun onSubtitleSelected(subtitle: SubtitleStream) {
                // Posting runs the task later on the root view's queue, not inside this callback.
                mBinding.root.post(SubtitleTask(1, this@SubtitleDialog, subtitle))

            }
        }
    }

    /**
     * Portrait slides up from the bottom and landscape from the right. updateWindowLayout sets a
     * different landscape style on the window.
     */
    override val animationStyle: Int get() {
        return if (isPortrait) {
            com.welririx.libstyle.R.style.DialogBottomToTopAnimation
        } else {
            com.welririx.libstyle.R.style.DialogRightAnimation
        }
    }

    override fun initView() {
        // Double-checked creation of the shared MiraCastManager instance, locked on its class.
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        val miraCastManager = MiraCastManager.instance
        // The overlay background is used when not connected. If the instance is somehow still
        // null, the solid color is used.
        if (miraCastManager != null && !miraCastManager.isConnected) {
            mBinding.root.setBackgroundResource(com.welririx.libstyle.R.color.fn_bg_overlay)
        } else {
            mBinding.root.setBackgroundResource(R.color.color_FF151826)
        }
        // The container is still empty, so the list page is added rather than replaced.
        childFragmentManager
            .beginTransaction()
            .add(mBinding.layoutFragment.id, listFragment)
            .commit()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Recorded before super.show so the layout and animation that read isPortrait see the
        // current orientation.
        isPortrait = VideoUtil.isPortrait(mActivity)
        super.show(manager, tag)
    }

    /**
     * Gives each page a way back to this dialog. It must run before the pages call their
     * listeners.
     */
    override fun initEvent() {
        listFragment.parentDialog = this
        styleFragment.listener = this
        settingsFragment.dialog = this
        trackFragment.listener = this
        languageFragment.listener = this
    }

    override fun updateWindowLayout() {
        // Portrait is full width, 406dp tall and at the bottom. Landscape is 310dp wide, full
        // height and at the end edge.
        val animationStyle = if (isPortrait)  com.welririx.libstyle.R.style.DialogBottomToTopAnimation else com.welririx.libstyle.R.style.DialogRightToRightAnimation
        val width = if (isPortrait)  ViewGroup.LayoutParams.MATCH_PARENT else DensityUtil.dp2px(context, 310f)
        val height = if (isPortrait) DensityUtil.dp2px(context, 406f) else ViewGroup.LayoutParams.MATCH_PARENT
        val gravity = if (isPortrait) Gravity.BOTTOM else Gravity.END
        // If there is no window yet, nothing is changed.
        val window = dialog?.window ?: return
        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)
        window.setLayout(width, height)
        window.setGravity(gravity)
        window.setWindowAnimations(animationStyle)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setDimAmount(0f)
        window.decorView.requestLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that openFolderSelector registered. Reading listener here builds it
        // if it was never built.
        val listeners = SharedLists.items
        val subtitleSelectListener = listener
        listeners.remove(subtitleSelectListener)

    }

    /**
     * 选择字幕
     */
    fun selectSubtitle(subtitle: SubtitleStream?) {
        // With no subtitle, the add page slides in from the left when NetworkConfig.isDebugEnabled
        // is set; otherwise the list page is shown.
        if (subtitle == null) {
            if (NetworkConfig.isDebugEnabled) {
                showAddPage(false)
            } else {
                showListPage()
            }
            return
        }
        val subtitles = listFragment.subtitles
        // Only the first selected entry is cleared. The add below appends without checking for an
        // equal entry already in the list.
        val selected = subtitles.firstOrNull { it.isSelected == true }
        selected?.isSelected = false
        subtitle.isSelected = true
        listFragment.subtitles.add(subtitle)
        listFragment.refreshAdapter()
        listFragment.applySubtitle(subtitle, true)
        // When playInfo is null, the guid is not stored.
        listFragment.playInfo?.subtitleGuid = subtitle.guid
    }

    /**
     * The list page always enters from the left, the back direction.
     */
    override fun showListPage() {
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, 0, 0)
            .replace(mBinding.layoutFragment.id, listFragment)
            .commit()
    }

    fun showSettingPageLeft() {
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, 0, 0)
            .replace(mBinding.layoutFragment.id, settingsFragment)
            .commit()
    }

    fun showSettingPageRight() {
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, 0, 0)
            .replace(mBinding.layoutFragment.id, settingsFragment)
            .commit()
    }

    /**
     * isRight sets the direction of both the enter and the exit animation.
     */
    fun showAddPage(isRight: Boolean) {
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(if (isRight) R.anim.slide_in_right else R.anim.slide_in_left, if (isRight) R.anim.slide_out_right else R.anim.slide_out_left, 0, 0)
            .replace(mBinding.layoutFragment.id, subtitleAddFragment)
            .commit()
    }

    /**
     * Sends the media guid (an empty string when absent) and the usable dialog height to the
     * Flutter folder selector route.
     */
    fun openFolderSelector() {
        val params = hashMapOf<String, Any>()
        params["mediaGuid"] = VideoDataController.getInstance().mediaGuid ?: ""
        val windowManager =
            requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.getDefaultDisplay()
        val size = IntArray(2)
        val displayMetrics = DisplayMetrics()

        display.getMetrics(displayMetrics)
        size[0] = displayMetrics.widthPixels
        size[1] = displayMetrics.heightPixels
        // 取dialog容器的实际高度
        params["dialogHeight"] = (size[1] - DensityUtil.dp2px(context, 62f)).toFloat()
        val data = VideoNavFlutterParams("/mediaFolderSelector", params)
        FlutterRouteHolder.routeManager?.pushVideoToFlutterDialog(data, FolderSelectorCallback(this, 0))
        val dataListener = listener
        // The contains check keeps repeated openings from registering the listener twice.
        if (!SharedLists.items.contains(dataListener)) {
            SharedLists.items.add(dataListener)
        }
    }

    override fun onPageSelected(page: Int) {
        // Page 1 shows the list and page 2 the settings page from the right. Page 3 opens the
        // folder selector or, on smaller screens, takes the event path below.
        when (page) {
            1 -> {
                showListPage()
            }

            2 -> {
                showSettingPageRight()
            }

            3 -> {
                val context = context
                // Without an attached context, page 3 does nothing.
                if (context != null) {
                    // Devices whose shorter screen side is at least 600dp open the folder selector directly
                    val screenSize = ScreenUtils.getScreenSize(context)
                    // The loop keeps the smaller of the two sides. For example, 1080x2400px at
                    // density 2.75 gives 1080/2.75+0.5 = 393.2, which becomes 393; that is below
                    // 600, so the event path runs.
                    var minSide = screenSize[0]
                    for (index in 0 until 2) {
                        minSide = minOf(minSide, screenSize[index])
                    }
                    if ((minSide / context.resources.displayMetrics.density + 0.5f).toInt() >= 600) {
                        openFolderSelector()
                        return
                    }
                    // On smaller screens, this posts a disable_landscape settings entry with
                    // enabled set to null, then queues DispatchRunnable3 on the root view.
                    EventBus.getDefault().post(SettingsEntry().apply {
                        this.name = "disable_landscape"
                        this.enabled = null
                    })
                    mBinding.root.post(DispatchRunnable3(this, 1))
                }
            }
        }
    }
}
