package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** What a slide switch ([PhotoSwitchTask]) starts for the slide it moved to ([ref]). */
object PhotoSwitchJobs {
    /** The grid that opened the slideshow scrolls to the slide's photo. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun MainJob(
        host: SlidePreviewFragment,
        ref: Ref.ObjectRef<PhotoItem?>,
        completion: Continuation<Unit>?,
    ): suspend CoroutineScope.() -> Unit = {
        SelectedPageLoadJob(host, ref).run()
    }

    /** A slide without its detail yet gets it from the list the slideshow was opened on. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun IoJob(
        host: SlidePreviewFragment,
        ref: Ref.ObjectRef<PhotoItem?>,
        completion: Continuation<Unit>?,
    ): suspend CoroutineScope.() -> Unit = {
        val item = ref.element
        if (item != null && item.photoDetail == null) {
            host.mIPreViewDepend.listener?.fetchDetail(PhotoDetailFetcher(), item)
        }
    }
}
