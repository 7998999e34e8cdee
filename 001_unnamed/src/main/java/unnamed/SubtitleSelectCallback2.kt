/*
 * Handles the reply after a subtitle switch and acts only when the result is "succ". It stores the
 * new media and subtitle ids in VideoDataController and reloads playback at the current position,
 * through the cast parser when a cast device is connected. It then applies the subtitle, shows the
 * controls and saves the choice.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.entity.ResetMediaModel
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController
import kotlinx.coroutines.launch

class SubtitleSelectCallback2(
    val host: VideoViewModel,
    val subtitle:SubtitleStream,
    val index: Int,
    val position:Int
) : Function1<ResetMediaModel?, Unit> {
    override operator fun invoke(model:ResetMediaModel?) {
        if (model?.result== "succ"){
            host.playerState
            val mediaGuid=PlaybackState2.playModel?.mediaGuid
            val subtitleGuid=subtitle.guid

            VideoDataController.getInstance().setMediaGuid(mediaGuid)
            VideoDataController.getInstance().setSubtitleGuid(subtitleGuid)
            VideoDataController.getInstance().setSubtitleIndex(index)
            // When a device is connected but there is no parser, nothing is reloaded.
            if (CastDeviceUtils.isConnected(Holder.getInstance()?.currentDevice)){//连接投屏时候字幕切换
                Holder.getInstance()?.dlnaXmlParser?.let { parser ->
                    parser.setSubtitle(subtitle)
                    Holder.getInstance()?.let { holder -> holder.reloadAt(holder.positionSec) }
                }
            } else {//非连接投屏时候字幕切换
                Holder.getInstance()?.let { holder -> holder.reloadAt(holder.positionSec) }
            }
            // applySubtitle runs in a coroutine, so the lines after this one run before it has
            // finished.
            host.viewModelScope.launch {
                host.applySubtitle(subtitle, model, position)
            }
            host.showControls()
            SubtitleRecordManager.getInstance().saveSubtitle(index,subtitle.path )
            // Choosing an internal subtitle closes any external subtitle on the video view;
            // nothing happens if the view or its subtitle controller is null.
            if (!subtitle.isExternal) {
                val videoView = host.videoView
                videoView?.let { ve->
                    ve.subtitleController?.let {
                        it.closeExternSubtitle()
                    }
                }

            }
        }

    }


}
