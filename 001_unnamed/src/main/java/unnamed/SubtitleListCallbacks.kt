package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.views.PressedLoadingTextView

/**
 * A subtitle row's delete has finished. A deleted subtitle leaves the list, its downloaded copy
 * and the known streams; when it was the one shown, the default subtitle takes its place.
 */
class SubtitleSelectCallback3(
    private val fragment: SubtitleListFragment,
    private val position: Int,
    private val stream: SubtitleStream,
) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        if (!deleted) {
            ToastUtils.showTip(R.string.delete_error)
            return
        }
        DownloadSubtitleHelper.getLocalFile(stream, false).deleteRecursively()
        DownloadSubtitleHelper.getInstance().streams.remove(stream)
        fragment.subtitles.remove(stream)
        fragment.refreshAdapter()
        if (stream.isSelected == true) fragment.selectDefaultSubtitle()
        ToastUtils.showTip(R.string.delete_suss)
    }
}

/** The NAS removed the subtitle. */
class SubtitleSuccessCallback(private val callback: (Boolean) -> Unit) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = callback(true)
}

/** The NAS could not remove the subtitle. */
class SubtitleErrorCallback(
    private val callback: (Boolean) -> Unit,
    private val helper: SubtitleCache,
    private val stream: SubtitleStream,
) : (Int?, String?) -> Any? {
    override fun invoke(code: Int?, message: String?): Any? = callback(false)
}

/** A row's pre-download on the NAS has finished: the spinner stops, and a failure is told. */
class SubtitleDownloadCallback3(
    private val holder: SubtitleStreamAdapter.SubtitleViewHolder,
    private val stream: SubtitleStream,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        PressedLoadingTextView.stopBrandLoading(holder.preDownloadText)
        if (!success) ToastUtils.showLongSafe(R.string.download_fail)
    }
}

/** An external subtitle's file is on the device: the player shows it, and the choice is kept. */
class SubtitleOpenCallback(
    private val fragment: SubtitleListFragment,
    private val stream: SubtitleStream,
    private val subtitle: SubtitleStream,
) : (java.io.File) -> Unit {
    override fun invoke(file: java.io.File) {
        val video = fragment.trimVideo ?: return
        CloudStorageUtil.downloadSubtitle(video, file.path, file.path, subtitle.language ?: "", SubtitleStateHandler(true, fragment, stream))
        PlayerSettings.getInstance().setSubtitle(null, file.path)
    }
}
