/*
 * Callback that receives similar face ids, records up to 20 of them on a person, then closes the
 * editing screen with RESULT_OK.
 */
package unnamed

import android.app.Activity
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.module.preview.editPerson.EditPersonActivity

class SimilarFacesCallback(
    private val person: PersonInPhotoResult.PersonInPhoto,
    private val activity: EditPersonActivity
) : (List<Long>) -> Unit {
    override fun invoke(similarFaces: List<Long>) {
        // Input order is kept: 35 ids add only the first 20.
        person.relevancyFaces
            .addAll(similarFaces.map { PersonInPhotoResult.PersonInPhoto(faceID = it) }.take(20))
        person.mPreparePerson = false
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
