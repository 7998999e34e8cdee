/*
 * Runs one of two actions depending on kind. Kind 0 casts target to a function and passes it, with
 * the value as a string, to AudioStream.languageNameCallback. Any other kind treats target as a
 * PhotoPreviewDialog, hides its loading dialog and shows the release-space error toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.lorviro.nativevideo.entity.AudioStream

class DispatchFunction(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            FN_LANGUAGE_NAME -> {
                val parser = target as (Any?) -> Any?
                AudioStream.languageNameCallback(parser, value as String)
            }
            else -> {
                val controller = target as PhotoPreviewDialog
                // This cast only checks the value's type; a value of any other type throws
                // ClassCastException.
                value as GalleryRequestHolder.RecognitionResult
                controller.viewModel?.dismissLoadingDialog()
                val resId = controller.getString(R.string.release_space_error_tip)
                controller.showToast(resId)
                Unit
            }
        }
    }

    private companion object {
        const val FN_LANGUAGE_NAME = 0
    }
}
