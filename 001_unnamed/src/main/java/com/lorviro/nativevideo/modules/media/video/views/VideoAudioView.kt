/*
 * Keeps the list of audio tracks for the current video, marks which one is selected, and switches
 * tracks when the user picks one from AudioSelectDialog. getAudioDataFromMedia builds the list
 * from the player's own track info for online media or strm m3u8 sources. updateAudioStreams
 * builds it from a MediaStreamInfoModel, and both write into the shared audioStreams property.
 * bindActivity has to run first, because it creates the dialog and registers this view as the
 * state listener that later delivers onVideoStateChanged. onAudioSelected either switches the
 * track inside the player or sends a ResetAudio event to the view model.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import unnamed.AudioLanguageNameSetter
import unnamed.AudioLanguageUpdater
import unnamed.AudioSelectDialog
import unnamed.AudioStreamAdapter
import unnamed.AudioViewClickListener
import unnamed.buildColoredText
import unnamed.MiraCastManager
import unnamed.PlaybackHelper
import unnamed.ResourceHelper
import unnamed.ToastUtils
import unnamed.VideoServiceManager

class VideoAudioView(
    context: Context, attrs: AttributeSet?
) : VideoTextViewLifecycle(context, attrs), IVideoStateListener {

    /**
     * Starts empty and becomes null when updateAudioStreams receives no stream info, so every
     * reader goes through safe calls.
     */
    var audioStreams: List<AudioStream>? = emptyList()
    var audioSelectDialog: AudioSelectDialog? = null

    companion object {
        const val DEFAULT_TRACK = 0
    }

    fun getAudioDataFromMedia() {
        val trackInfo = trimVideo?.videoController?.geTracks(true)
        val audioStreams = ArrayList<AudioStream>()
        // A saved audioTrackId of 0 or more overrides the player's checked flag. With a saved id
        // of 2, only the track whose trackId is 2 is marked selected; with null or -1, each track
        // keeps its own isChecked.
        val audioTrackId = videoDb.trackRecord?.audioTrackId

        trackInfo?.forEach { trackBean ->
            val isSelected = if (audioTrackId != null && audioTrackId >= 0) {
                audioTrackId == trackBean.trackId
            } else trackBean.isChecked
            audioStreams.add(
                AudioStream(
                    title = trackBean.trackName,
                    codecName = trackBean.codecName,
                    isDefault = if (trackBean.isDefault) 1 else 0,
                    language = trackBean.language,
                    isSelected = isSelected,
                    trackId = trackBean.trackId,
                    languageCode = trackBean.language
                ).also {
                    it.languageName(AudioLanguageNameSetter(it, trackBean))
                }
            )
        }
        // Replaces the whole property with the new list. The qualified name is needed because the
        // local list has the same name as the property.
        this@VideoAudioView.audioStreams = audioStreams
    }

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)

        // The dialog starts with no streams. updateAudioStreams pushes the list into it only while
        // the dialog is bound and showing.
        audioSelectDialog = AudioSelectDialog(activity).apply {
            audioStreams = emptyList()
            adapter = AudioStreamAdapter(0)
            bindActivity(activity)
        }
        trimVideo?.videoStateController?.setStateListener(this)
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        // Every state reaches the dialog before this view handles it.
        audioSelectDialog?.onVideoStateChanged(videoState)

        when (videoState) {
            is PlayerState.PlayInfoState -> updateAudioStreams(videoState.streamInfo)

            is PlayerState.ResetAudioState -> {
                val audioStream = videoState.audioStream
                when (audioStream) {
                    // When the state carries no stream, only its message is shown as a tip.
                    null -> showTip(videoState.message)
                    else -> {
                        // 判断投屏状态,如果投屏中,则通知重新刷新投屏
                        MiraCastManager.getInstance()?.let {
                            // When casting is connected but isRemoteConnected is not true, the
                            // cast is reloaded at the current playback position.
                            if (it.isConnected() && MiraCastManager.getInstance()?.isRemoteConnected() != true) {
                                MiraCastManager.getInstance()
                                    ?.reloadAt(PlaybackHelper.getCurrentPositionOrStart(this.trimVideo).toLong())
                            }
                        }

                        // 检查音频流是否在列表中
                        audioStreams?.forEachIndexed { index, stream ->
                            if (stream.guid == audioStream.guid) {
                                // 音频流匹配,执行选择并结束检查
                                audioSelectDialog?.selectStream(index)
                                // This return leaves onVideoStateChanged entirely. If no stream
                                // matches by guid, nothing is selected in the dialog.
                                return
                            }
                        }
                    }
                }
            }

            is PlayerState.StreamInfoState -> {
                // Both the list refresh and the CloudPlayInitialized dispatch happen only when the
                // state asks for an audio refresh.
                if (videoState.refreshAudio) {
                    updateAudioStreams(videoState.streamInfo)
                    if (videoState.isNeedInitPlay) {
                        viewModel?.dispatchIntent(intent = VideoEvent.CloudPlayInitialized)
                    }
                }
            }

            else -> {}
        }
    }

    fun updateAudioStreams(streamInfo: MediaStreamInfoModel?) {
        val videoId = VideoDataController.getInstance().mediaGuid
        // In transcode mode the displayed list is the direct-link streams, but the selected guid
        // below is still looked up in the plain audioStreams list.
        audioStreams = if (PlaybackHelper.needsTranscode()) {
            streamInfo?.directLinkAudioStreams
        } else {
            streamInfo?.audioStreams
        }

        val streams = streamInfo?.audioStreams

        // 查找设置的音轨
        val audioTrack = VideoDataController.getInstance().audioGuid
        // With no saved guid, the stream flagged as default wins, falling back to the first
        // stream. A saved guid that matches nothing yields null, and that null is written back to
        // the controller.
        val selectedAudioTrack = if (audioTrack.isNullOrEmpty()) {
            (streams?.firstOrNull { it.isDefault() } ?: streams?.firstOrNull())?.guid
        } else {
            streams?.firstOrNull { it.guid == audioTrack }?.guid
        }

        VideoDataController.getInstance().audioGuid = selectedAudioTrack
        // The index is reset to -1 first, so it stays -1 unless the non-transcode branch finds the
        // selected stream.
        videoDb.saveAudioIndex(-1)

        audioStreams?.let { streams ->
            streams.forEach { stream ->
                stream.languageName(AudioLanguageUpdater(stream))
                if (PlaybackHelper.needsTranscode()) {
                    // In transcode mode, selection follows playInfo's directLinkAudioIndex instead
                    // of the guid, and no audio index is saved.
                    stream.isSelected =
                        PlaybackHelper.playInfo?.directLinkAudioIndex == stream.index
                    if (stream.isSelected) {
                        PlaybackHelper.applyAudioSelection(
                            audioIndex = stream.index ?: -1,
                            mediaGuid = videoId,
                            audioGuid = selectedAudioTrack
                        )
                    }
                } else {
                    stream.isSelected = selectedAudioTrack == stream.guid
                    if (selectedAudioTrack == stream.guid) {
                        videoDb.saveAudioIndex(stream.index ?: -1)
                        PlaybackHelper.applyAudioSelection(
                            audioIndex = stream.index ?: -1,
                            mediaGuid = videoId,
                            audioGuid = selectedAudioTrack
                        )
                    }
                }
            }
        }

        // Update AudioSelectDialog if needed
        audioSelectDialog?.apply {
            // The dialog is refreshed only while it is bound and visible; otherwise it keeps
            // whatever list it already shows.
            if (!isBindingReady || !this.isShowing) return@apply
            val videoController = VideoDataController.getInstance()
            this.showStreams(
                audioStreams,
                videoController.audioGuid,
                videoController.audioIndex
            )
        }
    }

    fun onAudioSelected(stream: AudioStream, dialog: AudioSelectDialog?) {

        val isLoading = PlaybackHelper.isLoading
        val isPlayOnline = PlaybackHelper.isOnlineMedia()
        val isDirect = PlaybackHelper.canPlayLocally() && isLoading.not()

        // Original quality counts only while transcoding is enabled.
        val isOriginal =
            (PlaybackHelper.transcodeEnabled) && (PlaybackHelper.currentQuality?.isOriginalQuality == true)
        if (isPlayOnline || isDirect || isOriginal) {
            // 使用播放器源代码设置音轨码
            val trimVideo = this.trimVideo
            val streams = stream.index
            // Direct and original-quality playback select by stream index, while online playback
            // selects by trackId. For example, an online stream with trackId 3 calls
            // selectTrack(3), and a missing value becomes -1.
            val track =
                (if (isDirect || isOriginal) streams else stream.trackId) ?: -1
            trimVideo?.videoController?.selectTrack(track)

            val builder = buildColoredText(
                ResourceHelper.getString(R.string.switch_to),
                "${stream.languageName ?: ""} (${stream.codecName} ${stream.channelLayout}) ",
                ResourceHelper.getString(R.string.toast_audio)
            )
            ToastUtils.showImmediately(builder)

            dialog?.dismiss()

            // The value saved here is the same one passed to selectTrack, whether it came from the
            // index or the trackId.
            videoDb.saveAudioIndex(track)
            // Only direct local playback also records the choice in PlaybackHelper, copies the
            // stream guid into playInfo, and then forwards the change to the service.
            if (isDirect) {
                // 更新选中的音轨索引和语言GUID
                val videoId = stream.mediaGuid
                PlaybackHelper.applyAudioSelection(
                    audioIndex = track,
                    mediaGuid = videoId, audioGuid = stream.guid
                )
                PlaybackHelper.playInfo = PlaybackHelper.playInfo?.copy(
                    audioGuid = stream.guid
                )

                VideoServiceManager.forwardToService()
            }
        } else {
            // 通知重新刷新新的音轨播放信息
            viewModel?.dispatchIntent(VideoEvent.ResetAudio(stream))
            showSwitchTip(stream)
            dialog?.dismiss()
        }
    }

    override fun onEvent() {
        setOnClickListener(AudioViewClickListener(this))
    }

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            // Only the playing state matters. Online media and strm m3u8 cloud sources read their
            // tracks from the player, while other sources are left to updateAudioStreams.
            VideoPlayState.STATE_PLAYING -> if (PlaybackHelper.isOnlineMedia()) {
                getAudioDataFromMedia()
            } else {
                val playInfo = PlaybackHelper.mediaStreamInfo
                if (playInfo?.cloudStorageInfo?.isStrmM3u8 == true) {
                    getAudioDataFromMedia()
                }
            }

            else -> {}
        }
    }

    fun setAudioData(streamInfo: MediaStreamInfoModel?) {
        if (PlaybackHelper.isOnlineMedia()) {
            getAudioDataFromMedia()
        } else {
            // When no stream info is passed in, the one held by PlaybackHelper is used.
            val stream = streamInfo ?: PlaybackHelper.mediaStreamInfo
            updateAudioStreams(stream)
        }
    }

    fun showSwitchTip(stream: AudioStream) {
        // While transcoding, a generic waiting message is shown; otherwise the tip uses the same
        // colored text as the switch toast in onAudioSelected.
        showTip(
            if (PlaybackHelper.needsTranscode()) ResourceHelper.getString(R.string.switching_audio_please_wait) else buildColoredText(
                ResourceHelper.getString(R.string.switch_to),
                "${stream.languageName ?: ""} (${stream.codecName} ${stream.channelLayout}) ",
                ResourceHelper.getString(R.string.toast_audio)
            )
        )
    }
}
