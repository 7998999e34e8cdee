/*
 * Builds the face ID list for a new-person request and appends an unstarted job to actions. The
 * request is sent only when a caller later starts or joins that job.
 */
package unnamed

import com.welririx.trimphotolib.bean.CreateNewPersonRequest
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Queues a lazily started job that creates a new person from the photo's faces. */
internal fun CoroutineScope.handleCreateAndAdd(
    viewModel: EditFaceViewModel,
    person: PersonInPhotoResult.PersonInPhoto,
    actions: ArrayList<Job>,
) {
    val randomFaceList = person.relevancyFaces.map { it.faceID }
    // 插在列表首部：你选择的图片 faceID
    val faceIds = randomFaceList.toMutableList().apply { add(0, person.faceID) }
    // Example: faceID 9 with relevancy faces 3 and 4 gives faceIds [9, 3, 4], the list this job
    // sends.
    actions += launch(start = CoroutineStart.LAZY) {
        val request = CreateNewPersonRequest("", faceIds)
        PhotoHttpUtil.requestNetwork {
            viewModel.api.createPerson(request)
        }
    }
}
