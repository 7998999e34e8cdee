/*
 * Creates a person-based album in two sequential requests: it first creates an empty album named
 * name, then adds the person as a condition of that album. A loading dialog stays up the whole
 * time and is dismissed on every path. If either request fails, a toast is shown. On success, the
 * new album id is emitted to the album events flow and a success result to the album state.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumAddConditionRequest
import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.bean.CreateAlbumResult
import kotlinx.coroutines.CoroutineScope

class PersonToAlbumAction(
    private val viewModel: PersonDetailViewModel,
    private val name: String,
    private val personId: Int
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.showLoadingDialog()
        val request = CreateAlbumRequest(name, arrayListOf(), displayType = 1)
        val createResult: CreateAlbumResult? =
            PhotoHttpUtil.requestNetwork<CreateAlbumResult> { viewModel.api.createAlbum(request) }
        // A null result aborts before the second request, so no condition is added after a failed
        // create.
        createResult ?: let {
            scope.showToast(StringResources.getString(R.string.create_album_error))
            viewModel.dismissLoadingDialog()
            return
        }
        val addResult = PhotoHttpUtil.requestNetworkSuspend {
            viewModel.api.addAlbumCondition(
                AlbumAddConditionRequest(
                    createResult.albumId,
                    relatedPersonIds = arrayListOf(personId)
                )
            )
        }.isSuccess
        // Any value other than true counts as failure. Nothing is emitted then, although the album
        // created by the first request remains.
        if (addResult != true) {
            scope.showToast(StringResources.getString(R.string.add_person_to_album_error))
        } else {
            viewModel.albumEvents().albumIdFlow.emit(createResult.albumId)
            viewModel.albumState().createAlbumResult.emit(Result.success(PersonDetailViewModel.PersonAlbums.of(createResult.albumId)))
        }
        viewModel.dismissLoadingDialog()
    }
}
