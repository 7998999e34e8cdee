package unnamed

import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.ResetAudioReqParams
import com.lorviro.nativevideo.entity.ResetSubTitleReqParams
import com.lorviro.player.widget.controller.VideoDataController
import com.welririx.libnetwork.network.BaseResponse

/** The video centre's API on the NAS the app is connected to now ([ConfigClient]). */
fun ApiService(): ApiService = ConfigClient.getService(ApiService::class.java)

// The calls the player's view model makes, on top of the endpoints of [ApiService].

private fun HashMap<String, Any?>.withoutNulls(): HashMap<String, Any> {
    val body = HashMap<String, Any>()
    for ((k, v) in this) if (v != null) body[k] = v
    return body
}

suspend fun ApiService.getPlayInfo(body: HashMap<String, Any?>): BaseResponse<PlayInfoModel> = getPlayInfo(body.withoutNulls())

suspend fun ApiService.transcode(body: HashMap<String, Any?>) = transcode(body.withoutNulls())

suspend fun ApiService.getStreamList(guid: String) = getStreamList(guid, null)

suspend fun ApiService.getQualities(mediaGuid: String): BaseResponse<List<PlayQualityModel>> =
    getPlayQualities(hashMapOf("media_guid" to mediaGuid))

/** The episodes beside an item (empty when it has none, or the NAS cannot be asked). */
suspend fun ApiService.getEpisodeList(param: ItemParam): List<EpisodeItemModel> {
    val guid = param.itemGuid?.takeIf { it.isNotEmpty() } ?: return emptyList()
    return runCatching { getEpisodes(guid).takeIf { it.isSuccess() }?.data }.getOrNull() ?: emptyList()
}

/** Ends the NAS's stream of a play link (its transcoding, if any). */
suspend fun ApiService.getPlaylink(playLink: String) =
    resetMediaByMap(hashMapOf("playLink" to playLink, "req" to "media.quit"))

/**
 * Asks the NAS for the play path of the item of [info] in [resolution] and [bitrate] (the streams chosen in its
 * play info); null when it gives none.
 */
suspend fun ApiService.requestPlay(
    resolution: String,
    bitrate: Long,
    info: PlayInfoModel?,
    needRequestNet: Boolean,
    castConnected: Boolean,
    quality: PlayQualityModel?,
): PlayPlayModel? {
    val body = hashMapOf<String, Any?>(
        "item_guid" to (info?.guid ?: VideoDataController.getInstance().guid),
        "media_guid" to (info?.mediaGuid ?: VideoDataController.getInstance().mediaGuid),
        "video_guid" to (info?.videoGuid ?: VideoDataController.getInstance().videoGuid),
        "audio_guid" to (info?.audioGuid ?: VideoDataController.getInstance().audioGuid),
        "subtitle_guid" to (info?.subtitleGuid ?: VideoDataController.getInstance().subtitleGuid),
        "resolution" to resolution,
        "bitrate" to bitrate,
        "play_link" to VideoDataController.getInstance().playLink?.takeIf { it.isNotEmpty() },
        "cast" to if (castConnected) 1 else 0,
        "forced_sdr" to if (HdrColorMapper.lastMapping == ToneMapMode.MapToSdr) 1 else 0,
    )
    val response = runCatching { startPlay(body.withoutNulls()) }.getOrNull() ?: return null
    return response.takeIf { it.isSuccess() }?.data?.also { model ->
        if (model.isOriginalQuality == null) model.isOriginalQuality = quality?.isOriginalQuality
        PlaybackHelper.updatePlayLink(model.playLink, model.playLink()) // the stream now playing, which media/p names
    }
}

/** Switches the audio of the stream now playing, from [seconds]. */
suspend fun ApiService.switchAudio(audioIndex: Int, seconds: Long) = resetAudio(
    ResetAudioReqParams(
        audioIndex = audioIndex,
        startTimestamp = seconds.toInt(),
        playLink = VideoDataController.getInstance().playLink.orEmpty(),
        req = "media.resetAudio",
    )
)

/** Switches the subtitle burnt into the stream now playing (-1: none), from [seconds]. */
suspend fun ApiService.switchSubtitle(subtitleIndex: Int, seconds: Long) = resetSubtitle(
    ResetSubTitleReqParams(subtitleIndex, seconds.toInt(), VideoDataController.getInstance().playLink.orEmpty())
)

/** Keeps the tracks chosen for an item, for its next play. */
suspend fun ApiService.reportTrack(guid: String?, audioIndex: Int?, subtitleIndex: Int?) = setConfigByItem(
    hashMapOf<String, Any?>("guid" to guid, "audio_index" to audioIndex, "subtitle_index" to subtitleIndex).withoutNulls()
)

suspend fun ApiService.getMediaInfo(guid: String) = getPlayInfo(hashMapOf<String, Any>("item_guid" to guid))

suspend fun ApiService.getMediaDetail(guid: String, mediaGuid: String?, parentGuid: String?) = getPlayInfo(
    hashMapOf<String, Any?>("item_guid" to guid, "media_guid" to mediaGuid, "parent_guid" to parentGuid).withoutNulls()
)
