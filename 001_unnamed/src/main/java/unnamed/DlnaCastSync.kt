/*
 * Keeps a local mirror of a DLNA cast session's playback settings and syncs it both ways.
 * Outgoing, buildXml fills the mirror's media part from PlaybackHelper, AppConfig and
 * VideoDataController and serializes it with loginInfo, and sendUpdate posts that XML through the
 * shared MiraCastManager's media controller; setAudio and setSubtitle edit the mirror and then
 * call sendUpdate. Incoming, parseResponse reads the remote XML into a fresh model. For each field
 * that is present and differs from the mirror, it clears needsMetadata on the manager, drives
 * controlCenterView and stores the new value, so a later identical response does nothing.
 */
package unnamed

import android.util.Xml
import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.nativevideo.entity.DLNAModel
import com.lorviro.nativevideo.entity.DlnaMedia
import com.lorviro.nativevideo.entity.DlnaUser
import com.lorviro.nativevideo.entity.NasLoginInfo
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.modules.media.miracast.view.MiraCastControlCenterView
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.player.widget.controller.VideoDataController
import java.io.ByteArrayInputStream
import org.xmlpull.v1.XmlPullParser

class DlnaCastSync {
    /**
     * Optional; when null, parseResponse still updates the mirror but makes no view call.
     */
    var controlCenterView: MiraCastControlCenterView? = null
    /**
     * The mirror shared by every method here: created once with a user and an empty media part,
     * refreshed by buildXml and compared against in parseResponse.
     */
    val dlnaModel = DLNAModel().apply {
        user = DlnaUser(NetworkConfig.extraTag.toString())
        media = DlnaMedia()
    }
    /**
     * Handed to toXml when the outgoing XML is built; may stay null.
     */
    var loginInfo: NasLoginInfo? = null

    /** The session values, as the speed setting names them. */
    val session: DLNAModel get() = dlnaModel
    /**
     * Read only by the quality check in parseResponse: when true, a change to both bitrate and
     * resolution skips the first branch and falls to the resolution-only branch, which applies it
     * only while transcoding is on.
     */
    var skipSync = false

