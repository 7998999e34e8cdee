/*
 * A recognition-result callback that discards every result it gets.
 */
package unnamed

import unnamed.GalleryRequestHolder.RecognitionResult

class IgnoreResultCallback : (RecognitionResult) -> Unit {
    override fun invoke(result: RecognitionResult) = Unit
}
