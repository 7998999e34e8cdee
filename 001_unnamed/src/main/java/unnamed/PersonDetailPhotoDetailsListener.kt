package unnamed

import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

/** Builds the person's detail request from the paged gallery arguments and has the view model fill the rows. */
class PersonDetailPhotoDetailsListener(private val activity: PersonDetailActivity) :
    (String, String, String, String, List<PhotoItem>) -> Unit {

    override fun invoke(offset: String, limit: String, startTime: String, endTime: String, notifyPhotos: List<PhotoItem>) {
        val personId = activity.personInfo?.id ?: return
        activity.viewModel.queryPersonCoverDetail(PersonPhotoDetailRequest(personId, limit, offset, startTime, endTime, notifyPhotos))
    }
}
