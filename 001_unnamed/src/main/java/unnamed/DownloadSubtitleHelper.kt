package unnamed

import android.os.Environment
import android.os.StatFs
import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.nativevideo.entity.SubtitleStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.File

class DownloadSubtitleHelper {
    @JvmField
    val streams: ArrayList<SubtitleStream?> = ArrayList()

    @JvmField
    val cachedStreams: ArrayList<Any?> = ArrayList()

    /** The streams known to the player (searched, downloaded or added from the NAS): the callers' names for [streams]. */
    val subtitleStreams: ArrayList<SubtitleStream?> get() = streams
    val downloadedStreams: ArrayList<SubtitleStream?> get() = streams

    /** The trimIds of the subtitles the NAS has pre-downloaded. */
    val cachedTrimIds = HashSet<String?>()

    @JvmField
    var api: SubtitleApi = ConfigClient.getService(SubtitleApi::class.java)

    fun loadSubtitleFile(subtitle: SubtitleStream, findFile: (File) -> Unit) {
        val file: File = getLocalFile(subtitle, true)
        // A subtitle file already on disk is returned at once without any network call.
        if (file.exists()) {
            findFile.invoke(file)
            return
        }
        StatFs(Environment.getExternalStorageDirectory().path).availableBytes
        // The per-stream folder is created before downloading so the downloaded file has somewhere
        // to be written.
        val directory: File = getLocalFile(subtitle, false)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // The answer's body is written to the subtitle's file, which then goes to findFile on the main thread; a
        // failed answer or a thrown error leaves no file and findFile is not called.
        ConfigClient.launch {
            val saved = runCatching {
                val body = SubtitleDownloadCoroutine(this@DownloadSubtitleHelper, subtitle).invoke().body() as? ResponseBody
                body?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.takeIf { body != null }
            }.onFailure { file.delete() }.getOrNull()
            if (saved != null) withContext(Dispatchers.Main) { findFile.invoke(saved) }
        }
    }

    fun preDownloadNasSubtitle(mediaGUID: String, guid: String, extra: String?, callback: (Boolean) -> Unit) {
        // A pre-download the NAS accepted marks the subtitle (its trimId, [extra]) as pre-downloaded.
        ConfigClient.request(
            { PreDownloadNasSubtitleRequest(this, mediaGUID, guid).invoke() },
            { _, _ -> callback(false) },
            { accepted ->
                if (accepted == true) cachedTrimIds.add(extra)
                callback(accepted == true)
            },
        )
    }

    /** The subtitle API again, after the NAS connection changed. */
    fun setApi(api: SubtitleApi) {
        this.api = api
    }

    fun addStream(stream: SubtitleStream?) {
        // Streams are deduplicated by trimId. All null-trimId streams and null entries count as
        // one, so only the first of them is kept.
        val existing = streams.firstOrNull { it?.trimId == stream?.trimId }
        if (existing == null) {
            streams.add(stream)
        }
    }

    companion object {
        @JvmField
        var flag: Boolean = false

        /**
         * The instance is built on the first getInstance call, and concurrent first calls share
         * that one instance.
         */
        private val initialized: Lazy<DownloadSubtitleHelper> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadSubtitleHelper() }

        @JvmStatic
        fun getLocalFile(subtitleStream: SubtitleStream, addSubTitle: Boolean): File {
            val rawTrimId = subtitleStream.trimId
            // The folder name falls back from trimId to guid to the literal subtitle when trimId
            // is null or empty.
            val trimId: String = if (rawTrimId.isNullOrEmpty()) subtitleStream.guid ?: "subtitle" else rawTrimId
            // With addSubTitle the result is the file inside the folder. Otherwise it is the
            // folder itself. For example, guid g1, title a/b and format srt give
            // filesDir/g1/aCSubtitleb.srt.
            if (addSubTitle) {
                val rawTitle = subtitleStream.title
                // "/" is replaced so that the title stays a single path segment
                val title: String = if (rawTitle.isNullOrEmpty()) {
                    ""
                } else if (rawTitle.contains("/")) {
                    rawTitle.replace("/", "CSubtitle")
                } else {
                    rawTitle
                }
                val filesDir = AppContext.application().filesDir
                return File(filesDir, "$trimId/$title.${subtitleStream.format}")
            }
            val filesDir = AppContext.application().filesDir
            return File(filesDir, trimId)
        }

        /** Whether the helper was made already (the network settings renew its API then). */
        fun getInitialized(): Boolean = initialized.isInitialized()

        fun getInstance(): DownloadSubtitleHelper {
            return initialized.value
        }
    }
}

/** The NAS pre-download of one subtitle of a media item (subtitle/predownload). */
class PreDownloadNasSubtitleRequest(
    @JvmField val helper: DownloadSubtitleHelper,
    @JvmField val mediaGUID: String,
    @JvmField val guid: String,
) {
    suspend fun invoke(): BaseResponse<Boolean> {
        val api = helper.api
        // The keys media_guid and subtitle_guid are what predownloadSubtitle receives as
        // parameters.
        val params = HashMap<String, Any>()
        params["media_guid"] = mediaGUID
        params["subtitle_guid"] = guid
        return api.predownloadSubtitle(params)
    }
}
