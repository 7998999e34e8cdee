/*
 * Handles a tap on one aspect-ratio option: the model's ratio goes to the trimmed video when one
 * exists and to the player controller, is then saved to the play-record database through
 * AppConfig, and finally the option row is recolored. Saving touches two kinds of record: one per
 * file in the online platform's list, and the current play record. The UI step must reset every
 * option before it highlights the tapped view, or an earlier choice would stay highlighted.
 */
package unnamed

import android.view.View
import androidx.core.view.children
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.PlayerAspectRatioModel
import com.lorviro.nativevideo.views.PressedTextView
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.PlaybackHelper as PlaybackState

/**
 * 选择画面比例
 */
internal class AspectRatioClickListener(
    private val fragment: VideoSettingFragment,
    private val aspectRatioModel: PlayerAspectRatioModel,
    private val pressedView: PressedTextView,
) : View.OnClickListener {
    override fun onClick(p1: View?) {
        fragment.trimVideo?.let {
            CloudStorageUtil.applyAspectRatio(it, aspectRatioModel.aspectRatio)
        }

        VideoDataController.getInstance().setAspectRatio(aspectRatioModel.aspectRatio)
        val curPlay = AppConfig.getInstance()
        var aspectRatio = aspectRatioModel.aspectRatio
        val dao = curPlay.videoPlayDb
        if (curPlay.currentPlay == null) {
            curPlay.currentPlay = curPlay.loadCurrentPlay()
        }

        // Each listed file gets its own record: a found row with an id is updated, otherwise a new
        // one is inserted, keyed by savePath for download types or by path for FILE_VIDEO. Other
        // play types write nothing.
        if (PlaybackState.isOnlineMedia()) {
            val platformParam = PlaybackState.platformParam
            platformParam?.videoFileList?.forEach { item ->
                val videoEntity = when {
                    AppConfig.playType() == PlayerMediaType.MOVIES_DOWNLOAD || AppConfig.playType() == PlayerMediaType.FILE_VIDEO_DOWNLOAD ->
                        dao.getDownloadPlayData(item?.savePath)
                    AppConfig.playType() == PlayerMediaType.FILE_VIDEO -> dao.getFilePlayData(item?.path, item?.name)
                    else -> null
                }

                if (videoEntity?.id != null) {
                    curPlay.update(videoEntity.copy(aspectRatio = aspectRatio))
                } else {
                    when {
                        AppConfig.playType() == PlayerMediaType.MOVIES_DOWNLOAD || AppConfig.playType() == PlayerMediaType.FILE_VIDEO_DOWNLOAD ->
                            curPlay.insert(VideoPlayEntity(aspectRatio = aspectRatio, savePath = item?.savePath))
                        AppConfig.playType() == PlayerMediaType.FILE_VIDEO ->
                            curPlay.insert(VideoPlayEntity(aspectRatio = aspectRatio, filePath = item?.path))
                    }
                }
            }
        }

        val entity = curPlay.currentPlay
        // A current record without an id counts as unsaved, so a fresh record from newPlay
        // carrying the ratio is inserted instead.
        if (entity != null && entity.id != null) {
            val updated = entity.copy(aspectRatio = aspectRatio)
            curPlay.currentPlay = updated
            curPlay.update(updated)
        } else {
            curPlay.insert(AppConfig.newPlay().copy(aspectRatio = aspectRatio))
            curPlay.loadCurrentPlay()
        }

        // Every child is cast to PressedTextView, so any other view type in this row throws.
        fragment.binding?.llAspectRatio?.let { container ->
            for (child in container.children) {
                (child as PressedTextView).setPressedColor(R.color.color_FFE0E2EB)
            }
        }

        pressedView.setPressedColor(R.color.color_FF3374DB)
    }
}
