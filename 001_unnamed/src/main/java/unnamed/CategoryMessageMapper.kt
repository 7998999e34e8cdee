/*
 * Maps a category info record to a CategoryMessage of its name, item count and a poster thumbnail
 * URL built from the poster's uuid, photo id and "s".
 */
package unnamed

import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.CategoryMessage

class CategoryMessageMapper:
    (CategoriesResult.CategoriesInfo) -> CategoryMessage {
    override fun invoke(info: CategoriesResult.CategoriesInfo) = CategoryMessage(
        info.name,
        info.itemCount,
        ImageUrlUtils.posterThumbUrl(
            info.poster.uuid,
            info.poster.photoId.toString(),
            "s"
        )
    )
}
