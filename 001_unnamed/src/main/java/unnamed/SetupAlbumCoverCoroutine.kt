/*
 * Sets a poster request as an album's cover and, on success, publishes it and confirms. Label 0
 * calls AlbumViewModel.setAlbumCover, and label 1 resumes with its result. A true result stores
 * the view model in savedViewModel, moves to label 2 and emits the request on uiState.coverFlow.
 * When that emit finishes, either directly or through the label 2 resume, a success toast is
 * shown. invoke creates a fresh instance per call and starts it with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PosterRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "com.welririx.trimphotolib.module.album.viewmodel.AlbumViewModel\$setupAlbumCover\$1", f = "AlbumViewModel.kt", l = [139, 140], m = "invokeSuspend")
class SetupAlbumCoverCoroutine(
    @JvmField val viewModel: AlbumViewModel,
    @JvmField val request: PosterRequest,
    completion: Continuation<in SetupAlbumCoverCoroutine>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {
    @JvmField
    var savedViewModel: AlbumViewModel? = null
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // On a resume this already holds the resumed value, so at label 1 it is the Boolean that
        // setAlbumCover produced.
        var value: Any? = result.value
        val label = this.label
        val request = this.request
        var viewModel = this.viewModel
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                viewModel = savedViewModel!!
                result.throwOnFailure()
                viewModel.showToast(StringResources.getString(R.string.set_cover_suss))
                return Unit
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            this.label = 1
            value = AlbumViewModel.setAlbumCover(viewModel, request, this)
            if (value === suspended) {
                return suspended
            }
        }
        // Only a true result continues to the emit and toast; false or null skips them.
        if (value as Boolean? == true) {
            val coverFlow = viewModel.uiState.coverFlow
            // The label 2 resume reads the view model back from savedViewModel, so it has to be
            // stored before the emit can suspend.
            savedViewModel = viewModel
            this.label = 2
            if (coverFlow.emit(request, this) === suspended) {
                return suspended
            }
            viewModel.showToast(StringResources.getString(R.string.set_cover_suss))
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetupAlbumCoverCoroutine(viewModel, request, completion as Continuation<in SetupAlbumCoverCoroutine>)
    }

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SetupAlbumCoverCoroutine).invokeSuspend(Result.success(Unit))
    }
}
