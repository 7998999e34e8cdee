package unnamed

import com.welririx.trimphotolib.module.init.AlbumInitActivity

/** Shows the chosen backup folder's translated (display) path on the first-run setup page. */
class TranslateCallback(private val activity: AlbumInitActivity) : (Result<String?>) -> Unit {
    override fun invoke(result: Result<String?>) {
        result.getOrNull()?.let { activity.binding.tvBackupPath.text = it }
    }
}
