/*
 * Shows a panel for adjusting the subtitle time offset, vertical position and font scale of the
 * playing video. The fragment keeps working copies of these three values, loads them from
 * VideoDataController's subtitle, changes them from buttons, seek bars and a typed offset field,
 * and pushes them back through applySubtitleSettings. updateUi is the common path: it redraws the
 * field and both bars, checks the offset against the duration, then applies the settings. The
 * flags editing and updatingText keep typing apart from text the code sets itself, and a global
 * layout listener commits typed input when the keyboard closes. onDestroy copies the subtitle
 * values into AppConfig's play entity and saves them.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.welririx.libstyle.R as StyleR
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.FragmentSubtitleAdjustBinding
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.views.PressedTextView
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.VideoUtil
import kotlin.jvm.internal.Ref

class SubtitleAdjustFragment : VideoFragmentBase<FragmentSubtitleAdjustBinding>(), View.OnClickListener, IVideoStateListener, TextWatcher {
    val TAG = "SubTitleAdjustFragment"
    /**
     * Starts from the application's orientation and is then updated by orientation states. It
     * decides whether animatePanel runs and is passed to adjustSubTitle.
     */
    var portrait = VideoUtil.isPortrait(NetworkConfig.getApplication())
    var listener: SubtitleSelectionCallback? = null
    /**
     * Set by typing and cleared by showOffsetInput. While true, updateUi shows a zero offset as
     * formatted text instead of leaving the field empty.
     */
    var editing = false
    /**
     * True while the code writes the field, so onTextChanged ignores that text. It is cleared in a
     * posted runnable, which keeps it set through the watcher callbacks fired synchronously by
     * setText.
     */
    var updatingText = false
    var timeOffset = 0.0

    /**
     * position and fontScale mirror the progress of sbPosition and sbFontSize.
     */
    var position = 0
    var fontScale = 0
    companion object {
        @JvmStatic
        fun setViewEnabled(view: TextView, isEnabled: Boolean) {
            view.setEnabled(isEnabled)
            if (view is PressedTextView) {
                view.setPressedColor(if (isEnabled) StyleR.color.fn_text_white else R.color.color_FF666A7F)
            } else if (view is AppCompatEditText) {
                if (isEnabled) {
                    view.setFocusableInTouchMode(true)
                    view.requestFocus()
                    view.setTextColor(ResourceHelper.getColor(StyleR.color.fn_text_white))
                } else {
                    view.setTextColor(ResourceHelper.getColor(R.color.color_FF666A7F))
                    view.setFocusableInTouchMode(false)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Normalizes the typed offset: one dot, one decimal, leading "0." and no stray leading "-" or "0".
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Each setText below runs while updatingText is false, so the watcher re-enters with the
        // corrected text and can apply a further rule.
        if (!updatingText) {
            editing = true
            val input = s.toString()
            val dotCount = input.count { it == '.' }
            // Keeps the first dot and removes later ones, so "1.2.3" becomes "1." plus "23",
            // giving "1.23". The re-entered call then cuts that to "1.2".
            if (dotCount > 1) {
                val firstDotIndex = s.toString().indexOf(".")
                val head = s.toString().substring(0, firstDotIndex + 1)
                val tail = s.toString().substring(firstDotIndex + 1)
                val newText = head + tail.replace(".", "")
                binding?.etOffsetSecond?.setText(newText)
                binding?.etOffsetSecond?.setSelection(newText.length)
            } else if (s.toString().contains(".") && s.length - 1 - s.toString().indexOf(".") > 1) {
                val newText = s.toString().subSequence(0, s.toString().indexOf(".") + 2)
                binding?.etOffsetSecond?.setText(newText)
                binding?.etOffsetSecond?.setSelection(newText.length)
            } else if (s.toString().trim().substring(0) == ".") {
                val newText = "0$s"
                binding?.etOffsetSecond?.setText(newText)
                binding?.etOffsetSecond?.setSelection(2)
            } else {
                // A "-" followed by "." or another "-" falls back to just "-".
                if (s.toString().trim().startsWith("-") && s.toString().trim().length > 1) {
                    if (s.toString().substring(1, 2) == "." || s.toString().substring(1, 2) == "-") {
                        binding?.etOffsetSecond?.setText(s.subSequence(0, 1))
                        binding?.etOffsetSecond?.setSelection(1)
                        return
                    }
                }
                // A leading zero must be followed by a dot, so "05" falls back to "0".
                if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                    if (s.toString().substring(1, 2) != ".") {
                        binding?.etOffsetSecond?.setText(s.subSequence(0, 1))
                        binding?.etOffsetSecond?.setSelection(1)
                        return
                    }
                }
                // Partial input such as "-" or "" leaves the previous timeOffset unchanged.
                val toDoubleOrNull = s.toString().toDoubleOrNull()
                if (toDoubleOrNull != null) {
                    timeOffset = toDoubleOrNull
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        binding?.layoutTitle?.setOnClickListener(this)
        binding?.layoutReset?.setOnClickListener(this)
        binding?.tvDelay?.setOnClickListener(this)
        binding?.tvFast?.setOnClickListener(this)
        binding?.etOffsetSecond?.addTextChangedListener(this)
        binding?.sbPosition?.setOnTouchListener(PositionTouchListener(this))
        binding?.sbFontSize?.setOnTouchListener(PgsSubtitleTouchListener(this))
        binding?.sbFontSize?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // updateUi writes this same value back to the bar, then applies the new scale.
                fontScale = seekBar?.progress ?: 0
                updateUi()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        binding?.sbPosition?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                position = seekBar?.progress ?: 0
                updateUi()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Watches the window layout to detect the soft keyboard opening and closing.
        val activity = requireActivity()
        val decorView = activity.window.decorView
        val rect = Rect()
        val ref = Ref.IntRef()
        // The listener is kept in KeyboardStateObserver so that onDestroy can detach the same
        // instance. When the keyboard closes during typing, the current text is committed with the
        // unit string.
        KeyboardStateObserver.layoutListener = KeyboardLayoutListener(decorView, rect, ref) { isOpen: Boolean ->
            if (!isOpen && editing) {
                showOffsetInput(binding?.etOffsetSecond?.getText().toString(),
                    getString(R.string.second)
                )
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardStateObserver.layoutListener)
    }

    /**
     * Text that already ends with the unit string is not parsed again. For other text, unparseable
     * input such as "abc" becomes "0.0", which gives an offset of 0.0. updateUi then rewrites the
     * field from timeOffset in every case.
     */
    fun showOffsetInput(text: String, second: String) {
        editing = false
        if (!text.endsWith(second)) {
            updatingText = true
            var input = text
            try {
                input.toDouble()
            } catch (e: Throwable) {
                input = "0.0"
            }
            timeOffset = input.toDouble()
            val display = String.format("%s%s", if (!(timeOffset <= 0.0)) input else "0.0", second)
            binding?.etOffsetSecond?.setText(display)
            binding?.etOffsetSecond?.setSelection(display.length)
            binding?.root?.post {
                updatingText = false
            }
        }
        updateUi()
    }

    /**
     * The delay and fast buttons and the offset field are enabled only when the subtitle reports
     * isExternal as true; a null value counts as false.
     */
    override fun initViews() {
        loadSubtitleSettings()
        updateUi()
        binding?.tvDelay?.let {
            setViewEnabled(it, VideoDataController.getInstance().subtitle.isExternal ?: false)
        }
        binding?.tvFast?.let {
            setViewEnabled(it, VideoDataController.getInstance().subtitle.isExternal ?: false)
        }
        binding?.etOffsetSecond?.let {
            setViewEnabled(it, VideoDataController.getInstance().subtitle.isExternal ?: false)
        }
    }

    override fun setupViews() {
        binding?.tvDelay?.setBgColor(R.drawable.bg_adjust_subtitle_btn)
        binding?.tvFast?.setBgColor(R.drawable.bg_adjust_subtitle_btn)
        // The keyboard's action key is labelled with the finish string and uses the Enter key code
        // as its action id.
        binding?.etOffsetSecond?.setImeActionLabel(getString(R.string.finish), KeyEvent.KEYCODE_ENTER)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Slides the video up when the panel attaches and back down on detach; animatePanel skips
        // this in landscape.
        animatePanel(true)
    }

    override fun onDetach() {
        super.onDetach()
        animatePanel(false)
    }

    override fun onPause() {
        super.onPause()
        // Commits typed input that the keyboard listener has not yet handled.
        if (editing) {
            showOffsetInput(binding?.etOffsetSecond?.getText().toString(),
                getString(R.string.second))
        }
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        super.onVideoStateChanged(videoState)
        // Moves the video up by half of 406dp in portrait, the same end position animatePanel uses
        // when opening, and back to 0 in landscape.
        if (videoState is PlayerState.OrientationState) {
            portrait = videoState.isPortrait
            applySubtitleSettings()
            if (hasBinding()) {
                if (portrait) {
                    trimVideo?.setTranslationY(
                        (-DensityUtil.dpToPx(
                            getContext(),
                            406f
                        ).toFloat()) / 2)
                } else {
                    trimVideo?.setTranslationY(0f)
                }
            }
        }
    }

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            // On the first prepared or playing state, the fragment reloads and reapplies the
            // subtitle values. It then removes itself as a listener, so later states are ignored
            // until onBindActivity registers it again.
            VideoPlayState.STATE_PREPARED, VideoPlayState.STATE_PLAYING -> {
                loadSubtitleSettings()
                applySubtitleSettings()
                trimVideo?.videoStateController?.removeStateListener(this)
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by comparing the clicked view with the binding's views.
        val id = v
        when (id) {
            binding?.layoutTitle -> listener?.showListPage()
            binding?.tvDelay -> {
                // Each press moves the offset by 0.1 s, rounded to one decimal so repeated steps
                // do not drift.
                timeOffset = Math.round((timeOffset - 0.1) * 10) / 10.0
                updateUi()
            }
            binding?.tvFast -> {
                // Rounding to tenths keeps the steps exact. From 0.2, adding 0.1 gives about
                // 0.30000000000000004, times 10 rounds to 3, and 3 / 10.0 gives 0.3.
                timeOffset = Math.round((timeOffset + 0.1) * 10) / 10.0
                updateUi()
            }
            binding?.layoutReset -> {
                // Reset clears all three values, and updateUi pushes them to the subtitle.
                timeOffset = 0.0
                position = 0
                fontScale = 0
                updateUi()
            }
        }
    }

    override fun onBindActivity(activity: VideoActivity) {
        super.onBindActivity(activity)
        trimVideo?.videoStateController?.setStateListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        if (KeyboardStateObserver.layoutListener != null) {
            // Detaches the keyboard listener added in initEvent and clears the shared reference.
            activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(KeyboardStateObserver.layoutListener)
            KeyboardStateObserver.layoutListener = null
        }
        val configState = AppConfig.getInstance()
        // These values reach the subtitle through applySubtitleSettings, so they match the panel's
        // last applied state.
        val subtitle = VideoDataController.getInstance().subtitle
        if (configState.playEntity == null) {
            configState.playEntity = configState.buildPlayEntity()
        }
        val playEntity = configState.playEntity
        // A stored entity with an id and a non-default guid gets an updated copy that is saved. In
        // any other case, the values go into a copy of the default entity.
        if (playEntity != null && playEntity.id != null && playEntity.guid != AppConfig.defaultPlaySettingKey()) {
            val updatePlayEntity = playEntity.copy(
                subtitleOffset = subtitle?.timeOffset,
                subtitlePosition = subtitle?.position,
                subtitleSize = subtitle?.fontSize,
                subtitleScale = subtitle?.fontScale
            )
            configState.playEntity = updatePlayEntity
            configState.savePlayEntity(updatePlayEntity)
        } else {
            configState.updatePlayEntity(
                AppConfig.defaultEntity().copy(
                    subtitleOffset = subtitle?.timeOffset,
                    subtitlePosition = subtitle?.position,
                    subtitleSize = subtitle?.fontSize,
                    subtitleScale = subtitle?.fontScale
                )
            )
            configState.buildPlayEntity()
        }
    }

    /**
     * The field is blank only when the user is not typing and the offset is exactly zero.
     * Otherwise it shows one decimal plus the unit string, so -0.5 shows as "-0.5" followed by
     * that string.
     */
    fun updateUi() {
        updatingText = true
        binding?.etOffsetSecond?.let {
            it.setText(
                if (!editing && timeOffset == .0) "" else "%.1f${getString(R.string.second)}".format(
                    timeOffset
                )
            )
            it.setSelection(it.text?.length ?: 0)
        }
        binding?.root?.post {
            updatingText = false
        }
        binding?.sbPosition?.setProgress(position)
        binding?.sbFontSize?.setProgress(fontScale)
        TrimLogger.getInstance().verbose(TAG, "updateUi positionValue = $position fontScaleValue = $fontScale ")
        // An offset whose absolute value exceeds PlaybackHelper.getDuration() is reset to zero.
        // The recursive call then sees zero and takes the apply branch, and a toast reports the
        // limit.
        if (hasBinding() && PlaybackHelper.getDuration() < Math.abs(timeOffset)) {
            timeOffset = 0.0
            updateUi()
            ToastUtils.showImmediately(getString(R.string.adjust_touch_limit))
        } else {
            applySubtitleSettings()
        }
    }

    fun loadSubtitleSettings() {
        val subtitle = VideoDataController.getInstance().subtitle
        // With no subtitle, the current values are kept.
        subtitle?.let {
            fontScale = it.fontScale
            position = it.position
            timeOffset = it.timeOffset
        }
        TrimLogger.getInstance().verbose(TAG, "translateUiValue positionValue = $position fontSizeValue = $fontScale ")
    }

    fun applySubtitleSettings() {
        val subtitle = VideoDataController.getInstance().subtitle
        if (subtitle != null) {
            // The offset is always written. Position and scale are written to MmkvStore only when
            // they change, which avoids repeated writes during seek bar drags.
            subtitle.timeOffset = timeOffset
            if (subtitle.position != position) {
                subtitle.position = position
                MmkvStore.getInstance().put(subtitle.position, "subtitle_setting_font_position")
            }
            if (subtitle.fontScale != fontScale) {
                subtitle.fontScale = fontScale
                MmkvStore.getInstance().put(subtitle.fontScale, "subtitle_setting_font_scale")
            }
            val videoStateController = trimVideo?.subtitleController
            // adjustSubTitle receives the orientation so the subtitle layout can follow it.
            videoStateController?.adjustSubTitle(subtitle, portrait)
        }
    }

    fun animatePanel(isOpen: Boolean) {
        // In landscape, no slide is run.
        if (!portrait) return
        // Animates translationY over 300 ms between 0 and minus half of 406dp: upward on open,
        // back to 0 on close.
        val obj = ObjectAnimator.ofFloat(
            trimVideo,
            "translationY",
            if (isOpen) 0f else (-DensityUtil.dpToPx(getContext(), 406f).toFloat()) / 2,
            if (isOpen) (-DensityUtil.dpToPx(getContext(), 406f).toFloat()) / 2 else 0f
        ).setDuration(300)
        obj.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Reapplies the subtitle after the slide ends so it is laid out against the
                // video's final position.
                applySubtitleSettings()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        obj.start()
    }
}
