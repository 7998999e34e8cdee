/*
 * Two-argument callback whose behavior is fixed by the constructor used. The no-argument
 * constructor logs (tag, message) at verbose level, and the VideoViewModel constructor shows a
 * toast.
 */
package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.modules.media.video.VideoViewModel

// 0：输出日志；1：提示播放错误
class LogTipHandler private constructor(val mode: Int) : Function2<Any?, Any?, Unit> {

    constructor() : this(0)

    constructor(videoViewModel: VideoViewModel) : this(1)

    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                // In mode 0, both arguments must be non-null Strings, or these casts throw.
                val tag = first as String
                val message = second as String
                TrimLogger.LoggerHolder.instance.verbose(tag, message)
            }

            else -> {
                first as Int?
                val tip = second as String? ?: ResourceHelper.getString(R.string.play_error)
                ToastUtils.showImmediately(tip)
            }
        }
    }
}
