/*
 * Builds the episode list for the player from its video file list, pairing each file with its
 * stored playback record from AppConfig. The target item hands its url to the file entry that
 * matches it. When a file has no start position or duration of its own, the record's values are
 * used instead.
 */
package unnamed

import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.modules.media.video.VideoViewModel

/**
 * 构建分集列表
 */
class EpisodeModelListBuilder(val viewModel: VideoViewModel, val targetItem: ItemParam?) {

    fun build(): List<EpisodeItemModel> {
        val list = ArrayList<EpisodeItemModel>()
        val videoFileList = viewModel.playerState.platformPlayerParam?.videoFileList
        if (videoFileList != null) {
            for (item in videoFileList) {
                // Needs both name and path to match. A null target only matches items whose name
                // and path are also null.
                if (targetItem?.name == item?.name && targetItem?.path == item?.path) {
                    item?.url = targetItem?.url
                }

                val e = AppConfig.holder.tryGet().findEntity(item?.type, item?.savePath, item?.path, item?.name)
                val watched = e?.watched ?: 0
                var isWatched = 0
                // 没有起始位置时使用记录中的播放位置
                var position = item?.startPos ?: -1L
                // A missing startPos becomes -1 and so falls back to the record's position. For
                // example, a record position of 120 is used and its watched flag is copied. With
                // no record, the position is 0 and watched is 0.
                if (position < 0L) {
                    position = e?.position ?: 0L
                    if (position >= 0L) {
                        isWatched = watched
                    }
                } else {
                    isWatched = watched
                }
                var duration = item?.duration ?: -1L
                if (duration < 0L) {
                    duration = e?.duration ?: 0L
                }
                val episodeItemModel = EpisodeItemModel(
                    videoTitle = item?.name,
                    startSecond = position.toInt(),
                    isWatched = isWatched,
                    cover = item?.cover,
                    playTime = duration
                )
                list.add(episodeItemModel)
            }
        }
        return list
    }


}
