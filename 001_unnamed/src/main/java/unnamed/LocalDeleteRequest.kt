/*
 * Pairs a gallery local-delete request with its completion callback; enabled is fixed at true.
 */
package unnamed

class LocalDeleteRequest(
    val localDelete: GalleryLocalDeleteRequest,
    val onCompleted: (GalleryRequestHolder.RecognitionResult) -> Unit
) {
    val enabled: Boolean = true
}
