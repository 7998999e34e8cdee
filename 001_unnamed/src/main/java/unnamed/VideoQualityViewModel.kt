package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.DescRequest
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.bean.RePlayParam
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import com.welririx.trimphotolib.bean.RotateRequest
import com.welririx.trimphotolib.bean.VideoQualityBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** The same page view model under the names the preview's files use. */
typealias PhotoPreViewModel = VideoQualityViewModel
typealias PreviewFragmentViewModel = VideoQualityViewModel
typealias PreviewPageViewModel = VideoQualityViewModel

/**
 * The view model of one preview page (photo, motion photo or video): the shown photo's detail, the
 * albums and people in it, the album actions of the info panel, and the video quality the page
 * plays.
 */
open class VideoQualityViewModel : ApiHolderViewModel() {

    /** The album the preview was opened from; album actions (cover, remove) act on it. */
    var albumId: Long = 0L
    /** The id of the photo last shown in the preview when this page was made. */
    var photoId: Long = -1L
    var photoInfo: PhotoDetail.PhotoInfo? = null
    var isSelected = false
    /** The page is the one the preview shows (the dialog marks it selected). */
    val isCurrentPreview: Boolean get() = isSelected

    /** Set while the page waits for a detail that is still missing, so errors are reported. */
    var needsErrorToast = false

    var isShowingLoading = false
        private set

    /** The chosen quality; the origin stream until a transcoded one is picked. */
    var currentQuality: VideoQualityBean.Quality = VideoQualityBean.Quality().apply { mIsOrigin = true }
    var playUrl: String = ""

    /** The decode play link the page's video plays over; the NAS keeps decoding until it is released. */
    var currentPlayLink: String = ""

    /** Outlives the page, so a play link is still released after the page is gone. */
    val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun releasePlayLink(playLink: String) = closeDecodePlayLink(this, playLink)

    /** Asks the NAS to stop decoding for the play link in [params]; a failure is not reported. */
    suspend fun fetchDecodeLinkParams(params: HashMap<String, String>) {
        PhotoHttpUtil.requestNetworkSuspend(false) { api.quitVideoDecode(HashMap<String, Any>(params)) }
    }

    class PreviewFlows {
        val photoInfoFlow = MutableSharedFlow<PhotoDetail.PhotoInfo?>()
        val rotateFlow = MutableSharedFlow<PhotoDetail.PhotoInfo?>()
        val textFlow = MutableSharedFlow<String>()
        val globalLoading = MutableSharedFlow<String>()
        val reloadFlow = MutableSharedFlow<Unit>()
        val dismissFlow = MutableSharedFlow<Unit>()
        val noticeFlow = MutableSharedFlow<Unit>()
        val dialogFlow = MutableSharedFlow<Long>()
        val posterFlow = MutableSharedFlow<Boolean>()
        val qualityListFlow = MutableSharedFlow<List<VideoQualityBean.Quality>>()
        val replayFlow = MutableSharedFlow<RePlayParam>()
        val seekFlow = MutableSharedFlow<RePlayParam>()
        val slideListFlow = MutableSharedFlow<Unit>()
        val volumeFlow = MutableSharedFlow<Boolean>(replay = 1)
    }

    inner class UiEvents {
        val albumsFlow = MutableSharedFlow<List<AlbumResult.Album>>(replay = 1)
        val personsFlow = MutableSharedFlow<List<PersonInPhotoResult.PersonInPhoto>>(replay = 1)
        /** The photo to add to an album: the page's album dialog hears it (dialogFlow). */
        val addAlbumFlow get() = previewFlows.dialogFlow
    }

    val previewFlows = PreviewFlows()

    /** What this page's actions took out of the previewed list (e.g. removed from the album); the page hands it on to the dialog. */
    class SharedEvents {
        val removedIds = MutableSharedFlow<Ids>()
    }

    private val sharedEvents = SharedEvents()

    fun sharedEvents(): SharedEvents = sharedEvents
    private val uiEvents = UiEvents()

    fun getUiEvents(): UiEvents = uiEvents

    fun getRotationDegrees(): Int = currentQuality.mRotation

    /** The qualities the NAS offers for the current video (its decode info); empty until loaded. */
    var qualityList: List<VideoQualityBean.Quality> = emptyList()

    /** True while the quality follows the network (automatic); false once one is fixed. */
    var monitorIdle = true

    fun isMonitorIdle(): Boolean = monitorIdle

    fun isAutoQuality(): Boolean = monitorIdle

