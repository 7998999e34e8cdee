/*
 * Performs one of two mappings, chosen by the constructor used: the no-argument one stores a
 * format, and the owner one converts a picture.
 */
package unnamed

import com.welririx.trimphotolib.bean.NasSupportFormat
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

class FormatOrPictureMapper private constructor(
    val mode: Int
): Function1<Any?,Any?> {

    constructor(): this(0)
    /**
     * The owner is not stored; passing it only selects mode 1.
     */
    constructor(owner: SelectViewModel): this(1)

    override fun invoke(p1: Any?): Any? = when(mode) {
        // Mode 0 saves the format as JSON under a preferences key and yields Unit; any other mode
        // wraps one picture as a single-item list.
        0 -> {
            AlbumPrefs.getInstance().put(
                JsonParser.toJson(p1 as NasSupportFormat),
                "nas_media_support_format")
            Unit
        }
        else -> listOf(SelectViewModel.toSelectItem(p1 as PictureInfo))
    }

}
