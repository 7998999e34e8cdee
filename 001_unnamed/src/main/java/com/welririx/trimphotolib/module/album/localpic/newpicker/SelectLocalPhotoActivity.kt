/*
 * Runs a photo and video picker for local albums. Pictures are shown in a three-column grid
 * grouped under date headers, with a pinned date header, a fast scroller, drag selection, an
 * in-page preview fragment and background motion-photo recognition. Album and picture data arrive
 * from the view model's flows. loadCurrentAlbum and the paging tasks feed rebuildRows or
 * appendLoadedRows, which build a DisplayState and LocalPhotoPickerRows off the main thread and
 * submit them to the adapter. Selection lives in selectionState and is mirrored into each
 * picture's isSelect, each album's selectedCount, each date group's selectedCount and the cached
 * selectionCounts shown in the bottom bar. initView must run first because most lateinit fields
 * are assigned there, and onDestroy tears them down in a fixed order.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivitySelectLocalPhotoBinding
import com.welririx.trimphotolib.databinding.HolderLocalPhotoAlbumOptionBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AlbumInfo
import unnamed.AlbumLoadTask
import unnamed.AlbumOptionClickHandler
import unnamed.AlbumOptionClickListener
import unnamed.AlbumPanelHiddenAction
import unnamed.AlbumTitleClickListener
import unnamed.AlbumsLoadTask
import unnamed.AlbumsRefreshTask
import unnamed.AppendRowsTask
import unnamed.BackClickAction
import unnamed.ContentGate
import unnamed.DateLabelFormatter
import unnamed.DisplayState
import unnamed.DisplayStateBuilder
import unnamed.DragSelectHandler
import unnamed.DragSelectTouchListener
import unnamed.FastScrollDragListener
import unnamed.FastScrollDrivingListener
import unnamed.FastScrollerBinder
import unnamed.ImageRequestGate
import unnamed.LoadGeneration
import unnamed.LoadMoreTask
import unnamed.LocalPhotoLoadRequestToken
import unnamed.LocalPhotoPreviewSession
import unnamed.LocalPhotoScrollListener
import unnamed.LocalPhotoSelectViewModel
import unnamed.MoreClickListener
import unnamed.MotionRecognitionTask
import unnamed.NotifyPayload
import unnamed.PictureFilter
import unnamed.PickerSpanSizeLookup
import unnamed.PictureCheckClickHandler
import unnamed.PictureClickHandler
import unnamed.PictureLongClickHandler
import unnamed.PressActionClickListener
import unnamed.PressFeedback
import unnamed.PreviewExitCallback
import unnamed.PreviewExitRunnable
import unnamed.PreviewHost
import unnamed.PicturePreviewFragment
import unnamed.PreviewSource
import unnamed.RecyclerFastScrollSource
import unnamed.RefreshSelectionCountsTask
import unnamed.ResetRowsSubmitter
import unnamed.ResourceUtils
import unnamed.RootInsetsListener
import unnamed.RowsAppliedAction
import unnamed.RowsCommittedAction
import unnamed.RowsReadyRunnable
import unnamed.RowsSubmitter
import unnamed.SelectionCounts
import unnamed.SelectionCountsTask
import unnamed.SelectionDelta
import unnamed.SelectionState
import unnamed.StatusBarUtils
import unnamed.StickyHeaderAnchor
import unnamed.StickyHeaderPresentation
import unnamed.ThumbnailPrefetchCanceller
import unnamed.ThumbnailPrefetchStarter
import unnamed.TrimLogger
import unnamed.UploadClickListener
import unnamed.UploadSubmitBridge
import unnamed.VisibleIndexCollector
import unnamed.WindowTaskCompletionHandler
import unnamed.flowLaunch
import unnamed.loadImage

class SelectLocalPhotoActivity : BaseNoTitleVmActivity<ActivitySelectLocalPhotoBinding, LocalPhotoSelectViewModel>(),
    PreviewHost {

    companion object {
        /**
         * Every motion-recognition trace goes to the debug log under one fixed tag, so a single
         * filter shows the whole recognition flow.
         */
        fun logMotionRecognition(message: String) {
            TrimLogger.get().debug("LocalMotionRecognition", message)
        }

        /** Key of a picture inside an album used to remember finished motion recognition. */
        fun recognitionKey(albumPath: String, picture: PictureInfo): String {
            // A blank pictureId falls back to the file path. For example, album "/a" with an empty
            // id and path "/a/x.jpg" gives "/a:/a/x.jpg", and the same picture with id "42" gives
            // "/a:42".
            val pictureId = picture.pictureId
            return albumPath + ":" + (if (pictureId.isBlank()) picture.filePath else pictureId)
        }

        /**
         * Builds a prefetch key from the picture id, or the file path when the id is blank, plus
         * '#' and the position. Id "42" at index 7 gives "42#7", so the same picture at two
         * positions yields two keys.
         */
        fun thumbnailKey(index: Int, picture: PictureInfo): String {
            val pictureId = picture.pictureId
            return StringBuilder().append(if (pictureId.isBlank()) picture.filePath else pictureId)
                .append('#').append(index).toString()
        }

        /**
         * Adds the delta to the album's selected count and clamps it at zero. For example, 3
         * selected plus a delta of -5 ends at 0, not -2. The album's isSelect becomes true only
         * once all pictures are loaded and every selectable one is selected.
         */
        fun applySelectionDelta(album: AlbumInfo, delta: SelectionDelta) {
            album.selectedCount += delta.total
            if (album.selectedCount < 0) {
                album.selectedCount = 0
            }
            if (album.isPicturesLoaded) {
                val selectableCount = album.countSelectablePictures()
                album.isSelect = selectableCount > 0 && album.selectedCount == selectableCount
                return
            }
            // While the album is still paging, isSelect is never turned on here, only cleared when
            // nothing is selected any more.
            if (album.selectedCount == 0) {
                album.isSelect = false
            }
        }
    }

    /**
     * Kept so onDestroy can remove the same listener instance from the list.
     */
    var localPhotoScrollListener: LocalPhotoScrollListener? = null
    lateinit var layoutManager: GridLayoutManager
    lateinit var adapter: LocalPhotoPickerAdapter
    lateinit var albumAdapter: AlbumAdapter
    var popupWindow: PopupWindow? = null
    var fastScrollerController: FastScrollerBinder? = null
    var isFastScrolling: Boolean = false
    var dragSelectTouchListener: DragSelectTouchListener? = null
    var emptyReason: String? = null
    lateinit var stickyHeaderRoot: ConstraintLayout
    lateinit var stickyHeaderDateView: AppCompatTextView
    lateinit var stickyHeaderSelectActionView: AppCompatImageView
    var stickyHeaderData: GalleryItem.DateHeader? = null
    var pinnedItemView: View? = null
    /**
     * Current row model for the grid: pictures, date groups and row-to-group mapping. It is
     * replaced by rebuildRows and appendLoadedRows and patched in place by refreshPictureAt and
     * handleDateHeaderActionClick.
     */
    var rows: LocalPhotoPickerRows? = null
    /**
     * Maps between display positions and indices in the album's picture list. Preview sessions and
     * onPreviewSelectionChanged use it to translate indices.
     */
    var displayState: DisplayState? = null
    var previewSession: LocalPhotoPreviewSession? = null
    /**
     * Set when the album panel starts hiding.
     */
    var albumPanelDismissed: Boolean = false
    var previewFragment: PicturePreviewFragment? = null
    var titleBarHeight: Int = 0
    /**
     * Job of the running album load. It is cancelled when another album load starts and in
     * onDestroy.
     */
    var pendingLoadJob: Job? = null
    var pendingWindowJob: Job? = null
    /**
     * Identifies the picture window the running recognition job covers, so an identical request
     * does not start a second job.
     */
    var windowTaskKey: String? = null
    var isLoadingMore: Boolean = false
    lateinit var imageRequestManager: RequestManager
    lateinit var imageRequestGate: ImageRequestGate
    lateinit var thumbnailPrefetcher: ThumbnailPrefetcher
    /**
     * Album shown in the grid. currentAlbum looks it up by this path in the view model's album
     * list.
     */
    var currentAlbumPath: String = ""
    var viewFilter: PictureFilter = PictureFilter.ALL
    /**
     * Display index the preview is on, or -1 when no preview is open. refreshRows converts it to a
     * source index to keep the preview on the same picture.
     */
    var focusedIndex: Int = -1
    /**
     * Keys from recognitionKey of pictures already sent through motion recognition. They are used
     * to skip those pictures in later windows.
     */
    val recognizedKeys = HashSet<String>()
    /**
     * Incremented on every album load and in onDestroy. Load tokens carry the value they were
     * created with, so isCurrentRequest rejects results from older loads.
     */
    val loadGeneration = LoadGeneration()
    /**
     * Content is shown only while isReady is true. loadCurrentAlbum clears it before every load.
     */
    val contentGate = ContentGate()
    /**
     * Glide targets by key. onDestroy clears each target through the request manager before
     * emptying the map.
     */
    val imageTargets = LinkedHashMap<String, Target<Drawable>>()
    /**
     * Counts shown in the bottom bar. They are adjusted by deltas on single toggles and recomputed
     * after row rebuilds.
     */
    var selectionCounts: SelectionCounts = SelectionCounts(0, 0, 0)
    /**
     * Created on the first upload. NONE mode assumes access only from the main thread.
     */
    private val uploadSubmitBridge by lazy(LazyThreadSafetyMode.NONE) {
        UploadSubmitBridge(this)
    }
    /**
     * Last presentation applied to the pinned header. applyStickyHeader compares against it to
     * skip unchanged view updates.
     */
    var stickyHeaderPresentation: StickyHeaderPresentation? = StickyHeaderPresentation(false, null, null, 0f)
    val stickyHeaderResolver = StickyHeaderState()
    val selectionState = SelectionState()
    private val dateLabelFormatter by lazy { DateLabelFormatter(this) }

    /** Adds pictures loaded by paging to the current rows without rebuilding everything. */
    suspend fun appendLoadedRows(appendedPictures: List<PictureInfo>) {
        // Nothing to append when the page is gone or the page of results is empty.
        if (!isPageActive() || appendedPictures.isEmpty()) return
        // The fast path below adds every new picture to the display list, which only matches the
        // ALL filter. Any other filter falls back to a full rebuild that keeps the scroll
        // position.
        if (viewFilter != PictureFilter.ALL) {
            refreshRows(false)
            return
        }
        val currentRows = rows
        if (currentRows == null) {
            refreshRows(false)
            return
        }
        var state = displayState
        if (state == null || state.filter != PictureFilter.ALL) {
            refreshRows(false)
            return
        }
        // The appended pictures are assumed to sit at the end of the album list. For example, with
        // 130 pictures after paging and 30 appended, startIndex is 100 and appended picture i maps
        // to source index 100 + i. A negative value means the lists disagree, so a rebuild is used
        // instead.
        val startIndex = (currentAlbum()?.pictures?.size ?: 0) - appendedPictures.size
        if (startIndex < 0) {
            refreshRows(false)
            return
        }
        // Appends rows to the existing row model on a background dispatcher instead of regrouping
        // every picture.
        val newRows = withContext(Dispatchers.Default, AppendRowsTask(currentRows, appendedPictures))
        // The activity may have finished during the background step, so results are dropped then.
        if (!isPageActive()) return
        if (state.filter == PictureFilter.ALL && appendedPictures.isNotEmpty()) {
            val displayPictures = state.displayPictures.toMutableList()
            val displayToSourceIndex = state.displayToSourceIndex.toMutableList()
            val sourceToDisplayIndex = state.sourceToDisplayIndex.toMutableMap()
            // Extends all three index maps. The reverse map is keyed by the picture id, or the
            // path when the id is blank, the same fallback used by recognitionKey and
            // thumbnailKey.
            appendedPictures.forEachIndexed { index, picture ->
                val displayIndex = displayPictures.size
                displayPictures.add(picture)
                displayToSourceIndex.add(index + startIndex)
                val key = picture.pictureId.takeIf { !it.isBlank() } ?: picture.filePath
                sourceToDisplayIndex[key] = displayIndex
            }
            state = DisplayState(
                state.albumPath,
                state.filter,
                displayPictures,
                displayToSourceIndex.toIntArray(),
                sourceToDisplayIndex,
            )
        }
        displayState = state
        // If a preview is open, a fresh session over the extended display list replaces it. The
        // focused display index is converted to a source index and back, falling back to 0 when
        // that source index is not shown.
        val sourceIndex = previewSession?.toSourceIndex(focusedIndex)?.takeIf { it != -1 }
        val session = if (sourceIndex != null) {
            val displayIndex = state.displayToSourceIndex.indexOf(sourceIndex).takeIf { it >= 0 } ?: 0
            LocalPhotoPreviewSession(
                state.displayPictures,
                state.displayToSourceIndex,
                state.sourceToDisplayIndex,
                displayIndex,
                PreviewSource.LOCAL_ALBUM,
                state.albumPath,
                state.filter,
            )
        } else {
            null
        }
        previewSession = session
        if (session != null) {
            previewFragment?.updateSession(session)
        }
        rows = newRows
        // Selection counts are recomputed on a background dispatcher after the rows change.
        val counts = withContext(Dispatchers.Default, SelectionCountsTask(this))
        selectionCounts = counts
        val onCommitted = RowsCommittedAction(this, newRows, counts)
        // adapter.rows is switched to the new rows before the diff is submitted. onCommitted runs
        // only after the differ has applied the new list.
        adapter.rows = newRows
        val items = LocalPhotoPickerAdapter.buildItems(newRows)
        adapter.differ.submitList(items) { onCommitted() }
    }

    /**
     * Each picture is replaced by a copy whose isSelect reflects selectionState. updateSelectionState
     * is called once after the whole pass.
     */
    fun syncAlbumSelection(album: AlbumInfo) {
        val pictures = album.pictures
        for (index in pictures.indices) {
            val picture = pictures[index]
            pictures[index] = picture.copy(isSelect = selectionState.find(picture) != null)
        }
        album.updateSelectionState()
    }

    /**
     * A load result applies only while the page is alive, no newer load has bumped the generation,
     * and the album is unchanged. Reloading the same album still invalidates older tokens: a token
     * with generation 4 fails once the value is 5.
     */
    fun isCurrentRequest(token: LocalPhotoLoadRequestToken): Boolean {
        val pageActive = isPageActive()
        return pageActive && token.generation == loadGeneration.value && token.albumPath == currentAlbumPath
    }

    fun loadMoreIfNeeded() {
        val album = currentAlbum() ?: return
        // Paging stops while a page is in flight, when everything is loaded, or when the album
        // reports no more pictures.
        if (isLoadingMore || album.isPicturesLoaded || !album.hasMorePictures) return
        val itemCount = adapter.itemCount
        if (itemCount > 0) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // Start the next page when the last 30 items come into view
            if (lastVisible >= itemCount - 30) {
                // Example: with 200 items, a last visible position of 170 or more starts the next
                // page. The flag is raised before launching so later scroll callbacks do not start
                // a second task.
                isLoadingMore = true
                lifecycleScope.launch(block = LoadMoreTask(this, album.path))
            }
        }
    }

    /**
     * Stores the reason so showEmpty can log it, then logs "empty_reason, reason=…, key=value…".
     * Null values are written as "null".
     */
    fun recordEmptyReason(reason: String, fields: List<Pair<String, Any?>>) {
        emptyReason = reason
        val logger = TrimLogger.get()
        val allFields = listOf<Pair<String, Any?>>("reason" to reason) + fields
        val builder = StringBuilder("empty_reason")
        for ((key, value) in allFields) {
            builder.append(", ").append(key).append("=")
            builder.append(value ?: "null")
        }
        logger.info("SelectLocalPhotoDbg", builder.toString())
    }

    fun prefetchVisibleThumbnails() {
        if (!isPageActive()) return
        val currentRows = rows ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // No prefetch before the grid has laid out any item.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return
        val totalWidth = binding.rvLocalPhotos.width
        // Thumbnail size is the usable grid width split over three columns. For example, width
        // 1080 with no padding gives 360. Before layout the width is 0, and the size stays 0.
        val imageSize = if (totalWidth > 0) {
            (totalWidth - binding.rvLocalPhotos.paddingLeft - binding.rvLocalPhotos.paddingRight) / 3
        } else {
            0
        }
        if (imageSize >= 0 && firstVisible != -1 && lastVisible != -1) {
            val targetKeys = LinkedHashSet<String>()
            val requestTargets = LinkedHashMap<String, ThumbnailPrefetcher.Request>()
            // Collects up to 24 positions above the first visible one, walking upward, then up to
            // 24 below the last visible one. Both calls fill the same ordered key set and request
            // map.
            ThumbnailPrefetcher.collectBackward(
                currentRows, firstVisible - 1, firstVisible - 24, imageSize,
                targetKeys, requestTargets,
            )
            ThumbnailPrefetcher.collectForward(
                currentRows, lastVisible + 1, lastVisible + 24, imageSize,
                targetKeys, requestTargets,
            )
            // Passes the targets to the prefetcher together with the request map built here.
            thumbnailPrefetcher.update(targetKeys, requestTargets)
        }
    }

    /** Runs motion photo recognition for pictures of an album and merges the result into it. */
    suspend fun recognizeMotionPictures(albumPath: String, pictures: List<PictureInfo>, label: String) {
        // Pictures already keyed in recognizedKeys for this album are not sent again.
        val pending = pictures.filter { !recognizedKeys.contains(recognitionKey(albumPath, it)) }
        if (pending.isEmpty()) return
        val recognized = withContext(Dispatchers.IO, MotionRecognitionTask(viewModel, pending))
        // The album may have changed during the IO step. The result is then discarded and logged.
        val album = currentAlbum()
        if (album == null || album.path != albumPath) {
            logMotionRecognition("$label \u8bc6\u522b\u7ed3\u679c\u4e22\u5f03\uff1a\u76f8\u518c\u5df2\u7ecf\u5207\u6362")
            return
        }
        val albumPictures = album.pictures
        // Every pending picture must still be in the album by file path. If any has vanished, the
        // whole result is discarded instead of partly merged.
        val albumPicturesByPath = albumPictures.associateBy { it.filePath }
        val currentSources = pending.mapNotNull { albumPicturesByPath[it.filePath] }
        if (currentSources.size != pending.size) {
            logMotionRecognition("$label \u8bc6\u522b\u7ed3\u679c\u4e22\u5f03\uff1a\u7a97\u53e3\u6570\u636e\u5df2\u7ecf\u53d8\u5316")
            return
        }
        // Pending pictures are marked recognized here, before the no-change check, so they are
        // skipped next time even if nothing changed.
        recognizedKeys.addAll(pending.map { recognitionKey(albumPath, it) })
        val sourcesByPath = currentSources.associateBy { it.filePath }
        val merged = ArrayList<PictureInfo>(recognized.size)
        for (picture in recognized) {
            val source = sourcesByPath[picture.filePath] ?: picture
            // A result that names a motion video path is matched to the pending picture at that
            // path. A selection on either one carries over to the merged picture.
            val pairedSource = picture.motionVideoPath?.let { sourcesByPath[it] }
            val selected = source.isSelect || (pairedSource != null && pairedSource.isSelect)
            // The paired video is folded into the motion photo, so its own selection goes away
            if (pairedSource != null && pairedSource.isSelect) {
                selectionState.remove(pairedSource)
            }
            // Picks which object carries the motion data. The recognizer's copy is used when it
            // reports a motion photo, the existing picture when only that one was already a motion
            // photo, and otherwise the recognizer's copy. In every case isSelect gets the combined
            // flag.
            val updated = if (picture.isMotionPhoto) {
                picture.copy(isSelect = selected)
            } else if (source.isMotionPhoto) {
                source.copy(isSelect = selected)
            } else {
                picture.copy(isSelect = selected)
            }
            // selectionState is kept in step with the merged picture's selection.
            if (selected) {
                selectionState.add(updated)
            } else {
                selectionState.remove(updated)
            }
            merged.add(updated)
        }
        val motionCount = merged.count { it.isMotionPhoto }
        // When no motion field differs from the current pictures, the album list and rows are left
        // untouched and a count of zero is logged.
        if (currentSources.size == merged.size) {
            val sourcesByPathForCompare = currentSources.associateBy { it.filePath }
            val unchanged = merged.all { picture ->
                val source = sourcesByPathForCompare[picture.filePath]
                source != null &&
                        source.isMotionPhoto == picture.isMotionPhoto &&
                        source.motionKind == picture.motionKind &&
                        source.motionVideoPath == picture.motionVideoPath &&
                        source.motionVideoMime == picture.motionVideoMime &&
                        source.motionVideoOffset == picture.motionVideoOffset &&
                        source.motionVideoLength == picture.motionVideoLength &&
                        source.motionTimestamp == picture.motionTimestamp
            }
            if (unchanged) {
                logMotionRecognition(
                    "$label \u5b8c\u6210\uff1a\u8bc6\u522b\u6570\u91cf=0\uff0c\u8f93\u5165\u6570\u91cf=" + pending.size
                )
                return
            }
        }
        // Rebuilds the album list in its existing order. Each pending picture is replaced by its
        // merged version by path, and a pending picture with no merged entry is left out.
        val pendingPaths = HashSet<String>()
        for (picture in pending) {
            pendingPaths.add(picture.filePath)
        }
        val mergedByPath = merged.associateBy { it.filePath }
        val refreshedPictures = ArrayList<PictureInfo>()
        for (picture in albumPictures) {
            val replacement = if (pendingPaths.contains(picture.filePath)) mergedByPath[picture.filePath] else picture
            if (replacement != null) {
                refreshedPictures.add(replacement)
            }
        }
        // The paging offset and the has-more flag stay unchanged. The rows are then rebuilt
        // without resetting the scroll position.
        album.updatePictures(album.nextQueryOffset, refreshedPictures, album.hasMorePictures)
        refreshRows(false)
        logMotionRecognition(
            "$label \u5b8c\u6210\u5e76\u5237\u65b0\uff1a\u8bc6\u522b\u6570\u91cf=$motionCount" +
                    "\uff0c\u8f93\u5165\u6570\u91cf=" + pending.size
        )
    }

    /**
     * Converts a display picture index to an adapter position and returns the thumbnail image
     * view. It returns null when the index has no row or the row is not attached, for example when
     * scrolled off screen.
     */
    override fun sourceViewAt(index: Int): View? {
        val position = adapter.rows?.adapterPositionOf(index) ?: -1
        if (position != -1) {
            val targetView = layoutManager.findViewByPosition(position)
            if (targetView != null) {
                return targetView.findViewById(R.id.iv_image)
            }
        }
        return null
    }

    override fun previewSession(): LocalPhotoPreviewSession? = previewSession

    /**
     * Builds the display state from a snapshot of the album's pictures, then the date-grouped rows
     * with formatted labels, both on a background dispatcher. It then publishes state, preview
     * session and rows, and submits them through the submitter chosen by resetScroll.
     */
    suspend fun rebuildRows(previewSourceIndex: Int?, resetScroll: Boolean) {
        if (!isPageActive()) return
        val album = currentAlbum() ?: return
        val albumPath = album.path
        val pictures = album.pictures.toMutableList()
        val state = withContext(Dispatchers.Default) { DisplayStateBuilder(albumPath, ArrayList(pictures), this@SelectLocalPhotoActivity).build() }
        val displayPictures = state.displayPictures.toMutableList()
        val newRows = withContext(Dispatchers.Default, BuildRowsTask(displayPictures, dateLabelFormatter::format))
        // Two background hops have passed, so the page is checked again before any state is
        // published.
        if (!isPageActive()) return
        displayState = state
        val session = if (previewSourceIndex != null) {
            // The preview session is rebuilt over the new display list. The preview stays on the
            // same source picture, or falls back to display index 0 if that picture is no longer
            // shown.
            val displayIndex = state.displayToSourceIndex.indexOf(previewSourceIndex).takeIf { it >= 0 } ?: 0
            LocalPhotoPreviewSession(
                state.displayPictures,
                state.displayToSourceIndex,
                state.sourceToDisplayIndex,
                displayIndex,
                PreviewSource.LOCAL_ALBUM,
                state.albumPath,
                state.filter,
            )
        } else {
            null
        }
        previewSession = session
        if (session != null) {
            previewFragment?.updateSession(session)
        }
        rows = newRows
        val counts = withContext(Dispatchers.Default, RefreshSelectionCountsTask(this))
        selectionCounts = counts
        // ResetRowsSubmitter is used when the scroll position must be reset, as on a filter
        // change. RowsAppliedAction receives the same resetScroll flag.
        val submitRows = if (resetScroll) ResetRowsSubmitter(this) else RowsSubmitter(this, 1)
        submitRows(newRows, RowsAppliedAction(resetScroll, this, newRows, counts))
    }

    suspend fun refreshRows(resetScroll: Boolean) {
        if (!isPageActive()) return
        // Translates the preview's focused display index to a source index. For example, display 5
        // might be source 12, and after a rebuild source 12 might show at display 3.
        val sourceIndex = previewSession?.toSourceIndex(focusedIndex)?.takeIf { it != -1 }
        rebuildRows(sourceIndex, resetScroll)
    }

    /**
     * Refreshes one picture after its selection changed. pictureIndex indexes the album's
     * pictures, and position is its display index, used to find the date group, notify the adapter
     * and update the thumbnail.
     */
    fun refreshPictureAt(pictureIndex: Int, position: Int) {
        if (!isPageActive()) return
        val currentRows = rows ?: return
        val picture = currentAlbum()?.pictures?.getOrNull(pictureIndex) ?: return
        // A null album delta makes applyPictureSelection apply the delta it computes itself to the
        // album.
        applyPictureSelection(picture, null)
        val groups = currentRows.dateGroups
        val groupIndex = currentRows.groupIndexOf(position)
        if (groupIndex >= 0) {
            val group = groups[groupIndex]
            var selectedCount = 0
            // The group's selected count is recounted from scratch, counting only upload-supported
            // selected pictures in the group's range.
            for (index in group.start until group.start + group.count) {
                val item = currentRows.pictures[index]
                if (item.isUploadSupported && item.isSelect) {
                    selectedCount++
                }
            }
            groups[groupIndex] = group.copy(selectedCount = selectedCount)
        }
        rows = currentRows
        currentAlbum()?.updateSelectionState()
        // After the incremental update, the bar is set to the full counts held by selectionState.
        selectionCounts = selectionState.counts
        renderSelectionCounts(selectionCounts)
        adapter.notifyPictureChanged(position)
        refreshThumbnailSelection(position)
        binding.fastScroller.refresh()
    }

    /**
     * Makes the preview host fill its parent again, with no top margin and full height.
     */
    fun resetPreviewHostLayout() {
        val margins = binding.flPreviewHost.layoutParams as ViewGroup.MarginLayoutParams
        binding.root.paddingTop
        margins.topMargin = 0
        binding.root.height
        margins.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.flPreviewHost.layoutParams = margins
    }

    fun showContentIfReady() {
        // Content is shown only after the current load has opened the gate. Any pending empty
        // reason is cleared at that point.
        if (isPageActive() && contentGate.isReady) {
            emptyReason = null
            super.showContent()
        }
    }

    /** Starts motion recognition for the visible window plus a small buffer around it. */
    fun startWindowRecognition() {
        // No recognition is started while the list is being fast-scrolled.
        if (!isPageActive() || isFastScrolling) {
            logMotionRecognition("\u7a97\u53e3\u4efb\u52a1\u672a\u542f\u52a8\uff1a\u9875\u9762\u4e0d\u53ef\u66f4\u65b0\u6216\u6b63\u5728\u5feb\u901f\u6eda\u52a8")
            return
        }
        val currentRows = rows ?: return
        val album = currentAlbum() ?: return
        val albumPath = album.path
        val pictures = album.pictures
        val state = displayState ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Two index lists are collected for the visible range: one with padding 0 and one with
        // padding 20, both limited to the album's picture count.
        val visibleIndices = VisibleIndexCollector.collect(currentRows, state, firstVisible, lastVisible, 0, pictures.size)
        val bufferedIndices = VisibleIndexCollector.collect(currentRows, state, firstVisible, lastVisible, 20, pictures.size)
        if (visibleIndices.isEmpty()) {
            logMotionRecognition(
                "\u7a97\u53e3\u4efb\u52a1\u65e0\u8f93\u5165\uff1a\u9996\u4e2a\u53ef\u89c1\u4f4d\u7f6e=$firstVisible" +
                        "\uff0c\u6700\u540e\u53ef\u89c1\u4f4d\u7f6e=$lastVisible"
            )
            return
        }
        val visibleSet = visibleIndices.toHashSet()
        val visiblePictures = ArrayList<PictureInfo>()
        for (index in visibleIndices) {
            pictures.getOrNull(index)?.let { visiblePictures.add(it) }
        }
        // The buffered list keeps only indices outside the visible set, so visible pictures come
        // first among the candidates.
        val bufferedPictures = bufferedIndices.asSequence()
            .filterNot(visibleSet::contains)
            .mapNotNull { pictures.getOrNull(it) }
            .toList()
        val candidates = visiblePictures + bufferedPictures
        // A job starts only if at least one candidate has not been recognized yet. Otherwise the
        // window is logged as already handled.
        if (candidates.any { !recognizedKeys.contains(recognitionKey(albumPath, it)) }) {
            // The window is identified by album path plus the hash of the candidates' path list. A
            // request for the same window while its job runs is ignored.
            val taskKey = albumPath + ":" + candidates.map { it.filePath }.hashCode()
            if (windowTaskKey == taskKey) {
                logMotionRecognition("\u7a97\u53e3\u4efb\u52a1\u6b63\u5728\u6267\u884c\uff1a\u8f93\u5165\u6570\u91cf=" + candidates.size)
                return
            }
            // A different window cancels the running job before the new one starts.
            cancelWindowTask()
            windowTaskKey = taskKey
            logMotionRecognition(
                "\u7a97\u53e3\u4efb\u52a1\u5f00\u59cb\uff1a\u9996\u4e2a\u53ef\u89c1\u4f4d\u7f6e=$firstVisible" +
                        "\uff0c\u6700\u540e\u53ef\u89c1\u4f4d\u7f6e=$lastVisible" +
                        "\uff0c\u53ef\u89c1\u6570\u91cf=${visiblePictures.size}" +
                        "\uff0c\u7f13\u51b2\u6570\u91cf=${bufferedPictures.size}"
            )
            val job = lifecycleScope.launch { VisibleWindowPairingCoroutine(this@SelectLocalPhotoActivity, album, visiblePictures, bufferedPictures).run() }
            pendingWindowJob = job
            // The completion handler is given the job instance it belongs to.
            job.invokeOnCompletion(WindowTaskCompletionHandler(this, job))
            return
        }
        logMotionRecognition("\u7a97\u53e3\u4efb\u52a1\u5df2\u5904\u7406\uff1a\u8f93\u5165\u6570\u91cf=" + candidates.size)
    }

    /**
     * Computes the change from selectionState for one picture. The album gets albumDelta when
     * given, otherwise the same computed delta, and the bar counts are adjusted by the computed
     * delta.
     */
    fun applyPictureSelection(picture: PictureInfo, albumDelta: SelectionDelta?) {
        val delta = selectionState.deltaOf(listOf(picture))
        currentAlbum()?.let { applySelectionDelta(it, albumDelta ?: delta) }
        selectionCounts = selectionCounts.plus(delta)
        renderSelectionCounts(selectionCounts)
    }

    /**
     * Indices refer to the rows' display picture list, and indices outside it are skipped. The
     * album receives the caller's delta while the bar uses the delta computed from selectionState.
     */
    fun applyIndicesSelection(pictureIndices: List<Int>, albumDelta: SelectionDelta) {
        if (pictureIndices.isEmpty()) return
        val currentRows = rows ?: return
        val pictures: List<PictureInfo> = if (pictureIndices.isEmpty()) {
            emptyList()
        } else {
            buildList(pictureIndices.size) {
                for (index in pictureIndices) {
                    currentRows.pictures.getOrNull(index)?.let { add(it) }
                }
            }
        }
        val delta = selectionState.deltaOf(pictures)
        currentAlbum()?.let { applySelectionDelta(it, albumDelta) }
        selectionCounts = selectionCounts.plus(delta)
        renderSelectionCounts(selectionCounts)
    }

    /** Works out which date header is pinned at the top and how far it is pushed by the next one. */
    fun updateStickyHeader() {
        // Scroll callbacks can arrive before initView assigns the layout manager.
        if (!::layoutManager.isInitialized) return
        // Shows again any header row hidden by the previous pass, before the next one may be
        // hidden.
        pinnedItemView?.alpha = 1f
        pinnedItemView = null
        val currentRows = rows
        var result = StickyHeaderState.EMPTY_RENDER_STATE
        if (currentRows != null && currentRows.rowCount() != 0) {
            var firstVisible = layoutManager.findFirstVisibleItemPosition()
            val headerHeight = stickyHeaderRoot.height
            val headerTopProvider: (Int) -> Int? = { position ->
                layoutManager.findViewByPosition(position)?.top
            }
            // While the resolver is stuck, its stored index is used in place of the first visible
            // position.
            if (stickyHeaderResolver.isStuck) {
                firstVisible = stickyHeaderResolver.stickyIndex
            }
            var hiddenPosition = -1
            if (firstVisible != -1) {
                val headerPosition: Int
                // If the first visible row is a header whose top is still on screen (top at 0 or
                // more), the pinned header belongs to the previous group, or none is shown if
                // there is no earlier header. If that header is partly scrolled off, it is the one
                // pinned.
                if (currentRows.isHeader(firstVisible)) {
                    var previousHeader = -1
                    if (firstVisible > 0) {
                        for (position in firstVisible - 1 downTo 0) {
                            if (currentRows.isHeader(position)) {
                                previousHeader = position
                                break
                            }
                        }
                    }
                    val top = headerTopProvider(firstVisible)
                    val anchor = if (top != null && top >= 0) {
                        if (previousHeader != -1) StickyHeaderAnchor.PREVIOUS else StickyHeaderAnchor.NONE
                    } else {
                        StickyHeaderAnchor.CURRENT
                    }
                    headerPosition = when (anchor) {
                        StickyHeaderAnchor.PREVIOUS -> previousHeader
                        StickyHeaderAnchor.CURRENT -> firstVisible
                        StickyHeaderAnchor.NONE -> -1
                    }
                } else {
                    // A non-header row is resolved to its date group through rowGroupIndices.
                    headerPosition = firstVisible
                }
                val header = if (headerPosition != -1) {
                    val groupIndex = currentRows.rowGroupIndices.getOrNull(headerPosition) ?: -1
                    if (groupIndex >= 0) {
                        val group = currentRows.dateGroups[groupIndex]
                        GalleryItem.DateHeader(group.dateKey, group.dateText, group.selectableCount, group.selectedCount)
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (header != null) {
                    var nextHeader: Int
                    // Searches forward from the pinned header for the next header row, with -1
                    // when none is left. When the previous group's header is pinned, the next
                    // header is the first visible row.
                    if (!currentRows.isHeader(firstVisible) || headerPosition == firstVisible) {
                        nextHeader = (headerPosition + 1).coerceAtLeast(0)
                        while (true) {
                            if (nextHeader >= currentRows.rowCount()) {
                                nextHeader = -1
                                break
                            }
                            if (currentRows.isHeader(nextHeader)) {
                                break
                            }
                            nextHeader++
                        }
                    } else {
                        nextHeader = firstVisible
                    }
                    val nextHeaderTop = if (nextHeader != -1) headerTopProvider(nextHeader) else null
                    var translationY = 0f
                    // The pinned header is pushed up by the amount the next header overlaps it.
                    // With a height of 48 and the next header's top at 30, translationY is -18.
                    // With the top at 100 it stays 0.
                    if (nextHeaderTop != null && headerHeight > 0) {
                        translationY = minOf(0f, (nextHeaderTop - headerHeight).toFloat())
                    }
                    // Hide the real header row while the sticky copy covers it
                    if (currentRows.isHeader(headerPosition) && headerPosition == firstVisible) {
                        val top = headerTopProvider(headerPosition)
                        // The real row is hidden only while part of it is still on screen, that is
                        // when top plus header height is above 0.
                        if (top != null && top + headerHeight > 0) {
                            hiddenPosition = headerPosition
                        }
                    }
                    result = StickyHeaderState.RenderState(header, translationY, hiddenPosition)
                }
            }
            applyStickyHeader(result)
            return
        }
        applyStickyHeader(result)
    }

    fun refreshThumbnailSelection(pictureIndex: Int) {
        // Needs an attached thumbnail and an open preview session, and otherwise does nothing. The
        // index is read as a display index into the session's pictures.
        val imageView = sourceViewAt(pictureIndex) as? GallerySimpleImageView ?: return
        val picture = previewSession?.pictures?.getOrNull(pictureIndex) ?: return
        imageView.isChecked = picture.isSelect
        imageView.invalidate()
        imageView.setCheckable(picture.isUploadSupported)
    }

    fun renderSelectionCounts(counts: SelectionCounts) {
        if (!isPageActive()) return
        binding.tvSelectedTotal.text = counts.total.toString()
        binding.tvSelectedDetail.text =
            getString(R.string.local_photo_selected_detail, counts.photoCount, counts.videoCount)
        // The upload button stays enabled but is clickable only with a selection. Its background
        // and pressed color switch between the active and disabled styles, and the counters fade
        // to alpha 0 when nothing is selected.
        val hasSelection = counts.total > 0
        binding.tvSelectedTotal.alpha = if (hasSelection) 1f else 0f
        binding.tvSelectedDetail.alpha = if (hasSelection) 1f else 0f
        binding.tvUpload.isEnabled = true
        binding.tvUpload.isClickable = hasSelection
        binding.tvUpload.alpha = 1f
        binding.tvUpload.setBackgroundRes(
            if (hasSelection) R.drawable.bg_local_photo_upload_button
            else R.drawable.bg_local_photo_upload_button_disabled
        )
        binding.tvUpload.setPressedColor(if (hasSelection) StyleR.color.fn_text_white else StyleR.color.fn_text_disabled)
    }

    fun updateViewFilter(filter: PictureFilter) {
        val changed = viewFilter != filter
        // The filter popup is closed even when the same filter is chosen again.
        popupWindow?.dismiss()
        if (!changed) return
        viewFilter = filter
        // A filter change cancels the window recognition job and rebuilds the rows from the top.
        cancelWindowTask()
        lifecycleScope.launch {
            refreshRows(true)
        }
    }

    override fun onPreviewPositionChanged(index: Int) {
        focusedIndex = index
    }

    override fun selectedPictures(): List<PictureInfo> {
        return selectionState.selectedPictures.values.toList()
    }

    override fun dismissPreview() {
        // commit schedules the removal. The host's preview state is cleared right away without
        // waiting for it.
        previewFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
        previewFragment = null
        previewSession = null
        focusedIndex = -1
        resetPreviewHostLayout()
    }

    override fun initObserve() {
        super.initObserve()
        // Each collector receives values only while the lifecycle is at least STARTED, the default
        // of flowWithLifecycle, and stops when it drops below.
        flowLaunch {
            val activity = this@SelectLocalPhotoActivity
            activity.viewModel.stateFlows().albumsFlow
                .flowWithLifecycle(activity.lifecycle)
                .collect(AlbumsStateCollector(activity))
        }
        flowLaunch {
            val activity = this@SelectLocalPhotoActivity
            activity.viewModel.stateFlows().albumPicturesFlow
                .flowWithLifecycle(activity.lifecycle)
                .collect(AlbumPicturesCollector(activity))
        }
        flowLaunch {
            val activity = this@SelectLocalPhotoActivity
            activity.viewModel.stateFlows().loadMoreFlow
                .flowWithLifecycle(activity.lifecycle)
                .collect(LoadMoreStateCollector(activity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarUtils.fitTitleBar(binding.clTitle, this)
        // The title bar height is read after fitTitleBar has adjusted the title view.
        titleBarHeight = binding.clTitle.layoutParams.height
        binding.root.clipChildren = false
        binding.root.clipToPadding = false
        binding.flPreviewHost.clipChildren = false
        binding.flPreviewHost.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, RootInsetsListener(this))
        ViewCompat.requestApplyInsets(binding.root)
        bindMultipleStatusView(binding.multiplyView)
        // A missing album id arrives as -1. Missing name and folder path arrive as null.
        viewModel.albumId = intent.getLongExtra("album_id", -1L)
        viewModel.albumName = intent.getStringExtra("album_name")
        viewModel.folderPath = intent.getStringExtra("folder_path")
        binding.tvAlbumTitle.setText(R.string.local_photo_all_photos)
        imageRequestManager = Glide.with(this)
        // The gate's callbacks resume and pause all Glide requests of this activity.
        imageRequestGate = ImageRequestGate(
            { imageRequestManager.resumeRequests() },
            { imageRequestManager.pauseRequests() },
        )
        stickyHeaderRoot = binding.layoutStickyDateHeader.root
        stickyHeaderDateView = binding.layoutStickyDateHeader.tvDate
        stickyHeaderSelectActionView = binding.layoutStickyDateHeader.ivGroupCheckbox
        // The pinned header starts hidden. Taps on its date or checkbox act on whichever group it
        // currently shows.
        stickyHeaderRoot.visibility = View.GONE
        stickyHeaderSelectActionView.setOnClickListener {
            stickyHeaderData?.let(::handleDateHeaderActionClick)
        }
        stickyHeaderDateView.setOnClickListener {
            stickyHeaderData?.let(::handleDateHeaderActionClick)
        }
        thumbnailPrefetcher = ThumbnailPrefetcher(ThumbnailPrefetchStarter(this), ThumbnailPrefetchCanceller(this))
        // Back closes the preview first, then the album panel, and otherwise finishes the activity
        // with RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val activity = this@SelectLocalPhotoActivity
                if (activity.previewFragment != null) {
                    val index = activity.focusedIndex
                    val filePath = activity.previewSession?.pictures?.getOrNull(index)?.filePath
                    activity.exitPreviewToSource(index, filePath)
                    return
                }
                if (activity.binding.flAlbumPanel.visibility == View.VISIBLE) {
                    activity.hideAlbumPanel()
                    return
                }
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        })
        val backClickListener = PressActionClickListener(BackClickAction(this))
        binding.tvBack.setOnClickListener(backClickListener)
        PressFeedback.attach(binding.tvBack, backClickListener)
        binding.tvUpload.setOnClickListener(UploadClickListener(this, 0))
        binding.tvMore.setOnClickListener(MoreClickListener(this))
        binding.llAlbumTitle.setOnClickListener(AlbumTitleClickListener(this, 0))
        binding.vAlbumMask.setOnClickListener {
            hideAlbumPanel()
        }
        adapter = LocalPhotoPickerAdapter(
            ::handleDateHeaderActionClick,
            PictureClickHandler(this, 1),
            PictureCheckClickHandler(this),
            PictureLongClickHandler(this),
        )
        // Three columns. The span lookup, given the adapter, decides each row's span, with its
        // span index caches turned on.
        val gridLayoutManager = GridLayoutManager(this, 3)
        val spanSizeLookup = PickerSpanSizeLookup(adapter)
        spanSizeLookup.isSpanIndexCacheEnabled = true
        spanSizeLookup.isSpanGroupIndexCacheEnabled = true
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        layoutManager = gridLayoutManager
        binding.rvLocalPhotos.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            setItemViewCacheSize(60)
            // Keeps up to 60 recycled views of view type 2 and 60 cached views, and turns off item
            // animations.
            recycledViewPool.setMaxRecycledViews(2, 60)
            itemAnimator = null
            // The decoration is added only if none is present.
            if (itemDecorationCount == 0) addItemDecoration(GridSpacingDecoration())
            layoutManager = this@SelectLocalPhotoActivity.layoutManager
            adapter = this@SelectLocalPhotoActivity.adapter
        }
        val scrollListener = LocalPhotoScrollListener(this)
        localPhotoScrollListener = scrollListener
        binding.rvLocalPhotos.addOnScrollListener(scrollListener)
        // Drag gestures on the grid are sent to DragSelectHandler.
        val touchListener = DragSelectTouchListener(null)
        touchListener.selectionListener = DragSelectHandler(this)
        dragSelectTouchListener = touchListener
        binding.rvLocalPhotos.addOnItemTouchListener(touchListener)
        // Called with no rows yet, so the pinned header starts from its empty state.
        updateStickyHeader()

        albumAdapter = AlbumAdapter(AlbumOptionClickHandler(this, 2))
        binding.rvAlbumOptions.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@SelectLocalPhotoActivity)
            adapter = albumAdapter
        }
        // Any previous fast scroller binding is released before a new one is created.
        fastScrollerController?.release()
        val controller = FastScrollerBinder(
            binding.fastScroller,
            binding.rvLocalPhotos,
            RecyclerFastScrollSource(binding.rvLocalPhotos),
        )
        binding.fastScroller.setOnUserDrivingChangedListener(FastScrollDrivingListener(this, 1))
        controller.dragState.listener = FastScrollDragListener(this)
        fastScrollerController = controller
        // The bottom bar starts in its empty, non-clickable state.
        renderSelectionCounts(SelectionCounts(0, 0, 0))
    }

    override fun previewConfig(): PreviewHost.Config {
        return PreviewHost.Config(mode = PreviewHost.Config.Mode.LOCAL_SELECTION)
    }

    override fun onPreviewSelectionChanged(picture: PictureInfo, selected: Boolean) {
        // Collects every index in the current album that matches the changed picture. A match is a
        // non-blank equal id on both sides, or an equal file path, since && binds tighter than ||.
        val album = viewModel.albums.firstOrNull { it.path == currentAlbumPath }
        val changedIndices: List<Int> = if (album == null) {
            emptyList()
        } else {
            val pictures = album.pictures
            val indices = ArrayList<Int>()
            for (index in pictures.indices) {
                val candidate = pictures[index]
                if (!candidate.pictureId.isBlank() && !picture.pictureId.isBlank() &&
                    candidate.pictureId == picture.pictureId || candidate.filePath == picture.filePath
                ) {
                    indices.add(index)
                }
            }
            indices
        }
        // The passed picture and every matching picture in every album get the new flag. Each
        // album that changed recomputes its own selection state.
        picture.isSelect = selected
        val pictureId = picture.pictureId
        for (albumInfo in viewModel.albums) {
            val pictures = albumInfo.pictures
            var changed = false
            for (index in pictures.indices) {
                val candidate = pictures[index]
                if (!candidate.pictureId.isBlank() && !pictureId.isBlank() &&
                    candidate.pictureId == pictureId || candidate.filePath == picture.filePath
                ) {
                    pictures[index].isSelect = selected
                    changed = true
                }
            }
            if (changed) albumInfo.updateSelectionState()
        }
        if (selected) {
            selectionState.add(picture)
        } else {
            selectionState.remove(picture)
        }
        // When the current album has no match, only the bar counts are refreshed.
        if (changedIndices.isEmpty()) {
            selectionCounts = selectionState.counts
            renderSelectionCounts(selectionCounts)
            return
        }
        for (pictureIndex in changedIndices) {
            // Each album index is converted to a display position, first through the preview
            // session and otherwise through displayState. Indices not shown are skipped.
            var position = previewSession?.toDisplayIndex(pictureIndex) ?: -1
            if (position == -1) {
                val state = displayState
                position = if (pictureIndex != -1 && state != null) {
                    state.displayToSourceIndex.indexOf(pictureIndex).takeIf { it >= 0 } ?: -1
                } else {
                    -1
                }
            }
            if (position == -1) continue
            refreshPictureAt(pictureIndex, position)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so the preview host is reset after the root view has been attached.
        binding.root.post { resetPreviewHostLayout() }
    }

    override fun onDestroy() {
        // Cancels loads and recognition, then bumps the generation so any result still in flight
        // fails isCurrentRequest.
        pendingLoadJob?.cancel()
        pendingLoadJob = null
        cancelWindowTask()
        popupWindow?.dismiss()
        popupWindow = null
        loadGeneration.value++
        binding.rvLocalPhotos.stopScroll()
        localPhotoScrollListener?.let { binding.rvLocalPhotos.removeOnScrollListener(it) }
        localPhotoScrollListener = null
        // Marks the image gate released and resets its throttling fields.
        imageRequestGate.isReleased = true
        imageRequestGate.isPaused = false
        imageRequestGate.pendingRequestCount = 0
        imageRequestGate.isThrottling = false
        imageRequestGate.throttleAnchorPosition = -1
        imageRequestGate.throttleStartTime = Long.MIN_VALUE
        imageRequestGate.lastResumeTime = Long.MIN_VALUE
        // Every active prefetch is reported as cancelled and removed from the map.
        val iterator = thumbnailPrefetcher.activeRequests.values.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            thumbnailPrefetcher.onCancel(request.path, request.size)
            iterator.remove()
        }
        val targets = imageTargets.values
        for (target in targets) {
            imageRequestManager.clear(target)
        }
        imageTargets.clear()
        // Animations are cancelled so no end action, such as the album panel's, runs after
        // destruction.
        binding.root.animate().cancel()
        binding.vAlbumMask.animate().cancel()
        binding.rvAlbumOptions.animate().cancel()
        isFastScrolling = false
        // The gate is reset again and resumed, with any exception swallowed, before the fast
        // scroller and list adapters are detached.
        runCatching {
            imageRequestGate.isThrottling = false
            imageRequestGate.throttleAnchorPosition = -1
            imageRequestGate.throttleStartTime = Long.MIN_VALUE
            imageRequestGate.lastResumeTime = Long.MIN_VALUE
            imageRequestGate.resume()
        }
        if (!isPageActive()) {
            fastScrollerController?.setSectionProvider(null)
        } else {
            fastScrollerController?.setSectionProvider(null)
        }
        fastScrollerController?.release()
        fastScrollerController = null
        adapter.releaseViews(binding.rvLocalPhotos)
        binding.rvLocalPhotos.adapter = null
        binding.rvLocalPhotos.layoutManager = null
        binding.rvLocalPhotos.recycledViewPool.clear()
        binding.rvAlbumOptions.adapter = null
        binding.rvAlbumOptions.layoutManager = null
        binding.rvAlbumOptions.recycledViewPool.clear()
        // Glide requests are paused as the last step, with any exception swallowed, before the
        // base class is destroyed.
        runCatching {
            imageRequestManager.pauseRequests()
        }
        super.onDestroy()
    }

    override fun onNetwork() {
        super.onNetwork()
        val model = viewModel
        // With albums already cached, content is shown at once and the list is refreshed in the
        // background without a loading state.
        if (model.albums.isNotEmpty()) {
            model.showContent()
            // Albums are cached, refresh them silently in the background
            model.viewModelScope.launch(block = AlbumsRefreshTask(model))
            return
        }
        model.showLoading(ResourceUtils.getString(R.string.photo_loading))
        // Otherwise a loading state is shown and the load runs with the next request id.
        val requestId = ++model.albumRequests.value
        model.viewModelScope.launch(block = AlbumsLoadTask(model, requestId, this))
    }

    override fun onUploadClick() {
        flowLaunch {
            // Submits a snapshot list of the selected pictures.
            uploadSubmitBridge.submit(selectedPictures())
        }
    }

    /**
     * Turns a render state into a presentation and applies only what changed. Visibility, date
     * text and checkbox icon are updated when they differ from the last presentation, and
     * translation is set on every call.
     */
    fun applyStickyHeader(result: StickyHeaderState.RenderState) {
        var previous = stickyHeaderPresentation
        val header = result.header
        val translationY = result.translationY
        val presentation = if (header != null) {
            StickyHeaderPresentation(
                true,
                header.label,
                if (header.allSelected) R.string.cancel_select_all else R.string.select_all,
                translationY,
            )
        } else {
            StickyHeaderPresentation(false, null, null, 0f)
        }
        if (previous == null) {
            previous = StickyHeaderPresentation(false, null, null, 0f)
        }
        val visibilityChanged = previous.visible != presentation.visible
        val dateUnchanged = previous.dateText == presentation.dateText
        val actionUnchanged = previous.actionTextRes == presentation.actionTextRes
        stickyHeaderPresentation = presentation
        if (!presentation.visible) {
            stickyHeaderData = null
            if (visibilityChanged) {
                stickyHeaderRoot.visibility = View.GONE
            }
            stickyHeaderRoot.translationY = 0f
            return
        }
        stickyHeaderData = header
        if (visibilityChanged) {
            stickyHeaderRoot.visibility = View.VISIBLE
        }
        if (!dateUnchanged) {
            stickyHeaderDateView.text = presentation.dateText
        }
        if (!actionUnchanged) {
            // The icon is chosen from allSelected, the same flag that decides actionTextRes, so it
            // changes exactly when the action changes.
            stickyHeaderSelectActionView.setImageResource(
                if (header != null && header.allSelected) R.drawable.icon_pic_check else R.drawable.icon_pic_uncheck
            )
        }
        stickyHeaderRoot.translationY = translationY
        val hiddenPosition = result.sourceHeaderToHidePosition
        // The real header row under the pinned copy is made transparent. It is remembered so the
        // next updateStickyHeader restores its alpha.
        if (hiddenPosition != -1) {
            val itemView = layoutManager.findViewByPosition(hiddenPosition)
            if (itemView != null) {
                itemView.alpha = 0f
                pinnedItemView = itemView
            }
        }
    }

    /**
     * Posts the rows-ready work only for non-empty rows while the list is idle.
     */
    fun scheduleIdleRowsWork(rows: LocalPhotoPickerRows) {
        val scrollState = binding.rvLocalPhotos.scrollState
        if (rows.rowCount() > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            binding.rvLocalPhotos.post(RowsReadyRunnable(this, rows))
        }
    }

    override fun showContent() {
        // Routes the base class's show-content request through the content gate.
        showContentIfReady()
    }

    /**
     * Logs the recorded empty reason with the page's load state before the empty view is shown.
     * The reason is cleared only afterwards so it appears in this log.
     */
    override fun showEmpty() {
        val album = currentAlbum()
        val logger = TrimLogger.get()
        val fields = listOf<Pair<String, Any?>>(
            "reason" to emptyReason,
            "viewStatus" to binding.multiplyView.viewStatus,
            "currentAlbumPath" to currentAlbumPath,
            "albumCount" to viewModel.albums.size,
            "currentAlbumExists" to (album != null),
            "currentAlbumPictureCount" to album?.pictureCount,
            "currentAlbumLoadedPictureCount" to album?.loadedPictureCount,
            "currentAlbumHasMorePictures" to album?.hasMorePictures,
            "displayPictureCount" to displayState?.displayPictures?.size,
            "rowsCount" to rows?.rowCount(),
            "contentGateReady" to contentGate.isReady,
        )
        val builder = StringBuilder("showEmpty")
        for ((key, value) in fields) {
            builder.append(", ").append(key).append("=")
            builder.append(value ?: "null")
        }
        logger.info("SelectLocalPhotoDbg", builder.toString())
        super.showEmpty()
        emptyReason = null
    }

    fun isPageActive(): Boolean {
        // True until the activity starts finishing or is destroyed.
        return !isFinishing && !isDestroyed && lifecycle.currentState != Lifecycle.State.DESTROYED
    }

    fun cancelWindowTask() {
        pendingWindowJob?.cancel()
        pendingWindowJob = null
        windowTaskKey = null
    }

    /**
     * Truncates toward zero: at density 2.75, dp(4) is 11 pixels.
     */
    fun dp(value: Int): Int = (resources.displayMetrics.density * value).toInt()

    fun currentAlbum(): AlbumInfo? {
        return viewModel.albums.firstOrNull { it.path == currentAlbumPath }
    }

    /**
     * Toggles a whole date group. If the group is all selected, every upload-supported picture is
     * deselected. Otherwise the unselected supported ones are selected. Pictures already in the
     * requested state are skipped.
     */
    fun handleDateHeaderActionClick(header: GalleryItem.DateHeader) {
        val currentRows = rows ?: return
        val changedIndices = ArrayList<Int>()
        val dateKey = header.dateKey
        val wasAllSelected = header.allSelected
        val requestedSelected = !wasAllSelected
        val groups = currentRows.dateGroups
        val groupIndex = groups.indexOfFirst { it.dateKey == dateKey }
        val delta = if (groupIndex < 0) {
            SelectionDelta(0, 0, 0)
        } else {
            val group = groups[groupIndex]
            var total = 0
            var photoCount = 0
            var videoCount = 0
            for (index in group.start until group.start + group.count) {
                val picture = currentRows.pictures[index]
                if (picture.isUploadSupported && picture.isSelect != requestedSelected) {
                    picture.isSelect = requestedSelected
                    changedIndices.add(index)
                    // Each changed picture adds +1 when selecting or -1 when deselecting. For
                    // example, a group with 5 supported pictures, 2 selected, gains 3. Pictures of
                    // type OTHER count only toward the total.
                    val step = if (!wasAllSelected) 1 else -1
                    total += step
                    when (picture.type) {
                        PictureType.PHOTO -> photoCount += step
                        PictureType.VIDEO -> videoCount += step
                        PictureType.OTHER -> Unit
                    }
                }
            }
            if (total != 0) {
                groups[groupIndex] = group.copy(selectedCount = group.selectedCount + total)
            }
            SelectionDelta(total, photoCount, videoCount)
        }
        // A header with no change, or an unknown date key, leaves everything untouched.
        if (delta.total == 0) return
        applyIndicesSelection(changedIndices, delta)
        // Only rebind the header of this date group and its pictures
        val adapterRows = adapter.rows
        if (adapterRows != null) {
            // Only this group's header and the rows after it in its range are rebound, each with a
            // selection payload, instead of the whole list.
            val range = adapterRows.rangeOf(header.dateKey)
            if (range != null) {
                val headerPosition = range.first
                adapter.notifyItemChanged(headerPosition, "payload_header_selection")
                val count = range.last - headerPosition
                if (count > 0) {
                    adapter.notifyItemRangeChanged(headerPosition + 1, count, NotifyPayload.Notify_Check)
                }
            }
        }
        binding.fastScroller.refresh()
        updateStickyHeader()
    }

    override fun exitPreviewToSource(index: Int, filePath: String?) {
        // Closes the preview directly when the picture has no row in the grid.
        val fragment = previewFragment ?: return
        val position = adapter.rows?.adapterPositionOf(index) ?: -1
        if (position == -1) {
            dismissPreview()
            return
        }
        refreshThumbnailSelection(index)
        val target = sourceViewAt(index)
        // If the thumbnail is on screen, the preview animates back into it.
        if (target != null) {
            fragment.animateExit(target, filePath, PreviewExitCallback(this, fragment))
            return
        }
        // Otherwise the row is scrolled to the top inside the padding, and the exit is retried in
        // a posted runnable after that layout.
        layoutManager.scrollToPositionWithOffset(position, binding.rvLocalPhotos.paddingTop)
        binding.rvLocalPhotos.post(PreviewExitRunnable(this, fragment, index, filePath))
    }

    fun hideAlbumPanel() {
        // Fades the mask and slides the album list 12dp up over 220 ms. The remaining work runs in
        // the end action, while the arrow is reset right away.
        if (binding.flAlbumPanel.visibility == View.VISIBLE) {
            albumPanelDismissed = true
            binding.vAlbumMask
                .animate()
                .alpha(0f)
                .setDuration(220L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            binding.rvAlbumOptions
                .animate()
                .alpha(0f)
                .translationY(dp(-12).toFloat())
                .setDuration(220L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction(AlbumPanelHiddenAction(this, 0))
                .start()
            binding.tvAlbumArrow.rotation = 0f
        }
    }

    /**
     * Starts loading the current album: title and album list first, then a new generation and
     * token, a closed content gate and a loading state. It then cancels the previous load and the
     * window task before launching the new load.
     */
    fun loadCurrentAlbum() {
        val album = currentAlbum() ?: return
        binding.tvAlbumTitle.text = album.name
        albumAdapter.setAlbums(currentAlbumPath, viewModel.albums)
        val albumPath = album.path
        // The pre-increment means the token holds the new generation value.
        val generation = ++loadGeneration.value
        val token = LocalPhotoLoadRequestToken(albumPath, generation)
        contentGate.isReady = false
        showLoading(getString(R.string.photo_loading))
        pendingLoadJob?.cancel()
        cancelWindowTask()
        pendingLoadJob = lifecycleScope.launch(block = AlbumLoadTask(this, token, album))
    }

    inner class AlbumAdapter(val onAlbumClick: AlbumOptionClickHandler) :
        RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {
        val albums = ArrayList<AlbumInfo>()
        var currentPath: String = ""

        /**
         * Copies the given albums and rebinds the whole list, marking the album at currentPath.
         */
        fun setAlbums(currentPath: String, newAlbums: List<AlbumInfo>) {
            albums.clear()
            albums.addAll(newAlbums)
            this.currentPath = currentPath
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = albums.size

        override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
            holder.bind(albums[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
            val binding = HolderLocalPhotoAlbumOptionBinding.inflate(layoutInflater, parent, false)
            return AlbumViewHolder(binding)
        }

        inner class AlbumViewHolder(private val itemBinding: HolderLocalPhotoAlbumOptionBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(albumInfo: AlbumInfo) {
                itemBinding.tvAlbumName.text = albumInfo.name
                itemBinding.tvAlbumCount.text = albumInfo.pictureCount.toString()
                itemBinding.ivAlbumCover.loadImage(albumInfo.cover.filePath)
                itemBinding.root.setOnClickListener(AlbumOptionClickListener(this@AlbumAdapter, albumInfo))
                val isCurrent = albumInfo.path == currentPath
                // Only the album whose path equals currentPath shows the check mark.
                itemBinding.ivSelected.visibility = if (isCurrent) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Headers span the full width with an 8dp gap above, none above the first row, and a 4dp gap
     * below. Each picture gets half of the 4dp spacing on both sides and 4dp below. At density 3,
     * that is 6 pixels per side.
     */
    inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        private val horizontalSpacing = (resources.displayMetrics.density * 4).toInt()
        private val headerTopGap = (resources.displayMetrics.density * 8).toInt()
        private val rowBottomGap = (resources.displayMetrics.density * 4).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            if (adapter.isHeader(position)) {
                outRect.left = 0
                outRect.top = if (position == 0) 0 else headerTopGap
                outRect.right = 0
                outRect.bottom = rowBottomGap
                return
            }
            val currentRows = adapter.rows
            // Without a row model, the differ's current list decides whether the position is a
            // picture.
            val isPicture = if (currentRows != null) {
                currentRows.pictureIndexAt(position) != -1
            } else {
                adapter.differ.currentList.getOrNull(position) is GalleryItem.Media
            }
            if (isPicture) {
                adapter.rows?.let { it.rowPictureIndices.getOrNull(position) }
                outRect.left = horizontalSpacing / 2
                outRect.top = 0
                outRect.right = horizontalSpacing / 2
                outRect.bottom = horizontalSpacing
            }
        }
    }
}
