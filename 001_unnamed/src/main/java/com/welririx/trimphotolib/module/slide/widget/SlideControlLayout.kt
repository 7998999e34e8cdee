/*
 * Overlays slideshow controls on a slide preview fragment: a title bar with close and settings
 * buttons, previous, next and play buttons, and a seek bar with time labels. Clicks are forwarded
 * to the fragment held in `fragment`. Previous and next move its view pager using the
 * SlideLoopAdapter's index history. Play toggles the preview controller and the auto player, and
 * settings opens a dialog that rebinds content when dismissed. While mIsPlaying is true, a
 * coroutine from checkPlayingStatus hides the controls after 3 idle seconds, and each button
 * action restarts that timer.
 */
package com.welririx.trimphotolib.module.slide.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welririx.libstyle.R as StyleR
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutSlideControlBinding
import com.welririx.trimphotolib.views.BaseFvmLifeCycleFrameLayout
import com.welririx.trimphotolib.views.TitleBar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.NextIndexProvider
import unnamed.PhotoDateState
import unnamed.StringResources
import unnamed.AutoPlayer
import unnamed.PhotoCarousel
import unnamed.SlideLoopAdapter
import unnamed.SlideNavigationTracker
import unnamed.SlidePreviewFragment
import unnamed.SlideSettingDialog
import unnamed.dp
import unnamed.getStatusHeight

