/*
 * Lists the current video's subtitle tracks in a dialog page and switches playback to the one the
 * user picks. The mutable subtitles list holds the items and their isSelected flags.
 * refreshSubtitles and onStateChanged rebuild it, refreshAdapter hands the adapter a copy, and
 * updateEmptyState reads it to toggle the empty text and the adjust entry. A pick goes through
 * applySubtitle, which stores the choice in PlayerSettings and PlaybackState2. It then either
 * dispatches ResetSubtitle or drives VideoDataController and the player's subtitle controller,
 * while external files go through openSubtitle or loadSubtitleFile. During a remote cast session,
 * picks go to the cast parser instead.
 */
package unnamed

import kotlin.jvm.internal.Ref
import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.DialogSubtitleBinding
import com.lorviro.nativevideo.databinding.FragmentSubtitleListBinding
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.views.PressedLoadingTextView
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import java.io.File

/**
 * Listens in three roles: clicks on its two entry rows, item events from the adapter (setupViews
 * stores this fragment in the adapter's tag), and player state callbacks, which onEvent registers
 * so they reach onStateChanged.
 */
class SubtitleListFragment : VideoFragmentBase<FragmentSubtitleListBinding>(), View.OnClickListener,
    ItemEventListener, IVideoStateListener {

    /**
     * Owning dialog. onClick uses it to swap in the style page or the add page, and does nothing
     * while it is null.
     */
    var parentDialog: SubtitleDialog? = null

    /**
     * Current play info, whose subtitleGuid decides which item refreshSubtitles selects.
     * setupViews copies it from PlaybackState2, and PlayInfoState events replace it.
     */
    var playInfo: PlayInfoModel? = null
    /**
     * Starts as whatever list PlaybackState2.pendingDownloads returns. refreshSubtitles edits that
     * list in place, while onStateChanged swaps in a new list.
     */
    var subtitles: ArrayList<SubtitleStream>
    /**
     * Read once at construction, so a later connect or disconnect of the cast session does not
     * change the mode setupViews and refreshAdapter use.
     */
    val cloudEnabled: Boolean

    init {
        subtitles = PlaybackState2.pendingDownloads
        // Double-checked creation of the shared manager. The same block is repeated before each
        // use in this class so that instance is set before it is read.
        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) MiraCastManager.instance = MiraCastManager()
            }
        }
        // A missing manager counts as not connected.
        cloudEnabled = MiraCastManager.instance?.isConnected() ?: false
    }

    companion object {
        @JvmStatic
        fun showSwitchToast(stream: SubtitleStream?) {
            val switchToText = ErrorMessages.getString(R.string.switch_to)

            // 根据 codecName 是否为空判断用哪种格式
            val codecName: String? = stream?.codecName
            val languageName: String? = stream?.languageName
            // A null languageName becomes an empty string, so the message never shows the text
            // null.
            val lang = languageName ?: ""
            // With languageName "English" and codecName "srt" this gives "English (srt) ". With a
            // null stream both parts are empty.
            val codec = if (codecName == null || codecName.isEmpty()) {
                // codecName 为空，只显示 languageName
                lang
            } else {
                // codecName 不为空，显示 languageName + codecName
                "$lang (${stream?.codecName}) "
            }

            val subtitleText = ErrorMessages.getString(R.string.toast_subtitle)

            val msg = buildStyledText(switchToText, 0x1b6, codec, subtitleText)
            ToastUtils.showQueued(msg)
        }
    }

    // ======================== 点击响应 ========================
    override fun onClick(v: View?) {
        // Clicks that arrive after the view is gone are ignored.
        val binding = binding ?: return

        if (v === binding.layoutAdjust) {
            // 进入字幕调整页
            val adjust = parentDialog ?: return
            val fragment = adjust.styleFragment
            val fm = adjust.childFragmentManager
            // Replaces whatever page sits in the dialog's layoutFragment container with the style
            // page. No back-stack entry is added, so the fragment manager's back handling does not
            // return here.
            val transaction = FragmentTransactionHelper.begin(fm, fm)
            // Only enter and exit animations are set; the zeros mean no pop animations.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, 0, 0)
            val dialogBinding = adjust.mBinding as DialogSubtitleBinding
            transaction.replace(dialogBinding.layoutFragment.id, fragment, null)
            transaction.commit()
        } else if (v === binding.layoutAddSubTitle) {
            // 进入添加字幕页
            val adjust = parentDialog ?: return
            // With subtitle adding enabled in config the add page shows; otherwise the dialog goes
            // back to the list page.
            if (AppConfig.isSubtitleEnabled) {
                adjust.showAddPage(true)
            } else {
                adjust.showListPage()
            }
        }
    }

    // ======================== 初始化 ========================
    override fun setupViews() {
        // Creates the adapter for this view and stores this fragment in its tag before the first
        // refresh.
        val binding = binding
        val recyclerView = binding?.rvSubTitleList
        if (recyclerView != null) {
            recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        }
        if (recyclerView != null) {
            val adapter = SubtitleStreamAdapter()
            adapter.tag = this
            recyclerView.setAdapter(adapter)
        }
        // Must follow the setAdapter call, since refreshAdapter returns early when the list has no
        // adapter.
        refreshAdapter()

        // In cast mode the add row shows only for a remote connection, and the adjust row is
        // always hidden.
        if (cloudEnabled) {
            val binding2 = binding
            if (binding2 != null) {
                val b = binding2.layoutAddSubTitle
                if (b != null) {
                    if (MiraCastManager.instance == null) {
                        synchronized(MiraCastManager::class.java) {
                            if (MiraCastManager.instance == null) MiraCastManager.instance = MiraCastManager()
                        }
                    }
                    // 远程投屏时才允许添加字幕
                    if (MiraCastManager.instance?.isRemoteConnected() ?: false) {
                        b.setVisibility(View.VISIBLE)
                    } else {
                        b.setVisibility(View.GONE)
                    }
                }
            }

            val binding3 = binding
            binding3?.layoutAdjust?.visibility = View.GONE
        }

        // Online media never offer the add row, even if the cast check above made it visible; the
        // order of these two blocks matters.
        if (PlaybackState2.isOnlineMedia()) {
            val b = binding
            b?.layoutAddSubTitle?.visibility = View.GONE
        }

        // Must run before refreshSubtitles below, which reads playInfo.subtitleGuid to choose the
        // selected item.
        playInfo = PlaybackState2.playInfo

        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) MiraCastManager.instance = MiraCastManager()
            }
        }
        val manager = MiraCastManager.instance
        // Only a connected cast session rebuilds the list here from cached stream info. Otherwise
        // the list keeps its items until a player state event arrives.
        if (manager?.isConnected() == true) {
            val streamInfo = PlaybackState2.mediaStreamInfo
            if (streamInfo != null) {
                refreshSubtitles(streamInfo, false)
            }
        }

        // 显示/隐藏 云端提示
        val needTranscodeResult = PlaybackState2.needsTranscode()
        if (!needTranscodeResult) {
            binding?.llSubtitleCloudTips?.visibility = View.GONE
        } else {
            binding?.llSubtitleCloudTips?.let { tips ->
                tips.visibility = View.VISIBLE
            }
        }
    }

    override fun onEvent() {
        super.onEvent()
        // This registration routes the player's state callbacks to onStateChanged.
        trimVideo?.videoStateController?.setStateListener(this)
    }

    override fun initViews() {
        binding?.llSubtitleCloudTips?.setOnClickListener(MissingSubtitleClickListener())
    }

    override fun initEvent() {
        // Both rows route to onClick, which tells them apart by identity.
        binding?.layoutAdjust?.setOnClickListener(this)
        binding?.layoutAddSubTitle?.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the adapter list each time the page becomes visible again, then scrolls so the
        // selected row shows.
        refreshAdapter()

        // 找当前选中项，滚动到该位置
        val index = subtitles.indexOfFirst { it.isSelected == true }
        if (index != -1) {
            // Posted to the root view so the scroll runs after layout. The index is wrapped in an
            // IntRef for the runnable.
            binding?.root?.post(ScrollToPositionRunnable(this, Ref.IntRef().apply { element = index }))
        }
        updateEmptyState()
    }

    /**
     * Rebuilds the list only when an online media reaches STATE_PREPARED. It adds the embedded
     * tracks first, then supported files from the local subtitle folder, then a close item at the
     * head if anything was found. A saved subtitle path wins over a saved track id, which wins
     * over the track's own checked flag.
     */
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        if (state !== VideoPlayState.STATE_PREPARED) return
        val isOnline = PlaybackState2.isOnlineMedia()
        if (!isOnline) return

        // 获取视频内嵌字幕轨道
        val localTracks = trimVideo?.videoController?.geTracks(false)

        val list = ArrayList<SubtitleStream>()

        // 当前记录的字幕轨道 id 和外挂字幕路径
        val playModel = PlayerSettings.getInstance().playEntity
        // Saved choice from PlayerSettings; subtitlePath is non-null when an external file was
        // chosen last.
        val subtitleId: Int? = playModel?.subtitleTrackId
        val subtitlePath: String? = playModel?.subtitlePath

        if (localTracks != null) {
            for (track in localTracks) {
                var displayName = track.trackName
                // The codec is prefixed: codec ass and track name Chinese give "ass Chinese".
                // Without a codec, the plain track name stays.
                if (track.codecName != null && !track.codecName.isEmpty()) {
                    displayName = "${track.codecName} ${track.trackName}"
                }

                val newStream = SubtitleStream(
                    codecName = track.codecName,
                    isDefault = if (track.isDefault) 1 else 0,
                    title = displayName,
                    trackId = track.trackId,
                    language = track.language,
                    languageName = track.language
                ).also { stream ->
                    stream.languageName(NasAccessOrSubtitleHandler(stream, 1))

                    // A saved external path means no embedded track is selected.
                    if (subtitlePath != null) {
                        stream.isSelected = false
                    } else {
                        // Example: saved id 3 selects only tracks with trackId 3. With no saved
                        // id, the player's checked flag decides.
                        val selected: Boolean? = if (subtitleId != null) {
                            subtitleId == track.trackId
                        } else {
                            track.isChecked
                        }
                        stream.isSelected = selected
                    }

                    // Each selected embedded track updates shared state, passing whether it is a
                    // PGS track.
                    if (stream.isSelected == true) {
                        PlaybackState2.selectSubtitleTrack(isPgs = stream.isPgs())
                    }
                }

                list.add(newStream)
            }
        }

        // 本地字幕目录
        val localFile = PlaybackState2.getCurrentVideoFile()
        val subtitleDirPath: String? = localFile?.subtitleDirPath

        if (subtitleDirPath != null && !subtitleDirPath.isEmpty()) {
            val dir = File(subtitleDirPath)
            // listFiles returns null when the path is not a readable directory, which skips this
            // whole part.
            val files = dir.listFiles()

            if (files != null) {
                for (file in files) {
                    val trimVideo = trimVideo
                    // Without the player there is no metadata, so every file is skipped.
                    val subTitleFile: TrackBean? = if (trimVideo != null) {
                        val p = file.getPath()
                        trimVideo.subtitleController.getLocalMediaFileMeta(p)
                    } else {
                        null
                    }

                    if (subTitleFile == null) continue
                    // Files the player reports as unsupported subtitles are left out.
                    if (!subTitleFile.isSupportSub) continue

                    val fileName: String = file.getName()

                    // 解析字幕文件名：xxx_tr_lang_语言.扩展名 → (语言, xxx.扩展名)
                    var nameNamedValue: NamedValue<String?, String>
                    try {
                        // The first dot splits name and extension. Example: movie_tr_lang_eng.srt
                        // gives language eng and display name movie.srt, while a.b.srt keeps
                        // .b.srt as its extension. Names without a dot or without the marker keep
                        // their full name and no language.
                        val dotIndex = fileName.indexOf('.')

                        if (dotIndex == -1) {
                            nameNamedValue = NamedValue(null, fileName)
                        } else {
                            // 文件名去掉扩展名
                            val beforeExt = fileName.substring(0, dotIndex)

                            // 查 "_tr_lang_" 关键字
                            val langIndex = beforeExt.indexOf("_tr_lang_")

                            if (langIndex == -1) {
                                nameNamedValue = NamedValue(null, fileName)
                            } else {
                                val langPart = beforeExt.substring(langIndex + "_tr_lang_".length)
                                val baseName = beforeExt.substring(0, langIndex)
                                val extension = fileName.substring(dotIndex)
                                val name = baseName + extension
                                nameNamedValue = NamedValue(langPart, name)
                            }
                        }
                    } catch (e: Exception) {
                        // 任何异常回退到原始文件名
                        nameNamedValue = NamedValue(null, fileName)
                    }

                    // The codec prefix works as for embedded tracks. The language parsed from the
                    // file name wins over the one in the file metadata.
                    var displayFileName: String = nameNamedValue.second
                    if (!subTitleFile.codecName.isNullOrEmpty()) {
                        displayFileName = subTitleFile.codecName + " " + nameNamedValue.second
                    }
                    val lang: String? = nameNamedValue.first ?: subTitleFile.language

                    val path = file.getPath()
                    val name = file.getPath()
                    // Marked external, with filePath and path both set to the full file path.
                    val subStream = SubtitleStream(
                        codecName = subTitleFile.codecName,
                        isExternal = 1,
                        title = displayFileName,
                        language = lang,
                        filePath = name,
                        path = path
                    ).also { stream ->

                        stream.languageName(NasAccessOrSubtitleHandler(stream, 1))
                        // Selected only when its path equals the saved path. That file is then
                        // loaded without a switch message.
                        stream.isSelected = subtitlePath == file.getPath()
                        if (subtitlePath == file.getPath()) {
                            PlaybackState2.selectSubtitleTrack(
                                subtitlePath = file.getPath(),
                                isPgs = stream.isPgs()
                            )
                            this.loadSubtitleFile(stream, false)
                        }

                    }

                    list.add(subStream)
                }
            }
        }

        // A close item goes to index 0 only when at least one track or file was found.
        if (list.isNotEmpty()) {
            val closeStr = ErrorMessages.getString(R.string.flow_close)
            list.add(0, SubtitleStream(codecName = "", languageName = closeStr))
        }

        // From here on, subtitles refers to the new list; the list it held before is no longer
        // edited by this fragment.
        subtitles = list
        refreshAdapter()
        updateEmptyState()
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        super.onVideoStateChanged(videoState)

        when {
            // playInfo is stored first, so refreshSubtitles selects by the new subtitleGuid.
            videoState is PlayerState.PlayInfoState -> {
                playInfo = videoState.playInfo
                refreshSubtitles(videoState.streamInfo, false)
            }

            videoState is PlayerState.StreamInfoState -> {
                // Stream info updates without refreshSubtitle set are ignored, including any
                // isNeedInitPlay request.
                if (!videoState.refreshSubtitle) return
                val streamInfo = videoState.streamInfo
                val isShowTips = videoState.isShowTips
                refreshSubtitles(streamInfo, isShowTips)

                // Cloud play is told it is initialized only after the list is rebuilt and a track
                // applied.
                if (videoState.isNeedInitPlay) {
                    player?.dispatchIntent(VideoEvent.CloudPlayInitialized)
                }
            }

            // With a stream, its guid is recorded and subtitles are opened, or closed for the
            // close item. Without a stream, the event's index is shown at once as a message when a
            // play model exists.
            videoState is PlayerState.ResetSubtitleState -> {
                val stream = videoState.subtitleStream
                if (stream != null) {
                    playInfo?.subtitleGuid = stream.guid
                    if (!stream.isClose()) {
                        trimVideo?.subtitleController?.openSubTitle()
                    } else {
                        trimVideo?.subtitleController?.closeSubtitle()
                    }
                } else if (PlaybackState2.playModel != null) {
                    val msg = videoState.index
                    ToastUtils.showImmediately(msg)
                }
            }

            // On replay the selected item is applied again: external or usable extra files through
            // openSubtitle, others through applySubtitle, neither with a switch message.
            videoState is PlayerState.PlayPlayState && videoState.isRePlay == true -> {
                var selected: SubtitleStream? = null
                for (s in subtitles) {
                    if (s.isSelected == true) { selected = s; break }
                }
                if (selected != null) {
                    val isTranscoding = !(selected.isExternalStream() || selected.isExtraFileUseful(PlaybackState2.canPlayLocally()))
                    if (isTranscoding) {
                        // 内嵌字幕
                        applySubtitle(selected, false)
                    } else {
                        // 外挂字幕
                        openSubtitle(selected, false)
                    }
                }
            }
        }
    }

    // 点击字幕条目中的按钮
    override fun onItemChildClick(clickView: View, viewHolder: RecyclerView.ViewHolder?, item: Any?, position: Int) {
        val vh = viewHolder as SubtitleStreamAdapter.SubtitleViewHolder
        val stream = item as SubtitleStream

        when {
            // 删除字幕
            clickView == vh.deleteView -> {
                // Delete runs DeleteSubtitleCoroutine through HttpClientHolder. The success and
                // error callbacks share one SubtitleSelectCallback3 that holds the position and
                // stream.
                val helper = DownloadSubtitleHelper.getInstance()
                val callback = SubtitleSelectCallback3(this, position, stream)
                HttpClientHolder.execute(
                    DeleteSubtitleCoroutine(helper, stream),
                    SubtitleSuccessCallback(callback),
                    SubtitleErrorCallback(callback, helper, stream)
                )
                return
            }

            // 预下载字幕
            clickView == vh.preDownloadLayout -> {
                // Pre-download needs a non-empty trimId. The text shows a loading state until
                // SubtitleDownloadCallback3 handles the result, and a null guid is sent as an
                // empty string.
                val trimId = stream.trimId
                if (trimId != null && !trimId.isEmpty()) {
                    PressedLoadingTextView.startBrandLoading(vh.preDownloadText)
                    val guid = stream.guid ?: ""
                    val helper = DownloadSubtitleHelper.getInstance()
                    val mediaId = VideoDataController.instance.mediaGuid.toString()
                    helper.preDownloadNasSubtitle(mediaId, guid, stream.trimId, SubtitleDownloadCallback3(vh, stream))
                }
                return
            }
        }
    }

    // 选中字幕条目
    override fun onItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?, item: Any?) {
        val vh = viewHolder as SubtitleStreamAdapter.SubtitleViewHolder
        val stream = item as SubtitleStream

        // 越界保护
        if (position < 0 || position >= subtitles.size) return

        val adapter = binding?.rvSubTitleList?.getAdapter() as SubtitleStreamAdapter

        // 跳过已选中项
        if (position == adapter.selectedPosition) return

        if (MiraCastManager.instance == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.instance == null) MiraCastManager.instance = MiraCastManager()
            }
        }
        // autoNext is set on every new pick, whether or not a cast session is connected.
        MiraCastManager.instance?.autoNext = true

        // 找到原选中项，取消
        for (i in subtitles.indices.reversed()) {
            val old = subtitles[i]
            if (old.isSelected == true) {
                old.isSelected = false
                break
            }
        }

        // Marked before applySubtitle runs, so list state read during it already shows the new
        // choice.
        stream.isSelected = true

        // 投屏状态判断
        if (MiraCastManager.current()?.isRemoteConnected() == true) {
            if (MiraCastManager.current()?.isRemoteConnected() == true) {
                MiraCastManager.current()?.dlnaXmlParser?.setSubtitle(stream)
                showSwitchToast(stream)
            }
        } else {
            applySubtitle(stream, true)
        }

        adapter.notifyItemChanged(adapter.selectedPosition)

        // Scrolls by the clicked position once the row has been laid out.
        val runnable = ScrollToPositionRunnable(this, Ref.IntRef().apply { element = position })
        vh.itemView.post(runnable)

        // 关闭对话框
        (getParentFragment() as DialogFragment).dismiss()
    }

    /**
     * Falls back from the default stream to the close item; with neither, the selection is left
     * unchanged. Needs a view, as it repaints the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectDefaultSubtitle() {
        if (!hasBinding()) return

        // 找默认字幕
        var target: SubtitleStream? = null
        for (s in subtitles) {
            if (s.isDefaultStream()) { target = s; break }
        }
        // 找不到则找"关闭"项
        if (target == null) {
            for (s in subtitles) {
                if (s.isClose()) { target = s; break }
            }
        }
        if (target == null) return

        // 取消当前选中项
        for (s in subtitles) {
            if (s.isSelected == true) { s.isSelected = false ; break }
        }

        target.isSelected = true

        // Passed as a manual pick, so a non-close item shows a switch message on the
        // VideoDataController path.
        applySubtitle(target, true)

        val index = subtitles.indexOf(target)
        val adapter = binding?.rvSubTitleList?.getAdapter() as SubtitleStreamAdapter
        adapter.notifyDataSetChanged()

        // 滚动到选中位置
        binding?.rvSubTitleList?.scrollToPosition(index)
    }

    /**
     * Saves the choice, then takes one of two paths. Local media that is not transcoded and either
     * cannot play locally or is still loading goes through the ResetSubtitle event, and only when
     * the guid differs from playInfo's. All other cases give VideoDataController the media guid,
     * subtitle guid and track id, and drive the subtitle controller directly.
     */
    fun applySubtitle(stream: SubtitleStream, isManualSelect: Boolean) {
        val path = stream.path
        val isExternal = stream.isExternalStream()
        val isPgs = stream.isPgs()
        val isExtraFile = stream.isExtraFile()
        PlaybackState2.applySubtitleSettings(path, isExternal, isPgs, isExtraFile)

        // Online media identify tracks by trackId, others by index, and a missing id becomes -1.
        // Example: an online stream with trackId 2 and index 5 stores 2.
        val trackId: Int = (if (PlaybackState2.isOnlineMedia()) stream.trackId else stream.index) ?: -1

        if (stream.isClose()) {
            // Close stores track -1 and no path, and leaves the shared playInfo guid as it is.
            PlayerSettings.getInstance().setSubtitle(-1, null)
        } else {
            // 保存 subtitleTrackId 和 subtitlePath
            PlayerSettings.getInstance().setSubtitle(trackId, stream.path)

            val currentPlayInfo = PlaybackState2.playInfo
            // Replaces the shared playInfo with a copy carrying the new guid; this fragment's
            // playInfo field is not updated here.
            PlaybackState2.playInfo = currentPlayInfo?.copy(subtitleGuid = stream.guid)
        }

        val skipLocal = PlaybackState2.canPlayLocally() && !PlaybackState2.isLoading
        if (!PlaybackState2.isOnlineMedia() && !skipLocal && !PlaybackState2.transcodeEnabled) {
            // 走 VideoEvent.ResetSubtitle 分发
            if (stream.guid != playInfo?.subtitleGuid) {
                player?.dispatchIntent(VideoEvent.ResetSubtitle(stream))
                if (stream.isExternalStream() || stream.isExtraFileUseful(PlaybackState2.canPlayLocally())) {
                    openSubtitle(stream, true)
                }
                if (stream.isClose()) {
                    trimVideo?.subtitleController?.closeSubtitle()
                } else if (PlaybackState2.playModel != null) {
                    showSwitchToast(stream)
                }
            }
            return
        }

        // 走 VideoDataController 路径
        val playModel = PlaybackState2.playModel
        val mediaGuid = playModel?.mediaGuid
        val subtitleGuid = stream.guid

        val controller = VideoDataController.instance
        controller.setMediaGuid(mediaGuid)
        controller.setSubtitleGuid(subtitleGuid)
        controller.setSubtitleIndex(trackId)

        if (stream.isClose()) {
            // Closing an external stream closes the subtitle controller; closing an embedded one
            // only turns off built-in rendering. The empty guid makes a later refreshSubtitles
            // pick the default stream.
            if (stream.isExternalStream()) {
                trimVideo?.subtitleController?.closeSubtitle()
            } else {
                trimVideo?.subtitleController?.openOrCloseBuiltInSubtitle(false)
            }
            playInfo?.subtitleGuid = ""
        } else {
            if (isManualSelect) {
                showSwitchToast(stream)
            }

            // Online media load external files through loadSubtitleFile as a manual pick. Other
            // media use openSubtitle without a second switch message.
            if (stream.isExternalStream()) {
                if (PlaybackState2.isOnlineMedia()) {
                    loadSubtitleFile(stream, true)
                } else {
                    openSubtitle(stream, false)
                }
            } else {
                // 内嵌字幕
                trimVideo?.videoController?.selectTrack(trackId)

                trimVideo?.subtitleController?.openOrCloseBuiltInSubtitle(true)
            }

            // Local media also forward the change to the service.
            if (!PlaybackState2.isOnlineMedia()) {
                VideoServiceManager.forwardToService()
            }
        }
    }

    /**
     * Rebuilds subtitles from the stream info, prunes download records, then picks one target and
     * applies it. Target order: a match for playInfo's subtitleGuid, or the default stream when
     * that guid is empty; with transcoding, the default stream and then the first item; finally
     * the close item. A null model leaves everything unchanged.
     */
    fun refreshSubtitles(model: MediaStreamInfoModel?, isShowTips: Boolean) {
        if (model == null) return

        // Cleared in place, and the adapter notified, before the new items are added.
        subtitles.clear()

        if (hasBinding()) {
            val binding = binding
            val rv = binding?.rvSubTitleList
            rv?.adapter?.notifyDataSetChanged()
        }

        val rawStreams = model.subtitleStreams ?: emptyList<SubtitleStream>()
        // With transcoding, only external streams are listed.
        val filtered = if (PlaybackState2.needsTranscode()) {
            rawStreams.filter { it.isExternalStream() }
        } else {
            rawStreams
        }
        subtitles.addAll(filtered)

        // 移除列表中已不存在的下载记录
        val helper = DownloadSubtitleHelper.getInstance()
        // Drops helper records whose trimId no longer appears in the list. Matching is by trimId,
        // so two null trimIds count as a match.
        val streams = helper.streams
        val toRemove = ArrayList<SubtitleStream?>()
        for (downloaded in streams) {
            var found = false
            for (existing in subtitles) {
                if (downloaded?.trimId == existing.trimId) { found = true; break }
            }
            if (!found) toRemove.add(downloaded)
        }
        streams.removeAll(toRemove)

        // 每个字幕的 languageName + 预下载标记
        for (s in subtitles) {
            s.languageName(ResultHandler2(s, 1))
            // Marks an item pre-downloaded when its trimId is in the helper's cache, then
            // registers the item with the helper.
            s.isPreDownLoaded = DownloadSubtitleHelper.getInstance().cachedTrimIds.contains(s.trimId)
            DownloadSubtitleHelper.getInstance().addStream(s)
        }

        // 清 selected
        for (s in subtitles) {
            // All flags are cleared so that stale selections from earlier lists do not survive.
            s.isSelected = false
        }

        // 查找目标字幕
        val targetGuid = playInfo?.subtitleGuid
        var target: SubtitleStream? = null

        // Example: an empty guid with streams A and B, where B is the default, picks B. A's guid
        // picks A, and a guid that matches nothing leaves no target here.
        if (targetGuid.isNullOrEmpty()) {
            for (s in subtitles) {
                if (s.isDefaultStream()) { target = s; break }
            }
        } else {
            for (s in subtitles) {
                if (s.guid == playInfo?.subtitleGuid) { target = s; break }
            }
        }

        // 需要转码且没找到目标 → default 或第一个
        if (PlaybackState2.needsTranscode() && target == null) {
            for (s in subtitles) {
                if (s.isDefaultStream()) { target = s; break }
            }
            if (target == null) {
                target = subtitles.firstOrNull()
            }
        }

        // 列表非空时确保有"关闭"项
        if (subtitles.isNotEmpty()) {
            // Adds a close item at index 0 if none exists; it becomes the target when nothing else
            // was found. The empty text is refreshed only if it was showing.
            val closeStream = ensureCloseStream()
            if (target == null) {
                target = closeStream
            }
            if (hasBinding()) {
                val binding = binding
                val tvEmpty = binding?.tvEmpty
                if (tvEmpty != null && tvEmpty.visibility == View.VISIBLE) {
                    updateEmptyState()
                }
            }
        } else if (hasBinding()) {
            // With no streams, the list and empty text are refreshed here and no item is selected.
            refreshAdapter()
            updateEmptyState()
        }

        val finalTarget = target

        // 设置选中并刷新
        if (finalTarget != null) {
            finalTarget.isSelected = true

            if (hasBinding()) {
                refreshAdapter()
                val binding = binding
                val rv = binding?.rvSubTitleList
                // Scrolls by the index in subtitles.
                rv?.scrollToPosition(subtitles.indexOf(finalTarget))
            }

            // 判断是"关闭"还是真正加载字幕
            if (finalTarget.isClose()) {
                trimVideo?.subtitleController?.closeSubtitle()
            } else {
                trimVideo?.subtitleController?.openSubTitle()
                // Embedded streams and extra files that are not usable go through applySubtitle;
                // the rest go through openSubtitle. isShowTips decides the switch message.
                if (!finalTarget.isExternalStream() && !finalTarget.isExtraFileUseful(PlaybackState2.canPlayLocally())) {
                    applySubtitle(finalTarget, isShowTips)
                } else {
                    openSubtitle(finalTarget, isShowTips)
                }
            }
        }
    }

    /**
     * Returns the first item isClose recognizes; otherwise it builds one from the close label
     * alone and inserts it at index 0.
     */
    fun ensureCloseStream(): SubtitleStream {
        // 查找是否已有关闭项
        var target: SubtitleStream? = null
        for (s in subtitles) {
            if (s.isClose()) { target = s; break }
        }
        if (target != null) return target

        // 没有，构造新的"关闭"项，插到列表首位
        val closeLabel = ErrorMessages.getString(R.string.flow_close)
        target = SubtitleStream(languageName = closeLabel)
        subtitles.add(0, target)
        return target
    }

    /**
     * While the stream info is being analyzed the empty text shows the analysis message, else the
     * no-subtitle message; it is visible only when subtitles is empty. The adjust row is enabled
     * only for a selected non-close item. A PGS item is excluded when the media is local, cannot
     * play locally, and the current subtitle is not external.
     */
    fun updateEmptyState() {
        binding?.tvEmpty?.text = if (CloudStorageUtil.isAnalyzing(PlaybackState2.mediaStreamInfo)) {
            ErrorMessages.getString(R.string.video_stream_analysis)
        } else {
            ErrorMessages.getString(R.string.not_SubTitle_select)
        }

        if (subtitles.isEmpty()) {
            binding?.tvEmpty?.visibility = View.VISIBLE
            binding?.rvSubTitleList?.visibility = View.GONE
            binding?.layoutAdjust?.isEnabled = false
        } else {
            binding?.tvEmpty?.visibility = View.GONE
            binding?.rvSubTitleList?.visibility = View.VISIBLE
        }

        var selected: SubtitleStream? = null
        for (s in subtitles) {
            if (s.isSelected == true) { selected = s; break }
        }

        val layoutAdjust = binding?.layoutAdjust
        if (layoutAdjust != null) {
            var enabled = false
            if (selected != null) {
                // PGS 字幕只有在线、本地可播或外挂时才能调整
                val pgsBlocked = selected.isPgs() && !PlaybackState2.isOnlineMedia() &&
                        !PlaybackState2.canPlayLocally() &&
                        VideoDataController.instance.subtitle.isExternal != true
                if (!pgsBlocked && !selected.isClose()) {
                    enabled = true
                }
            }
            layoutAdjust.isEnabled = enabled
        }
    }

    fun refreshAdapter() {
        // A cast session that is connected but not remote hides external items from the adapter;
        // otherwise all items show.
        val items: List<SubtitleStream> = if (cloudEnabled) {
            if (MiraCastManager.instance == null) {
                synchronized(MiraCastManager::class.java) {
                    if (MiraCastManager.instance == null) MiraCastManager.instance = MiraCastManager()
                }
            }
            if (MiraCastManager.instance?.isRemoteConnected() == true) {
                subtitles
            } else {
                // 本地投屏时不显示外挂字幕
                subtitles.filter { !it.isExternalStream() }
            }
        } else {
            subtitles
        }
        // Without a view (another page of the dialog shows) there is nothing to refresh: setupViews
        // attaches the adapter and refreshes it when the page shows again.
        val adapter = binding?.rvSubTitleList?.getAdapter() as SubtitleStreamAdapter? ?: return
        // The adapter gets its own copy. Later edits to subtitles show only after another
        // refreshAdapter call.
        adapter.submitList(ArrayList(items))
    }

    /**
     * Only external streams or extra files usable for the current playback are opened; others
     * return with no change. It opens the subtitle controller, records the guid in playInfo, and
     * has the download helper load the file, with SubtitleOpenCallback handling the result.
     */
    fun openSubtitle(stream: SubtitleStream, isManual: Boolean) {
        if (!stream.isExternalStream() && !stream.isExtraFileUseful(PlaybackState2.canPlayLocally())) return

        // 手动则显示切换提示
        if (isManual) showSwitchToast(stream)

        trimVideo?.subtitleController?.openSubTitle()

        playInfo?.subtitleGuid = stream.guid

        DownloadSubtitleHelper.getInstance().loadSubtitleFile(stream, SubtitleOpenCallback(this, stream, stream))
    }

    fun loadSubtitleFile(stream: SubtitleStream, isManual: Boolean) {
        val path = stream.path

        // path 非空时加载字幕文件
        if (path != null && !path.isEmpty()) {
            val trimVideo = trimVideo
            if (trimVideo != null) {
                // Passes the same path twice and an empty string. SubtitleStateHandler learns
                // whether the pick was manual.
                CloudStorageUtil.downloadSubtitle(trimVideo, path, path, "", SubtitleStateHandler(isManual, this, stream))
            }
        }

        // Saved even when the path is null or empty, with a null track id rather than -1.
        PlayerSettings.getInstance().setSubtitle(null, path)
        trimVideo?.subtitleController?.openSubTitle()
    }
}
