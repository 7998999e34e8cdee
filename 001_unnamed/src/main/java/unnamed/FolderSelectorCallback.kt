package unnamed

import org.greenrobot.eventbus.EventBus

/**
 * The NAS folder selector has closed. On a phone (shorter side under 600dp) the subtitle panel
 * locked portrait before opening it, so landscape is allowed again.
 */
class FolderSelectorCallback(private val dialog: SubtitleDialog, private val index: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val context = dialog.context ?: return
        val screenSize = ScreenUtils.getScreenSize(context)
        val minSide = minOf(screenSize[0], screenSize[1])
        if ((minSide / context.resources.displayMetrics.density + 0.5f).toInt() < 600) {
            EventBus.getDefault().post(SettingsEntry().apply {
                name = "enable_landscape"
                enabled = null
            })
        }
    }
}
