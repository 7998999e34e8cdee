/*
 * Builds a lazy coroutine that sends a request to remove this photo's relevancy faces from its
 * person, and queues it in the shared job list. It does not start the request itself. It runs only
 * once something starts, awaits or joins the queued job.
 */
package unnamed

import com.welririx.trimphotolib.bean.FaceInPersonRequest
import com.welririx.trimphotolib.bean.PersonInPhotoResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class ChangeFaceListCollector(private val scope: CoroutineScope, private val faceJobs: ArrayList<Job>, private val viewModel: EditFaceViewModel, private val photo: PersonInPhotoResult.PersonInPhoto) {
    fun saveEdit() {
        // Starting lazily lets the owner of faceJobs decide when all queued edits actually run.
        val deferred = scope.async(start = CoroutineStart.LAZY) {
            EditFaceViewModel.cachedPersons
            val face = FaceInPersonRequest(personID = photo.personID, faceIDList = photo.relevancyFaces.map {
                it.faceID
            })
            PhotoHttpUtil.requestNetwork(RemoveFaceFromPersonContinuation(viewModel = viewModel, face))
        }
        faceJobs.add(deferred)
    }
}
