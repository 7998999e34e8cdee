/*
 * Builds a play record from VideoDataController's current ids plus the given position and flags,
 * and posts it as a play_record global event. For online media it then writes the new start
 * position into the matching platform video entry and the saved AppConfig play entity. All three
 * entry points funnel into reportPlayRecord; report narrows its Long position with toInt.
 */
package unnamed

import com.lorviro.nativevideo.entity.PlayerRecordModel
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.PlaybackHelper as PlaybackState

/**
 * 播放记录上报工具
 * 1. 上报到 Flutter (flutterApi + globalEventBus)
 * 2. 更新 PlaybackState.platformParam 中的 startPos
 * 3. 同步更新 AppConfig 中的播放缓存
 */
object PlayRecordReporter {

    /**
     * 上报播放记录并更新数据缓存
     *
     * @param autoNext 为 null 时取当前视频的已观看状态上报; 为 true 时起播位置重置为 0
     * @param removeFromFolder 随播放记录一并上报的标志
     * @param position 当前播放进度
     */
    @JvmStatic
    fun reportPlayRecord(
        autoNext: Boolean?,
        removeFromFolder: Boolean?,
        position: Int
    ) {
        // 构建播放记录模型
        val model = PlayerRecordModel(
            VideoDataController.getInstance().guid,
            VideoDataController.getInstance().mediaGuid,
            VideoDataController.getInstance().videoGuid,
            VideoDataController.getInstance().audioGuid,
            VideoDataController.getInstance().subtitleGuid,
            VideoDataController.getInstance().resolution,
            VideoDataController.getInstance().parentGuid,
            position,
            VideoDataController.getInstance().bitrate,
            removeFromFolder,
            autoNext ?: VideoDataController.getInstance().isWatched
        )
        // 上报到 Flutter
        if (VideoActivity.flutterApi != null) {
            // The event is posted only while VideoActivity.flutterApi is non-null; otherwise it is
            // dropped, but the steps below still run.
            GlobalEventBus.instance.onGlobalEvent(
                GlobalEvent("play_record", model.toMap())
            )
        }
        // Local media stops here, after the event, so neither the platform file list nor AppConfig
        // is touched.
        if (!PlaybackState.isOnlineMedia()) {
            return
        }

        // If playModel or its playLink is null, currentPlayLink is null, and the search below
        // matches the first entry that is null or has a null url.
        val videoFileList = PlaybackState.platformParam?.videoFileList ?: return
        val currentPlayLink = PlaybackState.playModel?.playLink
        // 找到与当前播放链接对应的条目, 没有则不更新
        val index = videoFileList.indexOfFirst { item -> currentPlayLink == item?.url }
        if (index < 0) {
            return
        }
        val item = videoFileList[index]
        // 更新 PlaybackState.platformParam 中的 startPos
        if (autoNext == true) {
            // Only autoNext true resets the start to 0; false or null stores position, e.g. 125
            // becomes 125L.
            item?.startPos = 0L
        } else {
            item?.startPos = position.toLong()
        }

        // 同步更新 AppConfig 缓存
        val appConfig = AppConfig.getInstance()
        val startPos = item?.startPos
        // With no playEntity, updated is null, playEntity stays null and save is skipped; autoNext
        // is stored as 1 only when true, false and null both give 0.
        val updated = appConfig.playEntity?.copy(
            position = startPos,
            autoNext = if (autoNext == true) 1 else 0
        )
        appConfig.playEntity = updated
        if (updated != null) {
            appConfig.save(updated)
        }
    }

    /**
     * 按标志位选择参数后上报播放记录:
     * 第 0 位、第 1 位置位时对应标志为 false, 否则为 true; 第 2 位置位时进度为 0
     */
    /** The view model's form: the record of [position] seconds. */
    @JvmStatic
    fun report(autoNext: Boolean?, removeFromFolder: Boolean?, position: Long) =
        reportPlayRecord(autoNext, removeFromFolder, position.toInt())

    @JvmStatic
    fun reportPlayRecordDefault(position: Int, flags: Int) {
        // Example: flags 5 (bits 0 and 2) gives autoNext false, removeFromFolder true and position
        // 0. autoNext is never null here, so isWatched is not consulted.
        reportPlayRecord(
            autoNext = (flags and 1) == 0,
            removeFromFolder = (flags and 2) == 0,
            position = if ((flags and 4) != 0) 0 else position
        )
    }
}
