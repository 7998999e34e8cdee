/*
 * Emits one Unit on the preview model's notice flow each time it is invoked.
 */
package unnamed

class NoticePreViewLoadSuccessCoroutine(private val viewModel: PhotoPreViewModel) {

    suspend operator fun invoke() {
        viewModel.previewFlows.noticeFlow.emit(Unit)
    }

}
