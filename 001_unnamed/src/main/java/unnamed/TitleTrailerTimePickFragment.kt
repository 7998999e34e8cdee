/*
 * Lets the user pick an opening skip time (isTitle) or an ending skip time, in seconds. setupViews
 * wires the buttons and the picker, then seeds the picker from the saved play config or, failing
 * that, from the playback position. pickedSeconds holds the value that savePosition sends as a
 * SetPlayConfig intent before going back through pickerListener.
 */
package unnamed

import com.lorviro.nativevideo.R
import unnamed.VideoSettingDialog.SlideLeftAction
import com.lorviro.nativevideo.modules.media.video.VideoIntent
import com.lorviro.nativevideo.databinding.FragmentTitleTrailerTimePickBinding

class TitleTrailerTimePickFragment : VideoFragmentBase<FragmentTitleTrailerTimePickBinding>() {

    var isTitle = false

    var pickedSeconds: Int = 0

    var pickerListener: SlideLeftAction? = null

    override fun initViews() {

    }

    override fun setupViews() {
        if (isTitle) {
            binding?.titleTrailerPickTitle?.text = getString(R.string.movie_title_picker_title)
        } else {
            binding?.titleTrailerPickTitle?.text = getString(R.string.movie_trailer_picker_title)
        }
        binding?.titleTrailerPickBack?.setOnClickListener { exitFragment() }
        binding?.titleTrailerPickerResetBtn?.setOnClickListener { resetTitleTrailerPicker() }
        binding?.titleTrailerPickerConfirmBtn?.setOnClickListener { savePosition() }
        binding?.titleTrailerPickPicker?.listener = TimeChangeListener(this)

        val playInfo = PlaybackHelper.playInfo
        // Without a play config, the picker keeps its layout default and pickedSeconds stays
        // unchanged.
        val playConfig = playInfo?.playConfig ?: return
        var pos = (if (isTitle) playConfig.skipOpening else playConfig.skipEnding).intOrZero()

        // A saved value of 0 or less counts as unset, so a default is taken from playback.
        if (pos <= 0) {
            val currentPosition = trimVideo?.seekController?.currentPosition.intOrZero()
            if (isTitle) {
                // 片头：当前播放位置在 10 分钟以内时作为默认值
                if (currentPosition < 600) {
                    pos = currentPosition
                }
            } else {
                // 片尾：距离结尾不足 10 分钟时作为默认值
                val remaining = PlaybackHelper.getDuration().toInt() - currentPosition
                // Example: a 5400 s video at 5100 s leaves 300 s, which is under 600, so the
                // picker starts at 300.
                if (remaining < 600) {
                    pos = remaining
                }
            }
        }
        // Seconds become minutes:seconds with no padding, so 300 gives "5:0" and 75 gives "1:15".
        binding?.titleTrailerPickPicker?.setTime("${pos / 60}:${pos % 60}")

        pickedSeconds = pos
    }

    /** Back to the opening/ending page. */
    fun exitFragment() {
        pickerListener?.showSettingFragmentLeft()
    }

    /** The picker goes back to 0:0. */
    fun resetTitleTrailerPicker() {
        pickedSeconds = 0
        binding?.titleTrailerPickPicker?.setTime("0:0")
    }

    /** Stores the picked time as the item's opening (title mode) or ending skip, then goes back. */
    fun savePosition() {
        val guid = PlaybackHelper.playInfo?.item?.guid.orEmpty()
        // Only the chosen field is filled; the other skip is passed as null.
        player?.dispatchIntent(
            if (isTitle) VideoIntent.SetPlayConfig(guid, pickedSeconds, null) else VideoIntent.SetPlayConfig(guid, null, pickedSeconds)
        )
        exitFragment()
    }
}
