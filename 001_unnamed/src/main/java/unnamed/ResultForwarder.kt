/*
 * Passes each recognition result unchanged to the holder's onCompleted callback.
 */
package unnamed

class ResultForwarder(val holder: LocalDeleteRequest) : Function1<GalleryRequestHolder.RecognitionResult, Unit> {
    override fun invoke(result: GalleryRequestHolder.RecognitionResult) {
        holder.onCompleted.invoke(result)
    }
}
