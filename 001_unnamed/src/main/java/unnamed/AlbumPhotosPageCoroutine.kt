/*
 * Runs one page fetch of an album's photos as a resumable one-argument suspend lambda. invoke
 * makes a fresh instance through create, which carries over the view model and request, then
 * starts it with a Unit result. At label 0 it reads the sort field, sort direction, album id,
 * offset and page size from the request and passes them to api.getAlbumPhotos. If that call
 * suspends, COROUTINE_SUSPENDED is returned; the later resume at label 1 rethrows a failure or
 * hands back the page result unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(c = "com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel\$requestAlbumPhotosByPage\$2\$1", f = "AlbumDetailViewModel.kt", l = [673], m = "invokeSuspend")
internal class AlbumPhotosPageCoroutine(
    @JvmField val viewModel: AlbumDetailViewModel,
    @JvmField val request: AlbumPicturesRequest,
    completion: Continuation<in AlbumPhotosPageCoroutine>?
) : SuspendLambda(1, completion as Continuation<Any?>?), (Continuation<Any?>) -> Any? {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            // Only 0 and 1 are ever stored in label, so any other value means resume reached an
            // instance that was never started.
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return result.value
        }
        result.throwOnFailure()
        val api = viewModel.api
        val request = this.request
        val sortBy = request.sortBy
        val sortDirection = request.sortDirection
        val id = request.id
        val offset = request.offset
        val pageLimitCount = request.pageLimitCount
        this.label = 1
        val response = (api::getAlbumPhotos as (String?, String?, Long?, Int?, Int?, Continuation<Any?>) -> Any?)(sortBy, sortDirection, id, offset, pageLimitCount, this)
        if (response === suspended) {
            return suspended
        }
        return response
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return AlbumPhotosPageCoroutine(viewModel, request, completion as Continuation<in AlbumPhotosPageCoroutine>)
    }

    override operator fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as AlbumPhotosPageCoroutine).invokeSuspend(Result.success(Unit))
    }
}
