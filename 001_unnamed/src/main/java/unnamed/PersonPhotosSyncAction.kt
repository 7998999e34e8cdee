/*
 * A no-argument action that removes the given photos from the person shown in the detail activity,
 * then leaves selection mode if it is on.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

class PersonPhotosSyncAction constructor(
    val photoItems: List<PhotoItem>,
    val activity: PersonDetailActivity
) : Function0<Unit>{

    override fun invoke() {
        val personId = ArrayList<Int>()
        photoItems.forEach {
            // A photo with no detail id is sent as id 0.
            personId.add(it.photoDetail?.id?.toInt() ?: 0)
        }
        // When no person is loaded, nothing is removed.
        activity.personInfo?.let { person ->
            activity.launch { activity.viewModel.removePersonPhotos(person.id, personId) }

        }
        if (activity.selectMode){
            activity.exitSelectMode()
            activity.refreshBottomOperation(arrayListOf())
        }
    }
}
