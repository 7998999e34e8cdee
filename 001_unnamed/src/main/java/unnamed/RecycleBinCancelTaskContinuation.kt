/*
 * Suspending action that calls the view model API's cancelTaskPanel with taskId and taskType and
 * returns its result.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel

class RecycleBinCancelTaskContinuation(
  private val viewModel: RecyclebinViewModel, private val taskId: String,
  private val taskType: String
) : suspend () -> Any? {
  override suspend operator fun invoke(): Any? =
    viewModel.api.cancelTaskPanel(hashMapOf("taskId" to taskId, "taskType" to taskType))
}
