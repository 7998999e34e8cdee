/*
 * Decides, when an AI status result arrives, whether to show a prompt dialog or let the caller go
 * on. It acts only while the fragment is not removing, hidden or detached, and reads aiStatus from
 * the fragment's view model cast to AiViewModel. If hasReced is false, it shows a dialog wired to
 * OpenSettingsListener. If hasRemain is true, it shows a dialog that hands onContinue to
 * GoOnCheckListener. Otherwise it calls onContinue directly.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AiStatusResult

class AiRecommendDialogAction(
    private val fragment: ScanRepeatSimilarFragment,
    private val onContinue: ContinueAction
) : Function1<AiStatusResult, Unit> {

    override fun invoke(result: AiStatusResult) {
        val fragment = fragment

        // In any of these three states the result is dropped silently, so neither a dialog nor
        // onContinue runs.
        if (!fragment.isRemoving && !fragment.isHidden && !fragment.isDetached) {
            val mineFragmentViewModel = fragment.viewModel as AiViewModel
            // A null aiStatus makes this comparison false, so it falls through to the hasRemain
            // check below, which is also false on null and ends in onContinue.
            if (mineFragmentViewModel.aiStatus?.hasReced == false) {
                val requireContext = fragment.requireContext()
                val dialog = CommonDialog(requireContext)

                val openSmartRecPlease = fragment.getString(R.string.openSmartRecPlease)
                dialog.setTitleText(openSmartRecPlease)

                val smartRecContent = fragment.getString(R.string.SmartRecContent)
                dialog.setContentText(smartRecContent)

                dialog.setConfirmText(StringResources.getString(R.string.toOpen))

                dialog.setCancelText(StringResources.getString(R.string.cancel))

                dialog.listener = OpenSettingsListener()
                dialog.show()
            } else {
                if ((fragment.viewModel as AiViewModel).aiStatus?.hasRemain == true) {
                    val requireContext = fragment.requireContext()
                    val dialog = CommonDialog(requireContext)

                    val title = fragment.getString(R.string.smart_rec_not_done_title)
                    dialog.setTitleText(title)

                    val content = fragment.getString(R.string.smart_rec_not_done_content)
                    dialog.setContentText(content)

                    dialog.setConfirmText(StringResources.getString(R.string.go_on_check))

                    dialog.setCancelText(StringResources.getString(R.string.cancel))

                    // On this path onContinue runs only through the listener, not right away.
                    dialog.listener = GoOnCheckListener(onContinue)
                    dialog.show()
                } else {
                    onContinue.invoke()
                }
            }
        }
    }
}
