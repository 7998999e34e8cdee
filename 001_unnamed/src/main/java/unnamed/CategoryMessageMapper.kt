package unnamed

import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.CategoryMessage

class CategoryMessageMapper:
    (CategoriesResult.CategoriesInfo) -> CategoryMessage {
    /**
     * The thumbnail always uses file name "s", with photoId passed as a string.
     */
    override fun invoke(info: CategoriesResult.CategoriesInfo) = CategoryMessage(
        name = info.name,
        itemCount = info.itemCount,
        posterThumbUrl = ImageUrlUtils.posterThumbUrl(
            posterUuid = info.poster.uuid,
            itemId = info.poster.photoId.toString(),
            fileName = "s"
        )
    )
}
