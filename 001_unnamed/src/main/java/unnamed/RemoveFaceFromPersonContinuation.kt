/*
 * Deferred suspend call that, once invoked, sends the held request to the view model's API to
 * remove faces from a person.
 */
package unnamed

import com.welririx.trimphotolib.bean.FaceInPersonRequest

class RemoveFaceFromPersonContinuation(
    val viewModel: EditFaceViewModel,
    val args: FaceInPersonRequest
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.api.removeFacesFromPerson(args)
}
