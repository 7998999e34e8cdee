/*
 * Selects every similar photo in the fragment's view model, skipping any whose data or id is null.
 * It then posts DATA_SELECT_RESP on RxBus from a coroutine launched by the fragment.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.SimilarPhoto

class SimilarPhotoSelectAction(
    private val viewModelOwner: SimilarPhotoFragment,
    private val similarPhotos: ArrayList<SimilarPhoto>
) : Function0<Unit> {

    override fun invoke() {
        viewModelOwner.getViewModel().selectPhotos(
            Ids(similarPhotos.mapNotNull { it.data?.getId() })
        )
        viewModelOwner.launch {
            RxBus.post(RxBusTags.DATA_SELECT_RESP, Unit)
        }
    }
}