    // Returns the shared cast manager, creating it on first use.
    private fun miraCastManager(): MiraCastManager? {
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) {
                    MiraCastManager.instance = MiraCastManager()
                }
            }
        }
        return MiraCastManager.instance
    }

    /**
     * Refreshes the mirror from current player state before serializing; media fields are written
     * only when media is non-null.
     */
    fun buildXml(): String {
        dlnaModel.apply {
            media?.apply {
                val playInfo = PlaybackHelper.playInfo
                val quality = PlaybackHelper.currentQuality
                guid = playInfo?.guid
                mediaGuid = playInfo?.mediaGuid
                type = playInfo?.type
                autoPlay = AppConfig.getInstance().autoPlay
                // 1 when transcoding is on, 0 otherwise; parseResponse later maps 1 to
                // ChangePlayMode(true).
                directLinkMode = if (PlaybackHelper.transcodeEnabled) {
                    1
                } else {
                    0
                }
                if (PlaybackHelper.transcodeEnabled) {
                    // Position of the current quality in qualityList, matched on both resolution
                    // and bitrate. Example: with three entries and the current quality equal to
                    // the third, the index is 2; with no match, or with transcoding off, 1 is used
                    // instead.
                    var index = PlaybackHelper.qualityList.indexOfFirst {
                        it.resolution == quality?.resolution && it.bitrate == quality?.bitrate
                    }
                    if (index == -1) {
                        directLinkResolutionIndex = 1
                    } else {
                        directLinkResolutionIndex = index
                    }
                } else {
                    directLinkResolutionIndex = 1
                }
                // Auto quality sends no bitrate or resolution; any fixed quality takes both from
                // VideoDataController.
                if (quality?.isAuto == true) {
                    bitrate = null
                    resolution = null
                } else {
                    bitrate = VideoDataController.getInstance().bitrate
                    resolution = VideoDataController.getInstance().resolution
                }
                // Filled from playInfo only while still null, so a choice made by setAudio or
                // setSubtitle, including the empty subtitle guid for a closed track, is kept
                // across rebuilds.
                if (audioGuid == null) {
                    audioGuid = PlaybackHelper.playInfo?.audioGuid
                }
                if (subtitleGuid == null) {
                    subtitleGuid = PlaybackHelper.playInfo?.subtitleGuid
                }
            }
            user?.token = NetworkConfig.extraTag
        }
        return dlnaModel.toXml(this@DlnaCastSync.loginInfo)
    }

    /**
     * Remote changes are applied in a fixed order: speed, autoPlay, quality, audio guid, audio
     * index, subtitle, media guid, then play mode.
     */
    fun parseResponse(result: DlnaMediaInfo) {
        val str = result.metadata
        // Builds a fresh model from the metadata XML. The root must be trim-dlna, otherwise
        // require throws an XmlPullParserException; unknown elements at either level go to skip.
        // Each loop stops at the first END_TAG it reads, so child elements have to be fully
        // consumed by their handlers.
        fun parseModel(str: String): DLNAModel {
            val stream = ByteArrayInputStream(str.toByteArray())
            val parser = Xml.newPullParser().apply {
                setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                setInput(stream, null)
                nextTag()
            }
            var model = DLNAModel()
            parser.apply {
                require(XmlPullParser.START_TAG, null, "trim-dlna")
                while (next() != XmlPullParser.END_TAG) {
                    if (eventType != XmlPullParser.START_TAG) {
                        continue
                    }
                    val name = name
                    when (name) {
                        "user" -> {
                            model.user = run {
                                var user = DlnaUser()
                                require(XmlPullParser.START_TAG, null, "user")
                                while (next() != XmlPullParser.END_TAG) {
                                    if (eventType != XmlPullParser.START_TAG) {
                                        continue
                                    }
                                    when (parser.name) {
                                        "token" -> {
                                            user.token = readText("token")
                                        }

                                        else -> skip()
                                    }
                                }
                                user
                            }
                        }

                        "media" -> {
                            model.media = run {
                                var media = DlnaMedia()
                                require(XmlPullParser.START_TAG, null, "media")
                                while (next() != XmlPullParser.END_TAG) {
                                    if (eventType != XmlPullParser.START_TAG) {
                                        continue
                                    }
                                    when (parser.name) {
                                        "autoPlay" -> {
                                            // Any text other than true, in any letter case, gives
                                            // false.
                                            media.autoPlay = readText("autoPlay").toBoolean()
                                        }

                                        "directLinkMode" -> {
                                            val directLinkMode =
                                                readText("directLinkMode").toIntOrNull()
                                            // Missing or non-numeric text falls back to 0, so it
                                            // reads as not 1.
                                            media.directLinkMode = directLinkMode ?: 0
                                        }

                                        "guid" -> {
                                            media.guid = readText("guid")
                                        }

                                        "mediaGuid" -> {
                                            media.mediaGuid = readText("mediaGuid")
                                        }

                                        "speed" -> {
                                            // An empty or non-numeric speed is ignored and leaves
                                            // the speed unset.
                                            readText("speed").toDoubleOrNull()?.let {
                                                media.speed = it
                                            }
                                        }

                                        "bitrate" -> {
                                            val bitrate = readText("bitrate")
                                            // Empty text gives null; other text goes through
                                            // toLong, which throws NumberFormatException if it is
                                            // not a whole number.
                                            media.bitrate =
                                                if (bitrate.isNullOrEmpty()) null else bitrate.toLong()
                                        }

                                        "resolution" -> {
                                            media.resolution = readText("resolution")
                                        }

                                        "directLinkAudioIndex" -> {
                                            val index =
                                                readText("directLinkAudioIndex").toIntOrNull()
                                            // Non-numeric text becomes -1, the same value setAudio
                                            // stores when it sets no index.
                                            media.directLinkAudioIndex = index ?: -1
                                        }
                                        "audioGuid" -> {
                                            media.audioGuid = readText("audioGuid")
                                        }
                                        "subtitleGuid" -> {
                                            media.subtitleGuid = readText("subtitleGuid")
                                        }
                                        "trimId" -> {
                                            media.trimId = readText("trimId")
                                        }
                                        "title" -> {
                                            media.title = readText("title")
                                        }
                                        else -> skip()
                                    }
                                }
                                media
                            }
                        }

                        else -> skip()
                    }
                }
            }
            return model
        }
        var dLNAModel = parseModel(str)
        // Only a present value that differs from the mirror is applied; the mirror is updated even
        // when controlCenterView is null.
        dLNAModel.media?.speed?.let {
            if (it != dlnaModel.media?.speed) {
                miraCastManager()?.needsMetadata = false
                controlCenterView?.setSpeed(it)
                dlnaModel.media?.speed = it
            }
        }
        dLNAModel.media?.autoPlay?.let {
            if (it != dlnaModel.media?.autoPlay) {
                miraCastManager()?.needsMetadata = false
                controlCenterView?.setAutoPlayEnabled(it)
                dlnaModel.media?.autoPlay = it
            }
        }
        val bitrate = dLNAModel.media?.bitrate
        val resolution = dLNAModel.media?.resolution
        // Unlike the fields around it, bitrate and resolution are compared even when null. If both
        // differ and skipSync is false, the quality is selected; otherwise a changed resolution
        // alone is applied only while transcoding is on. Example: a mirror of 4000 at 1080p and a
        // response of 4000 at 720p fail the first test because the bitrate matches, so 720p is
        // taken only under transcoding.
        if (bitrate != dlnaModel.media?.bitrate && resolution != dlnaModel.media?.resolution && !skipSync) {
            miraCastManager()?.needsMetadata = false
            controlCenterView?.selectQuality(bitrate, resolution)
            dlnaModel.media?.bitrate = bitrate
            dlnaModel.media?.resolution = resolution
        } else if (resolution != dlnaModel.media?.resolution) {
            if (PlaybackHelper.transcodeEnabled) {
                miraCastManager()?.needsMetadata = false
                controlCenterView?.selectQuality(bitrate, resolution)
                dlnaModel.media?.bitrate = bitrate
                dlnaModel.media?.resolution = resolution
            }
        }
        // The audio guid is applied only when needsTranscode() is false; the index below is
        // applied only when it is true.
        dLNAModel.media?.audioGuid?.let {
            if (it != dlnaModel.media?.audioGuid) {
                if (!PlaybackHelper.needsTranscode()) {
                    miraCastManager()?.needsMetadata = false
                    controlCenterView?.selectAudioByGuid(it)
                    dlnaModel.media?.audioGuid = it
                }
            }
        }
        dLNAModel.media?.directLinkAudioIndex?.let {
            if (it != dlnaModel.media?.directLinkAudioIndex) {
                if (PlaybackHelper.needsTranscode()) {
                    miraCastManager()?.needsMetadata = false
                    controlCenterView?.selectAudioIndex(it)
                    dlnaModel.media?.directLinkAudioIndex = it
                }
            }
        }
        dLNAModel.media?.subtitleGuid?.let {
            // This compares against the local mirror, so a repeated guid changes nothing.
            if (it != dlnaModel.media?.subtitleGuid) {
                miraCastManager()?.needsMetadata = false
                // The response's trimId goes along with the guid, with an empty fallback for the
                // view; the mirror stores it as received, null included.
                controlCenterView?.selectSubtitle(
                    it,
                    dLNAModel.media?.trimId ?: ""
                )
                dlnaModel.media?.subtitleGuid = it
                dlnaModel.media?.trimId = dLNAModel.media?.trimId
            }
        }
        dLNAModel.media?.guid?.let {
            if (it != dlnaModel.media?.guid) {
                miraCastManager()?.needsMetadata = false
                controlCenterView?.switchSelectionsByGuid(it)
                dlnaModel.media?.guid = it
            }
        }
        dLNAModel.media?.directLinkMode?.let {
            if (it != dlnaModel.media?.directLinkMode) {
                miraCastManager()?.needsMetadata = false
                // A mode of 1 requests ChangePlayMode(true); any other value requests false.
                controlCenterView?.viewModel?.dispatchIntent(
                    VideoEvent.ChangePlayMode(
                        it == 1
                    )
                )
                dlnaModel.media?.directLinkMode = it
            }
        }
    }

    /**
     * Does nothing unless a manager exists and reports DLNA; the XML is rebuilt on every call, so
     * it reflects current player state.
     */
    fun sendUpdate() {
        val manager = miraCastManager()
        if (manager == null || !manager.isDlna()) {
            return
        }
        val xml = buildXml()
        manager.mediaController?.setPlayMetadataUrl(NetworkConfig.baseUrl, xml, null)
    }

    fun setAudio(data: AudioStream) {
        dlnaModel.apply {
            // Picks the first quality whose resolution matches the mirror's. Example: with mode 1
            // and a non-original match, an AudioStream with index 2 sets directLinkAudioIndex to
            // 2; in any other case, including no match, it is -1.
            val quality = PlaybackHelper.qualityList.find {
                it.resolution == media?.resolution
            }
            val isOriginal = quality?.isOriginalQuality ?: false
            if (media?.directLinkMode == 1 && !isOriginal) {
                media?.directLinkAudioIndex = data.index
            } else {
                media?.directLinkAudioIndex = -1
            }
            media?.audioGuid = data.guid
            // Runs even when media is null, sending whatever the mirror holds.
            sendUpdate()
        }
    }

    fun setSubtitle(data: SubtitleStream) {
        dlnaModel.apply {
            // A closed track is sent as an empty guid, and a non-external one with an empty
            // trimId.
            media?.subtitleGuid = if (data.isClose()) "" else data.guid
            media?.trimId = if (data.isExternal()) data.trimId else ""
            sendUpdate()
        }
    }
}
