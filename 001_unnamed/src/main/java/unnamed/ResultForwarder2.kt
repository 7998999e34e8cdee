/*
 * Function object that passes each recognition result to its LocalDeleteRequest's onCompleted.
 */
package unnamed

class ResultForwarder2(private val owner: LocalDeleteRequest) : (GalleryRequestHolder.RecognitionResult) -> Unit {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        owner.onCompleted(result)
    }
}