    /** The [VideoQualityMonitor.networkVersion] the current quality was last resolved under. */
    var lastNetworkVersion = 0L

    /**
     * Resolves the quality for [context] among [qualities] again (honouring a fixed one when
     * [useFixedQuality]); it becomes the current one. [original] stands for the original stream;
     * null when none fits.
     */
    fun resolveQuality(
        original: VideoQualityBean.Quality?,
        useFixedQuality: Boolean,
        context: VideoQualityMonitorContext,
        qualities: List<VideoQualityBean.Quality>,
        scene: ShareSource,
    ): VideoQualityBean.Quality? {
        lastNetworkVersion = synchronized(VideoQualityMonitor.lock) { VideoQualityMonitor.networkVersion }
        val origin = original ?: VideoQualityBean.Quality().apply { mIsOrigin = true }
        val quality = QualityRecommender.recommend(context, qualities, origin, scene = scene, useFixedQuality = useFixedQuality).quality
        return quality?.also { currentQuality = it }
    }

    /** The quality the automatic mode picks for [context] among [qualityList]; the original when none fits. */
    fun getInitialQuality(context: VideoQualityMonitorContext, scene: ShareSource): VideoQualityBean.Quality {
        val origin = VideoQualityBean.Quality().apply { mIsOrigin = true }
        return QualityRecommender.recommend(context, qualityList, origin, scene = scene, useFixedQuality = false).quality ?: origin
    }

    /**
     * Forgets the last video's qualities, loads those of video [id] and, in automatic mode, picks
     * the one for the network; the current page ([isCurrent]) is told through slideListFlow.
     */
    fun resetAndLoadQualities(id: Long?, isCurrent: Boolean, scene: ShareSource) {
        qualityList = emptyList()
        currentQuality = VideoQualityBean.Quality().apply { mIsOrigin = true }
        id ?: return
        viewModelScope.launch {
            val response = PhotoHttpUtil.requestNetworkSuspend(false) { api.getVideoDecodeInfo(id) }
            qualityList = if (response.isSuccess()) response.data?.quality.orEmpty() else emptyList()
            val context = com.lorviro.app.App.context
            if (monitorIdle && context != null) {
                currentQuality = getInitialQuality(VideoQualityMonitorContext.factory.create(context), scene)
            }
            if (isCurrent) previewFlows.slideListFlow.emit(Unit)
        }
    }

    /** The quality picked in the dialog, waiting for the user to agree to the replay it needs. */
    private var pendingQuality: VideoQualityOption? = null

    /**
     * The quality label was tapped: the dialog offers automatic and the video's qualities. A pick
     * that changes nothing is dropped; one that does becomes current at once ([onSwitchSuccess])
     * while nothing plays, else [onConfirmSwitch] asks before the replay. Without qualities to
     * offer, [onReportClick] runs instead.
     */
    fun onQualityLabelClicked(
        context: Context,
        source: ShareSource,
        onConfirmSwitch: () -> Unit,
        onReportClick: () -> Unit,
        onSwitchSuccess: (VideoQualityBean.Quality) -> Unit,
    ) {
        if (qualityList.isEmpty()) {
            onReportClick()
            return
        }
        val automatic = getInitialQuality(VideoQualityMonitorContext.factory.create(context), source)
        val dialog = VideoQualityDialog(context, currentQuality)
        dialog.setQualities(qualityList, currentQuality, automatic, isMonitorIdle())
        dialog.setOnDismissListener {
            val option = dialog.adapter.option
            val picked = if (option.isAutomatic) automatic else option.quality
            if (option.isAutomatic == monitorIdle && picked == currentQuality) return@setOnDismissListener
            pendingQuality = VideoQualityOption(picked, option.isAutomatic, true)
            if (currentPlayLink.isEmpty() && playUrl.isEmpty()) {
                applyPendingQuality()
                onSwitchSuccess(currentQuality)
            } else {
                onConfirmSwitch()
            }
        }
        dialog.show()
    }

    private fun applyPendingQuality() {
        val option = pendingQuality ?: return
        pendingQuality = null
        monitorIdle = option.isAutomatic
        QualityRecommender.setFixedQuality(if (option.isAutomatic) null else option.quality)
        currentQuality = option.quality
    }

