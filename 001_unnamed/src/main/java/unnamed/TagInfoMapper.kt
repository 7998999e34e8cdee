/*
 * Maps a tag entry to a category message, copying name and item count and normalizing the poster
 * URL through ImageUrlUtils.
 */
package unnamed

import com.welririx.trimphotolib.bean.CategoryMessage
import com.welririx.trimphotolib.bean.TagResult

/**
 * TagInfo 到 CategoryMessage 的映射器
 */
internal class TagInfoMapper : (TagResult.TagInfo) -> CategoryMessage {
    override fun invoke(info: TagResult.TagInfo): CategoryMessage {
        return CategoryMessage(
            info.name,
            info.itemCount,
            ImageUrlUtils.normalizeUrl(info.posterUrl)
        )
    }
}
