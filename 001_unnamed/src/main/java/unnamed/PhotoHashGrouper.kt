package unnamed

import java.util.LinkedHashMap

/**
 * 图片哈希工具接口。
 *
 */
interface PhotoHashGrouper {

    /**
     * 按哈希分组。
     *
     * @param photos 待处理照片列表
     * @return 分组结果
     */
    suspend fun groupByHash(photos: List<ReleaseSpaceMediaItem>): GroupingResult

    /**
     * 哈希分组结果。
     */
    sealed interface GroupingResult {
        /**
         * 成功结果。
         *
         * @property photosByHash 按哈希分组的照片映射
         */
        data class Success(
            val photosByHash: LinkedHashMap<String, MutableList<ReleaseSpaceMediaItem>>
        ) : GroupingResult

        /**
         * 失败结果。
         */
        data object Failure : GroupingResult
    }
}
