package unnamed

import android.os.Environment
import android.os.StatFs
import com.lorviro.nativevideo.entity.SubtitleStream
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
    var api: SubtitleApi = NetworkManager.createApi(SubtitleApi::class.java) as SubtitleApi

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
        val request = SubtitleDownloadRequest(null, this, subtitle)
        val onError = SubtitleDownloadErrorHandler(findFile)
        val onSuccess = SubtitleDownloadSuccessHandler(this, subtitle, findFile)
        NetworkManager.getClient().downLoad(request, onError, onSuccess)
    }

    fun preDownloadNasSubtitle(mediaGUID: String, guid: String, extra: String?, callback: (Boolean) -> Unit) {
        NetworkManager.request(
            PreDownloadNasSubtitleRequest(this, mediaGUID, guid, null),
            PreDownloadErrorHandler(callback),
            PreDownloadSuccessHandler(callback, this, extra),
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
                val filesDir = AppContext.getApplication().filesDir
                return File(filesDir, "$trimId/$title.${subtitleStream.format}")
            }
            val filesDir = AppContext.getApplication().filesDir
            return File(filesDir, trimId)
        }

        /** Whether the helper was made already (the network settings renew its API then). */
        fun getInitialized(): Boolean = initialized.isInitialized()

        fun getInstance(): DownloadSubtitleHelper {
            return initialized.value
        }
    }
}

@ZN(c = "com.lorviro.nativevideo.helper.DownloadSubtitleHelper\$preDownloadNasSubtitle\$1", f = "SubtitleDownloadInstance.kt", l = [58], m = "invokeSuspend")
class PreDownloadNasSubtitleRequest(
    @JvmField val helper: DownloadSubtitleHelper,
    @JvmField val mediaGUID: String,
    @JvmField val guid: String,
    completion: bK<Any?>?,
) : Y52(1, completion), Sk0<Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(completion: bK<*>): bK<Xi2> {
        return PreDownloadNasSubtitleRequest(helper, mediaGUID, guid, completion as bK<Any?>) as bK<Xi2>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as bK<*>) as PreDownloadNasSubtitleRequest).invokeSuspend(Xi2.a)
    }

    /**
     * Label 0 sends the request and label 1 returns the resumed result unchanged. Any other label
     * means the coroutine was resumed before it was invoked.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = IK.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            HE1.b(result)
            return result
        }
        HE1.b(result)
        val api = helper.api
        // The keys media_guid and subtitle_guid are what preDownloadSubtitle receives as
        // parameters.
        val params = HashMap<String, Any>()
        params["media_guid"] = mediaGUID
        params["subtitle_guid"] = guid
        // Set before the call so that the resume after suspension returns the response directly.
        label = 1
        val response = api.preDownloadSubtitle(params, this)
        if (response === suspended) {
            return suspended
        }
        return response
    }
}
