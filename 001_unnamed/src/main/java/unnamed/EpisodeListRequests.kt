package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.modules.media.video.EpisodeListCoroutine
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.welririx.libnetwork.network.BaseResponse
import kotlinx.coroutines.launch

// The episode list that the play-info load fetches for an episode (its series' episodes, by the parent guid).

/** Where the episode list goes: the session and the views, through the view model. */
class EpisodeListCallback(val viewModel: VideoViewModel) {
    fun onEpisodes(episodes: List<EpisodeItemModel>?) {
        viewModel.viewModelScope.launch { EpisodeListCoroutine(episodes, viewModel)() }
    }
}

/** The NAS request for the episodes of the item whose play info was loaded last. */
class EpisodeListRequest(private val kind: Int, private val tag: Any?) : suspend () -> BaseResponse<List<EpisodeItemModel>>? {
    override suspend fun invoke(): BaseResponse<List<EpisodeItemModel>>? {
        val parentGuid = PlaybackState2.playInfo?.parentGuid
        if (parentGuid.isNullOrEmpty()) return null
        return ApiService().getEpisodes(parentGuid)
    }
}

/** A failed episode request leaves the list as it was. */
class EpisodeErrorHandler(private val callback: EpisodeListCallback) : (Int?, String?) -> Any? {
    override fun invoke(code: Int?, msg: String?): Any? = null
}

class EpisodeSuccessHandler(private val callback: EpisodeListCallback, private val kind: Int) : (List<EpisodeItemModel>?) -> Any? {
    override fun invoke(episodes: List<EpisodeItemModel>?): Any? {
        callback.onEpisodes(episodes)
        return null
    }
}

/** Runs a NAS request and hands its data, or its error, to the callbacks on the main thread. */
object RequestLauncher {
    fun <T> launch(call: suspend () -> BaseResponse<T>?, onSuccess: (T?) -> Any?, onError: (Int?, String?) -> Any?) =
        NetworkHelper.httpUtil.requestNetwork(false, call, ErrorCallbackAdapter { code, msg -> onError(code, msg) }, onSuccess)
}

/** Resumes a waiting request with its data. */
class ResumeOnSuccess<T>(private val continuation: kotlin.coroutines.Continuation<T?>) : (T?) -> Any? {
    override fun invoke(data: T?): Any? {
        continuation.resumeWith(Result.success(data))
        return null
    }
}

/** Resumes a waiting request with no data when it failed. */
class ResumeOnError<T>(private val continuation: kotlin.coroutines.Continuation<T?>) : (Int?, String?) -> Any? {
    override fun invoke(code: Int?, msg: String?): Any? {
        continuation.resumeWith(Result.success(null))
        return null
    }
}
