/*
 * Suspend call that sets a person's poster from a photo by sending the actor and photo ids in a
 * request to the view model's API.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.SetupPersonCoverRequest

internal class SetupPersonCoverCall(
    private val viewModel: PersonDetailViewModel,
    private val actorId: Int,
    private val photoId: Int,
) {

    suspend operator fun invoke(): BaseResponse<Any> {
        val request = SetupPersonCoverRequest(actorId, photoId)
        return viewModel.api.setPersonPosterFromPhoto(request)
    }
}
