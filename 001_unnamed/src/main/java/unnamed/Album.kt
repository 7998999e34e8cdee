/*
 * Immutable record of a named album at a path, with its cover and pictures.
 */
package unnamed

import com.welririx.libphoto.model.Picture

data class Album(
    val name: String,
    val cover: Picture,
    val pictures: List<Picture>,
    val path: String
)
