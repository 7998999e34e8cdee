package unnamed

import android.app.Activity
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.module.preview.editPerson.EditPersonActivity

class EditPersonSubmitAction(
    private val activity: EditPersonActivity,
    private val faces: ArrayList<PersonInPhotoResult.PersonInPhoto>
) : (List<Number>) -> Unit {
    override fun invoke(similarFaces: List<Number>) {
        // Only the first face receives the similar faces, and an empty faces list throws here. At
        // most 20 are added, in the given order, each holding only its face ID.
        faces
            .get(0)
            .relevancyFaces
            .addAll(
                similarFaces
                    .map {
                        PersonInPhotoResult.PersonInPhoto(
                            faceID = it.toLong()
                        )
                    }
                    .take(20)
            )
        // The result is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