    /**
     * The user agreed to replay in the picked quality: it becomes current, the old decode link is
     * released, and the page replays over the new link ([onSuccess] then). The original plays the
     * photo's own video address.
     */
    fun confirmReplayWithQualityChange(
        useImmediateCurrent: Boolean,
        inListMode: Boolean,
        source: ShareSource,
        onSuccess: () -> Unit,
    ) {
        applyPendingQuality()
        val oldLink = currentPlayLink
        if (oldLink.isNotEmpty()) {
            currentPlayLink = ""
            backgroundScope.launch { releasePlayLink(oldLink) }
        }
        val replay: (String) -> Unit = { link ->
            playUrl = link
            viewModelScope.launch {
                previewFlows.replayFlow.emit(RePlayParam(link))
                onSuccess()
            }
        }
        if (needDecodePlay()) {
            fetchPhotoInfo(photoInfo?.id, replay) { showToast(StringResources.getString(R.string.video_loading_failed)) }
        } else {
            replay(photoInfo?.getVideoUrl().orEmpty())
        }
    }

    /** Any quality but the original is transcoded by the NAS, so it is played through a decode link. */
    fun needDecodePlay(): Boolean = !currentQuality.isOrigin

    /** Asks the NAS for the decode play link of video [id] in the current quality; [onLink] gets it, [onError] runs when none comes. */
    fun fetchPhotoInfo(id: Long?, onLink: (String) -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            val params = hashMapOf<String, Any>(
                "id" to (id ?: 0L),
                "resolution" to currentQuality.resolution.orEmpty(),
                "bitrate" to currentQuality.bitrate,
            )
            val response = PhotoHttpUtil.requestNetworkSuspend(false) { api.playVideoDecode(params) }
            val link = if (response.isSuccess()) response.data?.get("playLink") as? String else null
            if (link.isNullOrBlank()) {
                onError()
            } else {
                currentPlayLink = link
                onLink(link)
            }
        }
    }

    /** Play was tapped on a page whose detail failed to load: the user is told, once. */
    fun checkErrorToastAndReport() {
        if (!needsErrorToast) return
        needsErrorToast = false
        showToast(StringResources.getString(R.string.video_loading_failed))
    }

    override fun showLoading(text: String) {
        isShowingLoading = true
        super.showLoading(text)
    }

    override fun showContent() {
        isShowingLoading = false
        super.showContent()
    }

    /** Fetches the photo's detail and the albums holding it; a failed detail emits null. */
    fun loadImageDetail(id: Long?) {
        id ?: return
        viewModelScope.launch {
            val response = PhotoHttpUtil.requestNetworkSuspend(false) { api.getGalleryOne(id) }
            val info = if (response.isSuccess()) response.data else null
            needsErrorToast = info == null
            photoInfo = info
            previewFlows.photoInfoFlow.emit(info)
            PhotoHttpUtil.requestNetwork(false) { api.getAlbumsContainingPhoto(id) }
                ?.let { uiEvents.albumsFlow.emit(it.list) }
        }
    }

    /** Reloads the people recognised in the photo, for instance after it was rotated. */
    fun loadPersonData(id: Long?) {
        fetchPersonInPhoto(id)
    }

    fun fetchPersonInPhoto(id: Long?) {
        id ?: return
        viewModelScope.launch {
            PhotoHttpUtil.requestNetwork(false) { api.getPersonInPhoto(id) }
                ?.let { uiEvents.personsFlow.emit(it.list) }
        }
    }

    suspend fun updatePoster(request: PosterRequest): Boolean =
        PhotoHttpUtil.requestNetworkSuspend(true) { api.updateAlbumPoster(request) }.isSuccess()

    /** Makes the photo the album's cover and tells the page and the user the result. */
    suspend fun setAlbumPoster(request: PosterRequest) {
        val success = updatePoster(request)
        previewFlows.posterFlow.emit(success)
        if (success) showToast(StringResources.getString(R.string.set_cover_suss))
        // The page's dismissFlow: the viewer's opener refreshes its album's details (the header shows the new cover).
        if (success) dismissGlobalLoadingCoroutine(this)
    }

    suspend fun removeFromAlbum(request: RemoveFromAlbumRequest): Boolean =
        PhotoHttpUtil.requestNetworkSuspend(true) { api.removePhotosFromAlbum(request) }.isSuccess()

    suspend fun updateDescription(request: DescRequest): Boolean =
        PhotoHttpUtil.requestNetworkSuspend(true) { api.describePreview(request) }.isSuccess()

    /** Rotates the photo on the server and publishes its new detail (null on failure). */
    suspend fun rotatePhoto(request: RotateRequest): PhotoDetail.PhotoInfo? {
        val info = PhotoHttpUtil.requestNetwork(true) { api.rotatePreview(request) }
        previewFlows.rotateFlow.emit(info)
        return info
    }
}
