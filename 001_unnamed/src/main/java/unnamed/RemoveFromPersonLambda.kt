/*
 * Emits a copy of the selected items on removeFromPersonFlow. Nothing happens if the weak
 * reference is cleared or does not hold a PersonDetailViewModel.
 */
package unnamed

import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class RemoveFromPersonLambda(val view: PhotoBottomOperationView) {
    suspend fun invokeSuspend() {
        (view.mActivityViewModelWeakRef?.get() as? PersonDetailViewModel)?.getPhotoActions()?.removeFromPersonFlow?.emit(ArrayList(view.mSelectedItem))
    }
}
