/*
 * Handles a Result that may carry a PlatformPlayerParam JSON string for itemGuid. On success the
 * JSON is parsed and its videoFileList is appended to PlaybackHelper's download list. Local paths
 * are then assigned to both quality lists and the thumbnail directory is refreshed before the
 * optional callback gets true. A failed result, a null value or any exception along the way
 * reports false instead.
 */
package unnamed

import com.lorviro.nativevideo.entity.PlatformPlayerParam

class PlayerParamCallback(
    val callback: ((success: Boolean) -> Unit)?,
    val itemGuid: String,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        val platformParamJson = result.getOrNull()
        if (platformParamJson != null) {
            // The try also covers the true callback, so an Exception thrown from it leads to a
            // second call with false.
            try {
                // 解析 JSON 字符串为 PlatformPlayerParam 对象
                val platformParam = Converter.fromJson(platformParamJson, PlatformPlayerParam::class.java)

                // 检查列表是否非空
                if (!PlaybackHelper.getDownloadList().isNullOrEmpty()) {
                    // The list is cleared only when its first entry belongs to this itemGuid;
                    // otherwise the new files are appended after the existing ones.
                    val firstItemGuid = PlaybackHelper.getDownloadList()?.first()?.itemGuid

                    // 如果第一项的 GUID 与 itemGuid 相同，则清空列表
                    if (itemGuid == firstItemGuid) {
                        PlaybackHelper.getDownloadList()?.clear()
                    }
                }

                // 将视频文件列表添加到列表中
                PlaybackHelper.getDownloadList()?.addAll(platformParam.videoFileList)
                PlaybackHelper.assignLocalPaths(PlaybackHelper.qualityList)

                PlaybackHelper.mediaStreamInfo?.qualities?.let { PlaybackHelper.assignLocalPaths(it) }

                PlaybackHelper.updateThumbnailDir()

                // 调用回调函数并传递成功状态
                callback?.invoke(true)
                // Returning here keeps the trailing false call from running after a success.
                return
            } catch (_: Exception) {
                // 在解析或处理过程中发生异常，调用回调函数并传递失败状态
                callback?.invoke(false)
                return
            }
        }

        // 如果 platformParamJson 为 null，调用回调函数并传递失败状态
        callback?.invoke(false)
    }
}
