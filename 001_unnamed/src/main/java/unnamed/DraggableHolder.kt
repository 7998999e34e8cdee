package unnamed

/**
 * What a grid hands to the photo preview it opens: the kind of preview, its texts, the source that
 * loads a photo's detail, and (as a [PhotoItemListener]) the way back to the grid's cells.
 */
interface DraggableHolder : PhotoItemListener {
    var mediaType: PreviewType
    var hint: String?
    var description: String?
    var listener: PhotoDetailSource?
}
