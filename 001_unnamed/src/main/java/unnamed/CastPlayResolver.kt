/*
 * Works out the URL a cast device should play for the current media. resolvePlayUrl snapshots
 * player state into a PlayContext, and resolvePlay either reuses the current URL through
 * buildPlayResult or releases the old media, requests a new play model and builds its URL.
 * fetchPlayUrl then adds a play token unless the source kind needs none. Every outside call is a
 * constructor function, which the secondary constructor binds to a VideoViewModel and
 * PlaybackHelper. currentPlayModel carries over between calls, and resolvePlay's mutex lets only
 * one request path update it at a time.
 */
package unnamed

import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.PlayTokenModel
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController
import java.util.HashMap

internal class CastPlayResolver(
	private val requestCompatiblePlay: suspend (HashMap<String, Any?>) -> PlayRequestResult,
	private val requestToken: suspend (PlayPlayModel) -> PlayTokenModel?,
	private val quitMedia: () -> Unit,
	private val saveMediaTaskPlayLink: (String?) -> Unit,
	private val buildFullPlayUrl: (PlayPlayModel, Boolean) -> String?,
	private val unknownErrorMessage: String
) {
	/** The resolver of the player's view model: its NAS API, play link and session. */
	constructor(viewModel: VideoViewModel) : this(
		requestCompatiblePlay = { params ->
			val response = kotlin.runCatching { viewModel.api.startPlay(HashMap(params.filterValues { it != null }.mapValues { it.value!! })) }.getOrNull()
			PlayRequestResult(response?.takeIf { it.isSuccess() }?.data, response?.code, response?.msg)
		},
		requestToken = { model ->
			val body = hashMapOf<String, Any>("media_guid" to (model.mediaGuid ?: ""), "play_link" to (model.playLink ?: ""))
			kotlin.runCatching { viewModel.api.getPlayToken(body) }.getOrNull()?.takeIf { it.isSuccess() }?.data
		},
		quitMedia = { viewModel.releasePlayLink() },
		saveMediaTaskPlayLink = { link -> PlaybackHelper.overrideUrl = link?.takeUnless { it.isBlank() } },
		buildFullPlayUrl = { model, raw -> if (raw) model.playLink else PlaybackHelper.resolve(NetworkConfig.baseUrl, model.playLink) },
		unknownErrorMessage = PlayerError.ERROR_UNKNOWN.description,
	)

	data class PlayContext(
		val isIptv: Boolean,
		val isNoMoviesType: Boolean,
		val isCloudDirectLink: Boolean,
		val isStrm: Boolean,
		val currentPlayModel: PlayPlayModel?,
		val currentPlayUrl: String?,
		val mediaGuid: String?,
		val resolution: String,
		val bitrate: Long,
		val startTimestamp: Long,
		val videoGuid: String?,
		val audioGuid: String?,
		val subtitleGuid: String?,
		val forcedSdr: Int,
		val withoutStream: Boolean
	)

	sealed interface PlayResult {
		data class Success(val playUrl: String, val mimeTypeHint: String?) : PlayResult
		data class Error(val code: Int?, val message: String?) : PlayResult
	}

	data class PlayRequestResult(
		val model: PlayPlayModel?,
		val code: Int?,
		val message: String?
	)

	private object PlayRequestParams {
		/**
		 * The encoders are fixed at h264 and aac, whatever the context holds.
		 */
		fun buildParams(context: PlayContext): HashMap<String, Any?> {
			return MapUtils.toMap(
				"media_guid" to context.mediaGuid,
				"resolution" to context.resolution,
				"bitrate" to context.bitrate,
				"startTimestamp" to context.startTimestamp,
				"video_guid" to context.videoGuid,
				"audio_guid" to context.audioGuid,
				"subtitle_guid" to context.subtitleGuid,
				"forced_sdr" to context.forcedSdr,
				"without_stream" to context.withoutStream,
				"video_encoder" to "h264",
				"audio_encoder" to "aac"
			)
		}
	}

	/**
	 * Holds the model from the last successful play request. resolvePlay compares it by identity
	 * with the context's model to decide whether to reuse the current URL.
	 */
	internal var currentPlayModel: PlayPlayModel? = null
	private val mutex = kotlinx.coroutines.sync.Mutex()

	/**
	 * Returns playUrl unchanged for token-free kinds, and otherwise a URL built with the fetched
	 * token. It returns null when there is no model or the token is null or blank; a token
	 * response with token "", for example, ends in the token-failure error.
	 */
	internal suspend fun fetchPlayUrl(context: PlayContext, playModel: PlayPlayModel?, playUrl: String): String? {
		// Sources of these kinds are played from the given URL without a token.
		if (context.isIptv || context.isNoMoviesType || context.isCloudDirectLink || context.isStrm) {
			return playUrl
		}
		if (playModel == null) {
			return null
		}
		val playModelWithToken = requestToken(playModel)
		if (playModelWithToken?.token.isNullOrBlank()) {
			return null
		}
		return PlayUrlBuilder.buildPlayUrl(playUrl, playModelWithToken)
	}

	suspend fun resolvePlay(context: PlayContext): PlayResult {
		// IPTV and online media skip the lock and any new request. buildPlayResult returns the
		// current URL unchanged, with no MIME hint.
		if (context.isIptv || context.isNoMoviesType) {
			return buildPlayResult(context, false)
		}
		mutex.lock()
		try {
			// Reuse the current URL while the play model is unchanged.
			val existingPlayUrl = context.currentPlayUrl
			// === demands the same instance, so an equal but newly created model still forces a
			// new request.
			if (!existingPlayUrl.isNullOrBlank() && context.currentPlayModel === currentPlayModel) {
				return buildPlayResult(context, true)
			}
			// Releasing the previous play link is skipped for cloud direct links and strm sources.
			if (!context.isCloudDirectLink && !context.isStrm) {
				quitMedia()
			}
			// The saved link is cleared before the request, so a failed attempt leaves none. It is
			// set again only on success.
			saveMediaTaskPlayLink(null)

			val requestParams = PlayRequestParams.buildParams(context)
			val playRequestResult = requestCompatiblePlay(requestParams)
			val playModel = playRequestResult.model
			if (playModel == null) {
				return PlayResult.Error(
					code = playRequestResult.code ?: 1000,
					message = playRequestResult.message ?: PlayerError.ERROR_UNKNOWN.description
				)
			}
			currentPlayModel = playModel

			// true asks for the link as is for cloud direct and strm sources. In the view-model
			// binding, other sources are resolved against the base URL.
			val newPlayUrl = buildFullPlayUrl(playModel, context.isCloudDirectLink || context.isStrm)
			if (newPlayUrl.isNullOrBlank()) {
				return PlayResult.Error(
					1000,
					PlayerError.ERROR_UNKNOWN.description
				)
			}

			val tokenizedPlayUrl = fetchPlayUrl(context, playModel, newPlayUrl)
				?: return PlayResult.Error(
					1000,
					"Google Cast play token request failed"
				)

			saveMediaTaskPlayLink(playModel.playLink)
			return PlayResult.Success(
				playUrl = tokenizedPlayUrl,
				mimeTypeHint = "application/x-mpegurl"
			)
		} finally {
			// Runs on every return and on exceptions, including cancellation while a request is
			// suspended.
			mutex.unlock()
		}
	}

	/**
	 * Reuses context.currentPlayUrl. saveLink is true only on resolvePlay's reuse path, which also
	 * attaches the HLS mpegurl hint.
	 */
	internal suspend fun buildPlayResult(context: PlayContext, saveLink: Boolean): PlayResult {
		val existingPlayUrl = context.currentPlayUrl
		if (existingPlayUrl.isNullOrBlank()) {
			return PlayResult.Error(
				1000,
				"Google Cast play URL is empty"
			)
		}
		val playModel = context.currentPlayModel
		val tokenizedPlayUrl = fetchPlayUrl(context, playModel, existingPlayUrl)
			?: return PlayResult.Error(
				1000,
				"Google Cast play token request failed"
			)
		if (saveLink) {
			saveMediaTaskPlayLink(playModel?.playLink)
		}
		return PlayResult.Success(
			playUrl = tokenizedPlayUrl,
			mimeTypeHint = if (saveLink) "application/x-mpegurl" else null
		)
	}

	/**
	 * The URL a cast device plays the item of [info] from, in [quality], from [startPosition] seconds: handed to
	 * [onSuccess] with its MIME hint, or the failure to [onError].
	 */
	suspend fun resolvePlayUrl(
		isStrm: Boolean,
		info: PlayInfoModel?,
		quality: PlayQualityModel?,
		startPosition: Long,
		onSuccess: (String, String) -> Unit,
		onError: (Int?, String) -> Unit,
	) {
		// subtitleGuid becomes "" for external or extra subtitle files, and forcedSdr is 1 only
		// when the last tone mapping was MapToSdr.
		val context = PlayContext(
			isIptv = PlaybackHelper.isIptv(),
			isNoMoviesType = PlaybackHelper.isOnlineMedia(),
			isCloudDirectLink = PlaybackHelper.isDirectLink,
			isStrm = isStrm,
			currentPlayModel = PlaybackHelper.playModel,
			currentPlayUrl = VideoDataController.getInstance().fullPlayLink,
			mediaGuid = info?.mediaGuid,
			resolution = quality?.resolution.orEmpty(),
			bitrate = quality?.bitrate ?: 0L,
			startTimestamp = startPosition,
			videoGuid = info?.videoGuid,
			audioGuid = info?.audioGuid,
			subtitleGuid = if (VideoDataController.getInstance().subtitle.isExternalOrExtraFile()) "" else info?.subtitleGuid,
			forcedSdr = if (HdrColorMapper.lastMapping == ToneMapMode.MapToSdr) 1 else 0,
			withoutStream = false,
		)
		// A null MIME hint reaches onSuccess as an empty string, and a null message becomes
		// unknownErrorMessage.
		when (val result = resolvePlay(context)) {
			is PlayResult.Success -> onSuccess(result.playUrl, result.mimeTypeHint.orEmpty())
			is PlayResult.Error -> onError(result.code, result.message ?: unknownErrorMessage)
		}
	}
}
