/*
 * A player settings panel that swaps child fragments in one container: the main settings page, an
 * advanced page, an opening/ending page and that page's time picker. Moves forward slide in from
 * the right and moves back slide in from the left. Each move replaces the page currently shown,
 * with no back stack. initEvent wires each page's listener to these moves, and initView adds the
 * main page first. The orientation recorded in show() sets the window's size, gravity and
 * animation in updateWindowLayout.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.welririx.libstyle.R.color
import com.welririx.libstyle.R.style
import com.lorviro.nativevideo.R.anim
import com.lorviro.nativevideo.databinding.DialogSubtitleBinding
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.util.VideoUtil

class VideoSettingDialog(val videoActivity: VideoActivity) :
    BaseFragmentDialog<DialogSubtitleBinding>(videoActivity, 14), HostHolder {

    val styleFragment = VideoSettingFragment().apply {
        onBindActivity(videoActivity)
    }
    val listFragment = VideoAdvancedSettingFragment().apply {
        onBindActivity(videoActivity)
    }
    /**
     * Lazy, but initEvent reads it to set its listener, so it is built once events are wired.
     */
    val mTitleTrailerSettingFragment by lazy {
        TitleTrailerSettingFragment().apply { onBindActivity(videoActivity) }
    }
    /**
     * Unlike the other pages, this one is not bound with onBindActivity.
     */
    private val mTitleTrailerTimePickFragment by lazy {
        TitleTrailerTimePickFragment()
    }


    override fun initEvent() {
        styleFragment.listener = object : VideoSettingFragment.ClickItemListener {
            override fun showSettingFragment(isTitle: Boolean) {
                val fm = childFragmentManager
                val ft = fm.beginTransaction()
                ft.setCustomAnimations(
                    anim.slide_in_right,
                    anim.slide_out_right,
                    0,
                    0
                )
                // Set before the replace so the page opens in the mode for the item that was
                // tapped.
                mTitleTrailerSettingFragment.isTitleMode = isTitle
                ft.replace(mBinding.layoutFragment.id, mTitleTrailerSettingFragment, null)
                ft.commit()
            }

            override fun showAdvancedSettingFragment() {
                val ft = childFragmentManager.beginTransaction()
                ft.setCustomAnimations(anim.slide_in_right, anim.slide_out_right, 0, 0)
                ft.replace(mBinding.layoutFragment.id, listFragment, null)
                ft.commit()
            }
        }
        mTitleTrailerSettingFragment.settingListener = this
        // The picker's back action returns to the opening/ending page, not to the main page.
        mTitleTrailerTimePickFragment.pickerListener = SlideLeftAction(this)

        // Going back slides in from the left, mirroring the right-side slide that opens the
        // advanced settings.
        listFragment.backListener = BackClickListener {
            val fm = childFragmentManager
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(
                anim.slide_in_left,
                anim.slide_out_left,
                0,
                0
            )
            ft.replace(mBinding.layoutFragment.id, styleFragment, null)
            ft.commit()
        }

    }

    /**
     * Adapts a lambda to the advanced page's BackListener interface.
     */
    private inner class BackClickListener(
        private val onClick: () -> Unit
    ) : VideoAdvancedSettingContract.BackListener {
        override fun showSettingFragmentLeft() = onClick()
    }

    /**
     * This slides left back to the opening/ending page. It takes the host explicitly because it
     * is not an inner class.
     */
    class SlideLeftAction(val host: VideoSettingDialog) {
        /**
         * Reaches the container and fragment manager through host, since this class holds no
         * implicit outer reference.
         */
        fun showSettingFragmentLeft() {
            val fm = host.childFragmentManager
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(anim.slide_in_left, anim.slide_out_left, 0, 0)
            ft.replace(host.mBinding.layoutFragment.id, host.mTitleTrailerSettingFragment, null)
            ft.commit()
        }
    }

    /** The opening/ending page goes back to the first settings page. */
    override fun hidePanel() {
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(anim.slide_in_left, anim.slide_out_left, 0, 0)
        ft.replace(mBinding.layoutFragment.id, styleFragment, null)
        ft.commit()
    }

    /** The opening/ending page opens the time picker for the same side. */
    override fun pickFrame() {
        // Copies the current mode so the picker works on the same side the opening/ending page
        // shows.
        mTitleTrailerTimePickFragment.isTitle = mTitleTrailerSettingFragment.isTitleMode
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(anim.slide_in_right, anim.slide_out_right, 0, 0)
        ft.replace(mBinding.layoutFragment.id, mTitleTrailerTimePickFragment, null)
        ft.commit()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Recorded before super.show so the window layout reads the current orientation.
        isPortrait = VideoUtil.isPortrait(dialogContext)
        super.show(manager, tag)
    }

    override fun initView() {
        val fm = childFragmentManager
        val ft = fm.beginTransaction()
        // The container is empty at this point, so the main page is added rather than replaced.
        ft.add(mBinding.layoutFragment.id, styleFragment)
        ft.commit()
    }

    /**
     * Portrait is full width, 375dp tall and at the bottom. Landscape is 310dp wide, full height
     * and at the end edge. Both orientations use the overlay background color.
     */
    override fun updateWindowLayout() {
        var width = ViewGroup.LayoutParams.MATCH_PARENT
        var height = ViewGroup.LayoutParams.MATCH_PARENT
        val windowAnimations: Int
        val gravity: Int
        if (isPortrait) {
            windowAnimations = style.DialogBottomToTopAnimation
            height = DensityUtil.dp2px(context, 375f)
            gravity = Gravity.BOTTOM
        } else {
            windowAnimations = style.DialogRightToRightAnimation
            width = DensityUtil.dp2px(context, 310f)
            gravity = Gravity.END
        }
        // If there is no dialog or window yet, the layout is left unchanged.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)
        window.setLayout(width, height)
        window.setGravity(gravity)
        window.setBackgroundDrawableResource(color.fn_bg_overlay)
        window.setWindowAnimations(windowAnimations)
        window.setDimAmount(0f)
        decorView.requestLayout()
    }

}
