/*
 * Maps one category result to a CategoryMessage, copying its name and item count and building a
 * thumbnail URL from the poster's uuid and photo id with the "s" argument.
 */
package unnamed

import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.CategoryMessage

class CategoryMessageMapper2 : Function1<CategoriesResult.CategoriesInfo, CategoryMessage>
{
    override fun invoke(info: CategoriesResult.CategoriesInfo): CategoryMessage {
        val categoryMessage = CategoryMessage(info.name, info.itemCount, ImageUrlUtils.posterThumbUrl(info.poster.uuid, info.poster.photoId.toString(), "s"))
        return categoryMessage;
    }

}
