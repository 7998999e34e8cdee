/*
 * Works as a one-argument callback switched on kind. Kind 0 casts owner to the directory view
 * screen and shows the release-space error toast only for a RecognitionError, ignoring other
 * results. Other kinds pass the result to owner as a string consumer. A mismatched owner or result
 * throws ClassCastException.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity

class ReleaseSpaceResultHandler(
    private val owner: Any,
    private val kind: Int,
) : Function1<Any?, Any?>

{
    override fun invoke(result: Any?): Any? =
        when (kind) {
            0 -> {
                val receiver = owner as PhotoDirViewActivity
                val recognitionResult = result as GalleryRequestHolder.RecognitionResult
                when (recognitionResult) {
                    is GalleryRequestHolder.RecognitionResult.RecognitionError -> {
                        ToastUtils.show(receiver.getString(R.string.release_space_error_tip))
                    }
                    else -> {}
                }
                Unit
            }
            else -> {
                // Other kinds hand the string to the callback, as SubtitleStream.languageName does.
                (owner as (String) -> Unit).invoke(result as String)
            }
        }
}
