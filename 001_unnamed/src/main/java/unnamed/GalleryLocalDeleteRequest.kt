/*
 * Pairs a local-delete gallery request with the media previewed for it.
 */
package unnamed

import com.welririx.trimphotolib.bean.SimpleMediaInfo

data class GalleryLocalDeleteRequest(
    val request: GalleryRequest.LocalDelete,
    val previewMedia: List<SimpleMediaInfo>,
)