class SlideControlLayout(context: Context, attr: AttributeSet?) :
    BaseFvmLifeCycleFrameLayout<PhotoDateState>(context, attr),
    TitleBar.TitleBarClickListener,
    View.OnClickListener {
    /**
     * Assigned by the owner; while it is null, the button handlers do nothing except restart the
     * auto-hide timer.
     */
    var fragment: SlidePreviewFragment? = null
    private var playJob: Job? = null
    /**
     * Starts true, so the auto-hide loop hides the controls before any play state is reported; the
     * settings dialog also writes it through the fragment's binding.
     */
    var mIsPlaying: Boolean = true

    var mBinding: LayoutSlideControlBinding

    init {
        // Inflating with attachToRoot true adds the layout as a child of this frame layout before
        // it is bound.
        mBinding =
            LayoutSlideControlBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.layout_slide_control, this, true)
            )
    }

    // Hides the title bar and bottom controls every 3 seconds while playing.
    fun checkPlayingStatus() {
        // Cancelling the old job keeps a single loop alive and restarts the 3-second countdown, so
        // each call postpones hiding.
        playJob?.cancel()
        playJob =
            lifecycleScope.launch {
                while (isActive) {
                    delay(3000L)
                    // The flag is checked after each delay, so pausing stops the hiding without
                    // ending the loop, and hiding resumes once playing is set again.
                    if (mIsPlaying) {
                        mBinding.titleBar.visibility = View.GONE
                        mBinding.layoutBottom.visibility = View.GONE
                    }
                }
            }
    }

    fun setLastEnabled(enabled: Boolean) {
        mBinding.tvLast.isEnabled = enabled
    }

    fun updatePlayState(playing: Boolean) {
        // Only records the flag and swaps the icon to pause while playing; the bars are hidden
        // later by the loop, not here.
        mIsPlaying = playing
        mBinding.tvPlay.text =
            if (playing) {
                StringResources.getString(StyleR.string.icon_pause)
            } else {
                StringResources.getString(StyleR.string.icon_play_fill)
            }
    }

    fun resetProgress() {
        // Returning early skips rewriting both time labels when the bar is already at zero.
        if (mBinding.seekBar.progress == 0 && mBinding.seekBar.secondaryProgress == 0) {
            return
        }
        mBinding.seekBar.progress = 0
        mBinding.seekBar.secondaryProgress = 0
        mBinding.tvPosition.text = StringResources.getString(R.string._00_00_00_)
        mBinding.tvTotalTime.text = StringResources.getString(R.string._00_00_00_)
    }

    fun toggleControls(): Boolean {
        // isShown also needs every ancestor to be visible and attached, so a hidden parent sends
        // this to the show branch.
        if (mBinding.layoutBottom.isShown && mBinding.titleBar.isShown) {
            mBinding.titleBar.visibility = View.GONE
            mBinding.layoutBottom.visibility = View.GONE
        } else {
            // Restarting the loop when showing gives the controls a full 3 seconds before they
            // auto-hide.
            checkPlayingStatus()
            mBinding.titleBar.visibility = View.VISIBLE
            mBinding.layoutBottom.visibility = View.VISIBLE
        }
        // Reports the resulting state, e.g. false right after hiding, true after showing while
        // attached.
        return mBinding.layoutBottom.isShown && mBinding.titleBar.isShown
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mBinding.seekBar.setPadding(0, 0, 0, 0)
        mBinding.titleBar.setColor(StyleR.color.fn_text_white)
        mBinding.titleBar.getLeftButton().setText(StyleR.string.icon_close)
        mBinding.titleBar.setOnTitleBarBtnClickListener(this)
        mBinding.titleBar.addRightButtons(
            PressedTextView(context, null).apply {
                // The settings button is a text view drawn with an icon font from assets, tinted
                // white when pressed.
                typeface = Typeface.createFromAsset(context.assets, "fonts/TrimIcons.ttf")
                text = StringResources.getString(StyleR.string.icon_setting)
                setPressedColorValue(
                    ThemeSkinService.getInstance().currentThemeSkinPack.getColor(StyleR.color.fn_text_white)
                )
                setTextSize(24F)
            }
        )

        mBinding.tvLast.setOnClickListener(this)
        mBinding.tvNext.setOnClickListener(this)
        mBinding.tvPlay.setOnClickListener(this)

        // Each attach starts a fresh auto-hide loop.
        checkPlayingStatus()
    }

    override fun onButtonGroupClick(v: View) {
        fragment?.let { previewFragment ->
            SlideSettingDialog(previewFragment.requireContext())
                .apply {
                    setOnDismissListener {
                        // Rebinding with all data applies the dialog's settings; the first
                        // argument is the negation of isFirstPlay.
                        previewFragment.bindContentData(!previewFragment.isFirstPlay(), needAllData = true)
                    }
                    setOnShowListener {
                        // Clearing the flag on show stops the loop from hiding controls while the
                        // dialog is open.
                        previewFragment.mBinding.layoutControl.mIsPlaying = false
                    }
                }
                .show()
        }
    }

    override fun onClick(v: View?) {
        if (v == mBinding.tvLast) {
            fragment?.apply {
                // The mode is switched to button-driven, and auto switching is turned off, before
                // the pager is moved.
                playMode = AutoPlayer.PlayMode.BUTTON
                onPlayModeChanged()
                previewController?.let { controller ->
                    controller.isManualSwitch = true
                    val viewPager = controller.viewPager
                    val adapter = viewPager.adapter as? SlideLoopAdapter
                    if (adapter != null) {
                        adapter.isAutoSwitch = false
                        adapter.switchMode = PhotoCarousel.SwitchMode.BUTTON
                        // Step back through the recorded index history
                        val history = adapter.history
                        var index: Int? = null
                        // When current differs from the index at the cursor, the first press
                        // returns to that index without moving the cursor. Only when they match
                        // does the cursor step back, e.g. indices [4,9,2], cursor 2, current 2
                        // gives cursor 1 and index 9. At cursor 0 with a match, index stays null
                        // and the pager does not move.
                        val recorded = history.indices.getOrNull(history.cursor)
                        if (recorded != null) {
                            if (history.current != recorded) {
                                history.current = recorded
                                index = recorded
                            } else if (history.cursor > 0) {
                                history.cursor--
                                history.current = history.indices[history.cursor]
                                index = history.current
                            }
                        }
                        if (index != null) {
                            // The page before the current one is remapped to the chosen index,
                            // then the pager scrolls there with animation.
                            val position = adapter.currentPosition - 1
                            adapter.updatePositionIndex(position, index, adapter.positionIndexMap[position])
                            adapter.currentPosition = position
                            viewPager.setCurrentItem(position, true)
                        }
                        // Runs even when no step back happened.
                        SlideNavigationTracker.onNavigated(controller)
                    }
                }
            }

            checkPlayingStatus()
        } else if (v == mBinding.tvNext) {
            fragment?.apply {
                playMode = AutoPlayer.PlayMode.BUTTON
                onPlayModeChanged()
                previewController?.let { controller ->
                    controller.isManualSwitch = true
                    val viewPager = controller.viewPager
                    val adapter = viewPager.adapter as? SlideLoopAdapter
                    if (adapter != null) {
                        adapter.isAutoSwitch = false
                        adapter.switchMode = PhotoCarousel.SwitchMode.BUTTON
                        // Step forward through the history, or record a newly provided index
                        val history = adapter.history
                        val provider = NextIndexProvider(adapter)
                        val index: Int
                        // Behind the end of the history, the recorded index is replayed, e.g.
                        // indices [4,9,2], cursor 1 gives cursor 2 and index 2. At the end, the
                        // provider derives a new index from current and appends it, so the history
                        // grows with each step past its end.
                        if (history.cursor < history.indices.lastIndex) {
                            index = history.indices[++history.cursor]
                            history.current = index
                        } else {
                            index = provider(history.current)
                            history.indices.add(index)
                            history.cursor = history.indices.lastIndex
                            history.current = index
                        }
                        // Unlike previous, this always advances one page.
                        val position = adapter.currentPosition + 1
                        adapter.updatePositionIndex(position, index, adapter.positionIndexMap[position])
                        adapter.currentPosition = position
                        viewPager.setCurrentItem(position, true)
                        SlideNavigationTracker.onNavigated(controller)
                    }
                }
            }

            checkPlayingStatus()
        } else if (v == mBinding.tvPlay) {
            // Unlike previous and next, play does not restart the auto-hide timer.
            val fragment = this.fragment ?: return

            val item =
                fragment.loopAdapter?.let {
                    // The item is resolved from the pager's current page before toggling, using
                    // the adapter's real position for that page.
                    it.items[it.getRealPosition(fragment.mBinding.viewPager2.currentItem)]
                }

            // The layoutControl play flag is compared before and after the toggle; the auto player
            // is started, or its countdown cancelled, only if the toggle changed that flag.
            val lastIsPlaying = fragment.mBinding.layoutControl.mIsPlaying
            fragment.previewController?.let {
                if (it.paused) {
                    it.resume()
                } else {
                    it.pause()
                }
            }
            val curIsPlaying = fragment.mBinding.layoutControl.mIsPlaying
            if (lastIsPlaying != curIsPlaying) {
                if (curIsPlaying) {
                    fragment.autoPlayer?.start()
                } else {
                    fragment.autoPlayer?.countDown?.cancel()
                }
            }
            // For video-only items, the current page fragment is also told to resume.
            if (item != null && item.isOnlyVideo()) {
                fragment.currentFragment?.onResumePage()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Any exception in the resize is swallowed, e.g. missing layout params, leaving the title
        // bar unchanged.
        runCatching {
            val isPortrait =
                context?.resources?.configuration?.orientation ==
                        Configuration.ORIENTATION_PORTRAIT

            val layoutParams = mBinding.titleBar.layoutParams

            // In portrait, the status bar height is added to the 52dp height and used as top
            // padding, so the buttons sit below the status bar; in landscape, the bar is 52dp with
            // no top padding.
            layoutParams.height =
                if (isPortrait) (52f.dp + getStatusHeight()) else 52f.dp

            mBinding.titleBar.layoutParams = layoutParams

            mBinding.titleBar.setPadding(
                mBinding.titleBar.paddingLeft,
                if (isPortrait) getStatusHeight() else 0,
                mBinding.titleBar.paddingRight,
                mBinding.titleBar.paddingBottom
            )
        }
    }

    override fun onLeftBtnClick(v: View) {
        // The close button releases the fragment's binding; nothing happens when no fragment is
        // set.
        fragment?.run { releaseBinding() }
    }
}
