package unnamed

import com.welririx.trimphotolib.bean.SimpleMediaInfo

/**
 * A null result means the target has no usable path.
 */
typealias MediaInfoMapper = (GalleryRequestHolder.MediaTarget) -> SimpleMediaInfo?

/** Maps a target with a non-blank path to a [SimpleMediaInfo] of size 0, else null. */
internal val simpleMediaInfoMapper: MediaInfoMapper = { target ->
    target.path
        ?.takeIf(String::isNotBlank)
        ?.let { SimpleMediaInfo(target.id, it, 0L) }
}
