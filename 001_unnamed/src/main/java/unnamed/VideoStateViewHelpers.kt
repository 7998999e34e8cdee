package unnamed

import android.text.TextUtils
import android.view.View
import com.lorviro.nativevideo.modules.media.video.views.VideoStateView

// The click targets and helpers of the player's state view (VideoStateView: loading, error, no network).

/** The error panel's back button: the player screen closes. The quality dialog's back row: its quick list comes back. */
class BackClickListener private constructor(
    private val stateView: VideoStateView?,
    private val dialog: ResolutionDialog?,
) : View.OnClickListener {
    constructor(stateView: VideoStateView) : this(stateView, null)

    constructor(dialog: ResolutionDialog) : this(null, dialog)

    override fun onClick(v: View?) {
        if (dialog != null) dialog.showCustomPage(false) else stateView?.videoActivity?.finish()
    }
}

/** The back button of the panel for other errors: the player screen closes. */
class OtherBackListener(private val stateView: VideoStateView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        stateView.videoActivity?.finish()
    }
}

/** The retry button: plays again, back on the original quality when transcoding failed. */
class RetryListener(private val stateView: VideoStateView, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        stateView.retry(true)
    }
}

/** The media settings page (opened from an error's link) closed: the item is tried again. */
class MediaSettingsCallback(private val stateView: VideoStateView, private val code: Int?) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        stateView.retry(false)
    }
}

object StringChecks {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)
}

/** Error texts: a message with the error's code, and strings by id. */
object ErrorMessages {
    /** [text] with [code] after it; the text alone without a code, nothing without a text. */
    @JvmStatic
    fun format(code: Int?, text: String?): String = when {
        text.isNullOrEmpty() -> ""
        code == null -> text
        else -> "$text ($code)"
    }

    @JvmStatic
    fun getString(id: Int): String = ResourceHelper.getString(id)
}

/** The state view's name for [ErrorMessages]. */
typealias ErrorCodeFormatter = ErrorMessages

/** The state view's name for the navigator to Flutter pages. */
typealias FlutterNavigatorHolder = FlutterNavigator

/** The IPTV line button: the line list opens. */
class IptvLineClickListener(private val view: com.lorviro.nativevideo.modules.media.video.views.VideoIptvLineView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.showIptvDialog()
    }
}

/** The app's event bus (greenrobot's default bus), under the name the dialogs use. */
object AppEventBus {
    @JvmStatic
    fun getInstance(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
}

/** The settings event ([SettingsEntry]) under the names its senders use. */
typealias TagEvent = SettingsEntry
typealias AppEvent = SettingsEntry
