package unnamed

/** A request about gallery items that the device itself must carry out. */
sealed class GalleryRequest {
    /** Local copies to delete, in order, with the ids that are expected to go. */
    data class LocalDelete(
        val targets: List<GalleryRequestHolder.Target>,
        val expectedRecordIds: List<String>,
        val action: GalleryRequestHolder.Action,
    ) : GalleryRequest()
}
