/*
 * Queues network work for one face without running it. Each job starts lazily and is appended to
 * the caller's shared jobs list, so nothing is sent until the caller starts or awaits those jobs.
 */
package unnamed

import com.welririx.trimphotolib.bean.CreateNewPersonRequest
import com.welririx.trimphotolib.bean.FaceInPersonRequest
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/**
 * 为人脸创建惰性启动的任务: 待建人物时新建人物, 否则把关联人脸逐个添加到该人物中
 */
class HandleOnlyCreateOrAddCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: EditFaceViewModel,
    private val photo: PersonInPhotoResult.PersonInPhoto,
    private val jobs: java.util.ArrayList<Job>
) {

    private fun handleOnlyCreateOrAdd() {
        if (photo.mPreparePerson) {
            val job = scope.async(start = CoroutineStart.LAZY) {
                // 需要创建新人物
                val request = CreateNewPersonRequest("", listOfNotNull(photo.faceID))
                PhotoHttpUtil.requestNetwork(request.createPersonCall(viewModel))
            }
            jobs.add(job)
        } else {
            // One job is created per related face, each adding that face to photo.personID; no
            // related faces means no jobs.
            for (relevancyFace: PersonInPhotoResult.PersonInPhoto in photo.relevancyFaces) {
                val job = scope.async(start = CoroutineStart.LAZY) {
                    val request = FaceInPersonRequest(photo.personID, listOfNotNull(relevancyFace.faceID))
                    PhotoHttpUtil.requestNetwork(request.addFaceCall(viewModel))
                }
                jobs.add(job)
            }
        }
    }

    /**
     * Each call appends a fresh set of jobs.
     */
    fun invokeSuspend() = handleOnlyCreateOrAdd()
}
