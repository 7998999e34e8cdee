/*
 * Runs the local picker's background loads and touch handling. MediaStore rows are grouped into
 * AlbumInfo entries behind an all-photos entry, and album and page loads post their results to the
 * view model's state flows, tagged with a request token or album path. Rebuilt rows go to the
 * adapter's differ, and once committed, RowsAppliedAction syncs the counts, fast scroller, sticky
 * header and idle work, but only while the page is active and those rows are still current. Check
 * taps and drag selection flip PictureInfo.isSelect and mirror it in the activity's selection
 * state. The scroller binding, thumbnail prefetch, preview and upload all work through fields
 * shared on the activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutSelectLocalPhotoFilterMenuBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import com.welririx.trimphotolib.module.album.localpic.newpicker.GalleryItem
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoPickerAdapter
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoPickerRows
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.album.localpic.newpicker.UploadSubmitCoroutine
import com.welririx.trimphotolib.views.gallery.fastscroll.FastScroller
import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The album list's entry holding every picture. */
const val ALL_PHOTOS_ALBUM_PATH = "__all_photos__"

/** An album's pictures as loaded for the request [token]. */
data class AlbumPicturesState(
    val token: LocalPhotoLoadRequestToken,
    val result: LocalPhotoSelectViewModel.AlbumPicturesLoadResult,
)

/** A further page of the album at [albumPath]. */
data class LoadMoreState(
    val albumPath: String,
    val result: LocalPhotoSelectViewModel.AlbumPicturesLoadResult,
)

/** Loads the pictures of [album] (every picture for the all-photos entry) and hands them to the page. */
class AlbumLoadTask(
    private val activity: SelectLocalPhotoActivity,
    private val token: LocalPhotoLoadRequestToken,
    private val album: AlbumInfo,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any exception from either load branch is logged and becomes a result with success = false,
     * so the flow still gets an emission for this token instead of the page waiting with nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val context = activity.applicationContext
        val result = runCatching {
            if (album.path == ALL_PHOTOS_ALBUM_PATH) {
                // Only the all-photos load is moved to the IO dispatcher here. A failed load is
                // not copied into the album, so pictures it already held stay in place.
                val loaded = withContext(Dispatchers.IO) { viewModel.loadAllPictures(context, 0, null, true, true) }
                if (loaded.success) album.updatePictures(loaded.loadedCount, loaded.pictures, loaded.hasMore)
                loaded
            } else {
                // Other albums are loaded through the view model's own call, on whatever
                // dispatcher this task runs on.
                viewModel.ensureAlbumPicturesForNewPicker(context, album.path)
            }
        }.getOrElse { error ->
            TrimLogger.get().error(
                "SelectLocalPhotoActivity",
                "\u52a0\u8f7d\u672c\u5730\u76f8\u518c\u5931\u8d25\uff1aalbumPath=${album.path}, error=${error.message}"
            )
            // The failure result carries no pictures; the emission below still pairs it with the
            // token.
            LocalPhotoSelectViewModel.AlbumPicturesLoadResult(success = false)
        }
        // Emitted on both success and failure, so the collector can match it to the token either
        // way.
        viewModel.stateFlows().albumPicturesFlow.emit(AlbumPicturesState(token, result))
    }
}

/** Loads the next page of the album at [albumPath]. */
class LoadMoreTask(
    private val activity: SelectLocalPhotoActivity,
    private val albumPath: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Unlike the first load, a failure here is not logged; it only turns into success = false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val result = runCatching { viewModel.loadMoreAlbumPictures(activity.applicationContext, albumPath) }
            .getOrElse { LocalPhotoSelectViewModel.AlbumPicturesLoadResult(success = false) }
        // The album path travels with the page, so a result for an album no longer shown can be
        // told apart.
        viewModel.stateFlows().loadMoreFlow.emit(LoadMoreState(albumPath, result))
    }
}

/** Reads the device's albums for the request [requestId]; a newer request drops this result. */
class AlbumsLoadTask(
    private val viewModel: LocalPhotoSelectViewModel,
    private val requestId: Int,
    private val activity: SelectLocalPhotoActivity,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scan runs on the IO dispatcher. The request number is checked only after it finishes,
     * because another request may have started meanwhile.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val albums = withContext(Dispatchers.IO) { LocalAlbumScanner.scan(activity.applicationContext) }
        // If albumRequests has moved on, this result is dropped without any emission. For example,
        // request 3 scans, request 4 starts, and when scan 3 ends the value is 4, so it returns
        // here.
        if (requestId != viewModel.albumRequests.value) return
        if (albums.isEmpty()) {
            // An empty scan only switches to the empty state; the held list, which may still have
            // entries, is emitted below all the same.
            viewModel.showEmpty()
        } else {
            viewModel.showContent()
            // Albums already held keep their loaded pictures and selection.
            if (viewModel.albums.isEmpty()) viewModel.albums.addAll(albums)
        }
        // A copy is emitted, because viewModel.albums is cleared and refilled in place by the
        // refresh task.
        viewModel.stateFlows().albumsFlow.emit(ArrayList(viewModel.albums))
    }
}

/** Reads the albums again in the background: counts are updated, new albums added, gone ones dropped. */
class AlbumsRefreshTask(private val viewModel: LocalPhotoSelectViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no application context the refresh does nothing.
        val context = com.lorviro.app.App.context ?: return
        val scanned = withContext(Dispatchers.IO) { LocalAlbumScanner.scan(context) }
        // An empty scan, including a query that returned no cursor, leaves the held albums as they
        // were.
        if (scanned.isEmpty()) return
        // Held albums are reused by path, so their loaded pictures and selection survive. Only
        // pictureCount is taken from the new scan.
        val held = viewModel.albums.associateBy { it.path }
        val merged = scanned.map { album ->
            held[album.path]?.also { it.pictureCount = album.pictureCount } ?: album
        }
        // Only a changed set of albums is handed to the page (which then reloads the album shown).
        val changed = merged.map { it.path } != viewModel.albums.map { it.path }
        // The list is replaced even when unchanged, so updated counts are kept; only the emission
        // depends on changed.
        viewModel.albums.clear()
        viewModel.albums.addAll(merged)
        if (changed) viewModel.stateFlows().albumsFlow.emit(ArrayList(merged))
    }
}

/** The device's picture folders from MediaStore, newest first, behind an all-photos entry. */
object LocalAlbumScanner {
    fun scan(context: Context): List<AlbumInfo> {
        // The query keeps rows of positive size whose media_type is 1 or 3, newest date_modified
        // first. A missing cursor yields an empty list.
        val cursor = LocalPhotoSelectViewModel.queryMediaStoreFiles(
            context,
            arrayOf("_id", "_data", "media_type", "_size", "date_added", "date_modified", "datetaken", "bucket_id", "bucket_display_name"),
            " _size > 0 AND (media_type = 1 OR media_type = 3)",
            null,
            "date_modified DESC",
            emptyArray(),
        ) ?: return emptyList()
        // A null or empty format set makes every extension uploadable.
        val supportFormats = LocalPhotoSelectViewModel.getNasSupportFormats()
        // Insertion order is not relied on later; the buckets are sorted by cover stamp before
        // use.
        val buckets = LinkedHashMap<String, LocalPhotoSelectViewModel.AlbumSummaryBucket>()
        cursor.use {
            // These columns are required; getColumnIndexOrThrow fails if one is absent.
            val pathIndex = it.getColumnIndexOrThrow("_data")
            val idIndex = it.getColumnIndexOrThrow("_id")
            val typeIndex = it.getColumnIndexOrThrow("media_type")
            val sizeIndex = it.getColumnIndexOrThrow("_size")
            val addedIndex = it.getColumnIndexOrThrow("date_added")
            val modifiedIndex = it.getColumnIndexOrThrow("date_modified")
            // These columns are optional; getColumnIndex gives -1 when absent, and each read below
            // checks for that first.
            val takenIndex = it.getColumnIndex("datetaken")
            val bucketIdIndex = it.getColumnIndex("bucket_id")
            val bucketNameIndex = it.getColumnIndex("bucket_display_name")
            while (it.moveToNext()) {
                // Rows without a path, parent folder or file name are skipped.
                val path = it.getString(pathIndex) ?: continue
                val parent = LocalPhotoSelectViewModel.parentPathOf(path) ?: continue
                val fileName = LocalPhotoSelectViewModel.fileNameOf(path) ?: continue
                // The last path segment of the parent, e.g. "/sdcard/DCIM/Camera" gives "Camera".
                val folderName = parent.substringAfterLast('/')
                // Hidden files and folders are left out.
                if (fileName.startsWith(".") || folderName.startsWith(".")) continue
                // Any other media type is skipped, even though the query already limits the types.
                val type = when (it.getInt(typeIndex)) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> PictureType.PHOTO
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> PictureType.VIDEO
                    else -> continue
                }
                // The extension is compared in lower case.
                val extension = LocalPhotoSelectViewModel.fileExtensionOf(path)?.lowercase()
                // A picture that can't be uploaded is still counted in the album but not in its
                // selectable count.
                val uploadable = supportFormats.isNullOrEmpty() || extension in supportFormats
                // MediaStore's added and modified dates are in seconds and become milliseconds
                // here, e.g. 1,700,000,000 becomes 1,700,000,000,000. The datetaken value is kept
                // as read.
                val modified = it.getLong(modifiedIndex) * 1000L
                val taken = if (takenIndex >= 0) it.getLong(takenIndex) else 0L
                val picture = PictureInfo(
                    id = it.getString(idIndex),
                    path = path,
                    size = it.getLong(sizeIndex),
                    type = type,
                    duration = "",
                    modifyDate = "",
                    modifyStamp = modified,
                    createStamp = it.getLong(addedIndex) * 1000L,
                    isUploadSupported = uploadable,
                    dateTakenStamp = taken,
                )
                // Rows are grouped by bucket id when it is non-blank; otherwise by parent path.
                val bucketId = if (bucketIdIndex >= 0) it.getString(bucketIdIndex) else null
                val key = bucketId?.takeIf { id -> id.isNotBlank() } ?: parent
                // Only the first row of a bucket creates it. Since the cursor runs newest-modified
                // first, that row supplies the picture and stamp passed in.
                val bucket = buckets.getOrPut(key) {
                    // The display name falls back to the folder name when the column is missing or
                    // blank.
                    val name = if (bucketNameIndex >= 0) it.getString(bucketNameIndex) else null
                    LocalPhotoSelectViewModel.AlbumSummaryBucket(
                        name?.takeIf { n -> n.isNotBlank() } ?: folderName, parent, bucketId, picture, modified
                    )
                }
                bucket.count++
                if (uploadable) bucket.selectableCount++
            }
        }
        // With no usable rows there is no all-photos entry either.
        if (buckets.isEmpty()) return emptyList()
        // Albums are ordered by their cover stamp, newest first.
        val sorted = buckets.values.sortedByDescending { it.coverSortStamp }
        val albums = ArrayList<AlbumInfo>(sorted.size + 1)
        // The all-photos entry takes the newest album's cover and the summed counts. For example,
        // buckets of 5 and 3 pictures, with 4 and 3 uploadable, give 8 and 7.
        albums.add(
            AlbumInfo(
                name = context.getString(R.string.local_photo_all_photos),
                cover = sorted.first().cover,
                path = ALL_PHOTOS_ALBUM_PATH,
                pictureCount = sorted.sumOf { it.count },
                selectablePictureCount = sorted.sumOf { it.selectableCount },
                hasMorePictures = true,
            )
        )
        // Each bucket becomes one album entry after the all-photos one, in sorted order.
        for (bucket in sorted) {
            albums.add(
                AlbumInfo(
                    name = bucket.rawName,
                    cover = bucket.cover,
                    path = bucket.path,
                    pictureCount = bucket.count,
                    selectablePictureCount = bucket.selectableCount,
                    bucketId = bucket.bucketId,
                    hasMorePictures = true,
                )
            )
        }
        return albums
    }
}

/** Motion photo recognition of [pictures]: each comes back paired with its video or probed. */
class MotionRecognitionTask(
    private val viewModel: LocalPhotoSelectViewModel,
    private val pictures: List<PictureInfo>,
) : suspend (CoroutineScope) -> List<PictureInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<PictureInfo> {
        // An empty input returns at once without touching the recognizer.
        if (pictures.isEmpty()) return emptyList()
        val sources = pictures.mapTo(ArrayList(pictures.size)) { LocalPictureRecognizer.createSourceOf(it) }
        // Resolved pairs are keyed by the still source's media path, in resolver order, so the
        // merge can look up each picture by path.
        val probeResults = LocalPictureRecognizer.processor.pairResolver
            .resolvePairs(sources, null)
            .associateByTo(LinkedHashMap()) { it.stillSource.mediaPath }
        // The merge gets a new list holding the same PictureInfo objects; local backup state is
        // then applied to its result.
        return viewModel.applyLocalBackupState(LocalPictureRecognizer.mergeProbeResults(ArrayList(pictures), probeResults))
    }
}

/** Puts new rows on the grid; [onApplied] runs once the list is committed. */
class RowsSubmitter(
    private val activity: SelectLocalPhotoActivity,
    private val kind: Int,
) : (LocalPhotoPickerRows, () -> Unit) -> Unit {
    override fun invoke(rows: LocalPhotoPickerRows, onApplied: () -> Unit) {
        val adapter = activity.adapter
        // The rows are stored on the adapter first. The items built from them are then diffed
        // against the current list, and onApplied runs from the differ's commit callback.
        adapter.rows = rows
        adapter.differ.submitList(LocalPhotoPickerAdapter.buildItems(rows)) { onApplied() }
    }
}

/** Replaces the grid's rows without diffing against the old ones (a new album or filter). */
class ResetRowsSubmitter(private val activity: SelectLocalPhotoActivity) : (LocalPhotoPickerRows, () -> Unit) -> Unit {
    override fun invoke(rows: LocalPhotoPickerRows, onApplied: () -> Unit) {
        val adapter = activity.adapter
        adapter.rows = rows
        // Submitting null first empties the differ, so the next list is inserted whole rather than
        // diffed against the previous album's items.
        adapter.differ.submitList(null)
        adapter.differ.submitList(LocalPhotoPickerAdapter.buildItems(rows)) { onApplied() }
    }
}

/** After rebuilt rows are shown: the counts, the scroller and the sticky header follow them. */
class RowsAppliedAction(
    private val resetScroll: Boolean,
    private val activity: SelectLocalPhotoActivity,
    private val rows: LocalPhotoPickerRows,
    private val counts: SelectionCounts,
) : () -> Unit {
    override fun invoke() {
        // A late commit does nothing if the page is inactive or if its rows are no longer the
        // activity's rows; the check is by identity.
        if (!activity.isPageActive() || activity.rows !== rows) return
        // Only a reset goes back to the top; appended pages keep the position.
        if (resetScroll) activity.layoutManager.scrollToPositionWithOffset(0, 0)
        activity.selectionCounts = counts
        activity.renderSelectionCounts(counts)
        activity.binding.fastScroller.refresh()
        activity.updateStickyHeader()
        activity.scheduleIdleRowsWork(rows)
    }
}

/** After a loaded page is appended: the same follow-up as [RowsAppliedAction], keeping the scroll. */
class RowsCommittedAction(
    private val activity: SelectLocalPhotoActivity,
    private val rows: LocalPhotoPickerRows,
    private val counts: SelectionCounts,
) : () -> Unit {
    /**
     * The same follow-up with resetScroll false.
     */
    override fun invoke() = RowsAppliedAction(false, activity, rows, counts).invoke()
}

/** The preview's exit animation ended: it is closed. */
class PreviewExitCallback(
    private val activity: SelectLocalPhotoActivity,
    private val fragment: PicturePreviewFragment,
) : () -> Unit {
    override fun invoke() {
        // A callback from a preview that has already been replaced must not dismiss the current
        // one.
        if (activity.previewFragment === fragment) activity.dismissPreview()
    }
}

/** Runs the preview's exit once the list has scrolled its thumbnail into view. */
class PreviewExitRunnable(
    private val activity: SelectLocalPhotoActivity,
    private val fragment: PicturePreviewFragment,
    private val index: Int,
    private val filePath: String?,
) : Runnable {
    override fun run() {
        // The runnable may run after the preview changed; it then does nothing.
        if (activity.previewFragment !== fragment) return
        val target = activity.sourceViewAt(index)
        // When no source view is returned for the index, the preview closes without the exit
        // animation.
        if (target == null) {
            activity.dismissPreview()
            return
        }
        fragment.animateExit(target, filePath, PreviewExitCallback(activity, fragment))
    }
}

/** The page draws under the bars: the navigation bar's height becomes the root's bottom padding. */
class RootInsetsListener(private val activity: SelectLocalPhotoActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // The top padding is forced to 0 and the bottom becomes the navigation bar's height, e.g.
        // 48 px gives 48 px of padding.
        view.setPadding(view.paddingLeft, 0, view.paddingRight, bottom)
        activity.resetPreviewHostLayout()
        // The insets are returned as they came, so children still receive them.
        return insets
    }
}

/** The "more" button: a menu to show every picture or only those not backed up. */
class MoreClickListener(private val activity: SelectLocalPhotoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any open popup is closed first, so only one menu shows.
        activity.popupWindow?.dismiss()
        val menu = LayoutSelectLocalPhotoFilterMenuBinding.inflate(activity.layoutInflater)
        val filter = activity.viewFilter
        // INVISIBLE rather than GONE keeps the menu's width the same whichever option is checked.
        menu.tvViewAllCheck.visibility = if (filter == PictureFilter.ALL) View.VISIBLE else View.INVISIBLE
        menu.tvViewNotBackedUpCheck.visibility =
            if (filter == PictureFilter.NOT_BACKED_UP_ONLY) View.VISIBLE else View.INVISIBLE
        menu.layoutViewAll.setOnClickListener { activity.updateViewFilter(PictureFilter.ALL) }
        menu.layoutViewNotBackedUp.setOnClickListener { activity.updateViewFilter(PictureFilter.NOT_BACKED_UP_ONLY) }
        // The popup is created focusable, so touches outside it and Back dismiss it.
        val popup = PopupWindow(menu.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The field is cleared only if it still holds this popup, so an older one being dismissed
        // can't clear a newer one.
        popup.setOnDismissListener { if (activity.popupWindow === popup) activity.popupWindow = null }
        activity.popupWindow = popup
        popup.showAsDropDown(v, 0, 0, Gravity.END)
    }
}

/** The album title ([kind] 0): opens the album panel, or closes it when open. */
class AlbumTitleClickListener(private val activity: SelectLocalPhotoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = activity.binding
        // A second tap while the panel is visible closes it.
        if (binding.flAlbumPanel.visibility == View.VISIBLE) {
            activity.hideAlbumPanel()
            return
        }
        // The panel list is refilled with the current albums and path each time it opens.
        activity.albumPanelDismissed = false
        activity.albumAdapter.setAlbums(activity.currentAlbumPath, activity.viewModel.albums)
        binding.flAlbumPanel.visibility = View.VISIBLE
        // The mask fades in while the list fades in and slides down from 12 dp above, both over
        // 220 ms.
        binding.vAlbumMask.alpha = 0f
        binding.rvAlbumOptions.alpha = 0f
        binding.rvAlbumOptions.translationY = activity.dp(-12).toFloat()
        binding.vAlbumMask.animate().alpha(1f).setDuration(220L)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
        binding.rvAlbumOptions.animate().alpha(1f).translationY(0f).setDuration(220L)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
        // The arrow turns at once, without an animation.
        binding.tvAlbumArrow.rotation = 180f
    }
}

/** The picker's album option: [ActionDispatcher] kind 2 switches to the album. */
typealias AlbumOptionClickHandler = ActionDispatcher

/** A row of the album panel was tapped. */
class AlbumOptionClickListener(
    private val adapter: SelectLocalPhotoActivity.AlbumAdapter,
    private val album: AlbumInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onAlbumClick(album)
    }
}

/** Which display index of the rows [media] sits at in the album's own list. */
private fun sourceIndexOf(activity: SelectLocalPhotoActivity, media: GalleryItem.Media): Int =
    activity.displayState?.displayToSourceIndex?.getOrNull(media.pictureIndex) ?: media.pictureIndex

/** A picture's check mark: the picture is picked or dropped; one that can't be uploaded only says so. */
class PictureCheckClickHandler(private val activity: SelectLocalPhotoActivity) : (GalleryItem.Media) -> Unit {
    override fun invoke(media: GalleryItem.Media) {
        val picture = media.picture
        // A picture that can't be uploaded only shows the toast; its selection is left alone.
        if (!picture.isUploadSupported) {
            ToastUtils.showToast(activity, activity.getString(R.string.UploadFail))
            return
        }
        val rows = activity.rows ?: return
        // The selection is flipped before the position lookup. If no adapter position is found,
        // the change stands but nothing is redrawn.
        picture.isSelect = !picture.isSelect
        if (picture.isSelect) activity.selectionState.add(picture) else activity.selectionState.remove(picture)
        val position = rows.adapterPositionOf(media.pictureIndex)
        if (position == -1) return
        // The refresh gets the album's own index, mapped through displayToSourceIndex when there
        // is one, together with the adapter position.
        activity.refreshPictureAt(sourceIndexOf(activity, media), position)
        activity.updateStickyHeader()
    }
}

/** A long press on a picture starts drag selection from it. */
class PictureLongClickHandler(private val activity: SelectLocalPhotoActivity) : (GalleryItem.Media) -> Unit {
    override fun invoke(media: GalleryItem.Media) {
        // Nothing happens without rows or for a position of -1.
        val position = activity.rows?.adapterPositionOf(media.pictureIndex) ?: return
        if (position == -1) return
        activity.dragSelectTouchListener?.startSelection(position)
    }
}

/** Headers fill the grid's three columns; pictures take one. */
class PickerSpanSizeLookup(private val adapter: LocalPhotoPickerAdapter) : GridLayoutManager.SpanSizeLookup() {
    /**
     * A header takes all 3 spans of the three-column grid.
     */
    override fun getSpanSize(position: Int): Int = if (adapter.isHeader(position)) 3 else 1
}

/** Drag selection over rows [start]..[end]: every uploadable picture there is picked or dropped. */
class DragSelectHandler(private val activity: SelectLocalPhotoActivity) : DragSelectTouchListener.SelectionListener {
    override fun selectRange(start: Int, end: Int, selected: Boolean) {
        val rows = activity.rows ?: return
        // With no rows, the clamp below would give a negative end, so it returns first.
        if (rows.rowCount() == 0) return
        // The range is ordered and clamped, e.g. start 12 and end 4 over 10 rows gives 4..9.
        val from = minOf(start, end).coerceAtLeast(0)
        val to = maxOf(start, end).coerceAtMost(rows.rowCount() - 1)
        val changed = ArrayList<Int>()
        var total = 0
        var photos = 0
        var videos = 0
        for (position in from..to) {
            val pictureIndex = rows.pictureIndexAt(position)
            // Header rows map to -1 and are skipped.
            if (pictureIndex == -1) continue
            val picture = rows.pictures[pictureIndex]
            // Pictures that can't be uploaded, or are already in the target state, are skipped, so
            // the counts reflect only real changes.
            if (!picture.isUploadSupported || picture.isSelect == selected) continue
            picture.isSelect = selected
            if (selected) activity.selectionState.add(picture) else activity.selectionState.remove(picture)
            val step = if (selected) 1 else -1
            total += step
            when (picture.type) {
                PictureType.PHOTO -> photos += step
                PictureType.VIDEO -> videos += step
                PictureType.OTHER -> Unit
            }
            changed.add(pictureIndex)
            // The date group is replaced by a copy with its selectedCount moved by the same step.
            val groupIndex = rows.groupIndexOf(position)
            val group = rows.dateGroups[groupIndex]
            rows.dateGroups[groupIndex] = group.copy(selectedCount = group.selectedCount + step)
        }
        // When nothing changed, no redraw is made.
        if (changed.isEmpty()) return
        // The delta sums the steps, e.g. selecting 2 photos and 1 video gives SelectionDelta(3, 2,
        // 1).
        activity.applyIndicesSelection(changed, SelectionDelta(total, photos, videos))
        activity.currentAlbum()?.updateSelectionState()
        // The whole clamped range is redrawn, headers included, so their group counts update.
        activity.adapter.notifyItemRangeChanged(from, to - from + 1)
        activity.binding.fastScroller.refresh()
        activity.updateStickyHeader()
    }
}

/** The fast scroller's handle is held ([kind] 1): thumbnails and recognition wait until it is let go. */
class FastScrollDrivingListener(private val activity: SelectLocalPhotoActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(driving: Boolean) {
        // The flag is set even after the gate is released; only the request handling below stops.
        activity.isFastScrolling = driving
        val gate = activity.imageRequestGate
        if (gate.isReleased) return
        // While the handle is held, the window task is cancelled and the gate and image requests
        // are paused.
        if (driving) {
            activity.cancelWindowTask()
            gate.isPaused = true
            activity.imageRequestManager.pauseRequests()
            return
        }
        // On release the gate resumes first; then the header, the visible prefetch and window
        // recognition start again.
        gate.resume()
        activity.updateStickyHeader()
        activity.prefetchVisibleThumbnails()
        activity.startWindowRecognition()
    }
}

/** The picker's fast scroller over its RecyclerView. */
typealias RecyclerFastScrollSource = RecyclerViewWrapper

/**
 * Ties the legacy fast scroller to the grid: the handle follows the scroll, and dragging it
 * scrolls the grid and tells [dragState]'s listener the row reached.
 */
class FastScrollerBinder(
    val scroller: LegacyStyleFastScrollerView,
    val recyclerView: RecyclerView,
    val source: RecyclerFastScrollSource,
) {
    /**
     * Shared by the scroll listener and the handle callbacks, so grid scrolls don't move the
     * handle mid-drag.
     */
    class DragState {
        var dragging = false
        var listener: FastScroller.OnDragScrollListener? = null
    }

    val dragState = DragState()
    /**
     * Set through setSectionProvider and cleared on release.
     */
    private var sectionProvider: ((Int) -> String?)? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // The handle shows while the grid scrolls and hides a while after it stops.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When the grid stops, the handle may hide after a delay. While it moves, any pending
            // hide is cancelled and the handle stays shown.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scroller.keepVisible = false
                scroller.scheduleHide()
            } else {
                scroller.uiHandler.removeCallbacks(scroller.pendingRunnable)
                scroller.keepVisible = true
                scroller.updateVisibility()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // During a drag the handle follows the finger, not the grid.
            if (dragState.dragging) return
            val view = source.recyclerView
            // Offset over scrollable range gives the handle fraction. For example, offset 500 over
            // 2000 gives 0.25, and a range of 0 gives 0.
            val range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent()
            scroller.setHandleOffset(if (range > 0) (view.computeVerticalScrollOffset().toFloat() / range).coerceIn(0f, 1f) else 0f)
        }
    }

    init {
        scroller.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        scroller.onHandleDragStarted = { dragState.dragging = true }
        scroller.onHandleDragEnded = { dragState.dragging = false }
        scroller.onHandleDragFractionChanged = { fraction ->
            val count = recyclerView.adapter?.itemCount ?: 0
            if (count > 0) {
                // The fraction maps onto the last index. For example, 101 items at 0.5 give 50,
                // and 1.0 gives 100.
                val position = ((count - 1) * fraction).toInt()
                (recyclerView.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(position, 0)
                // The bubble shows the provider's text for the row, or null when none is set.
                scroller.setBubbleText(sectionProvider?.invoke(position))
                dragState.listener?.onDragScroll(position)
            }
        }
    }

    /** The bubble's text for a row, or none. */
    fun setSectionProvider(provider: ((Int) -> String?)?) {
        sectionProvider = provider
    }

    /**
     * Everything attached in init is detached, plus the scroller's user-driving listener and the
     * drag listener.
     */
    fun release() {
        recyclerView.removeOnScrollListener(scrollListener)
        scroller.onHandleDragStarted = null
        scroller.onHandleDragEnded = null
        scroller.onHandleDragFractionChanged = null
        scroller.setOnUserDrivingChangedListener(null)
        dragState.listener = null
        sectionProvider = null
    }
}

/** Starts loading a thumbnail of [path] at [size] pixels into the page's image cache. */
class ThumbnailPrefetchStarter(private val activity: SelectLocalPhotoActivity) : (String, Int) -> Unit {
    override fun invoke(path: String, size: Int) {
        // A non-positive size or an inactive page starts nothing.
        if (size <= 0 || !activity.isPageActive()) return
        // The key joins path and size, e.g. "/a.jpg#240", so the same picture at two sizes gets
        // two entries.
        val key = "$path#$size"
        // A thumbnail already being loaded is not requested again.
        if (activity.imageTargets.containsKey(key)) return
        activity.imageTargets[key] = activity.imageRequestManager.load(path).preload(size, size)
    }
}

/** Stops loading a thumbnail that left the prefetch window. */
class ThumbnailPrefetchCanceller(private val activity: SelectLocalPhotoActivity) : (String, Int) -> Unit {
    override fun invoke(path: String, size: Int) {
        // An unknown key does nothing; a known one is removed and its request cleared.
        val target = activity.imageTargets.remove("$path#$size") ?: return
        activity.imageRequestManager.clear(target)
    }
}

/**
 * Uploads the picked pictures into the album or folder the picker was opened for; the page closes
 * with RESULT_OK once the upload is queued, or tells why it failed.
 */
class UploadSubmitBridge(private val activity: SelectLocalPhotoActivity) {
    suspend fun submit(pictures: List<PictureInfo>) {
        // Only uploadable pictures are sent; if none remain, the failure toast shows and nothing
        // is sent.
        val uploads = pictures.filter { it.isUploadSupported }
        if (uploads.isEmpty()) {
            ToastUtils.showToast(activity, activity.getString(R.string.upload_fail))
            return
        }
        val viewModel = activity.viewModel
        activity.showLoadingDialog(activity.getString(R.string.photo_loading))
        // An albumId of -1 or less is passed as null.
        val albumId = viewModel.albumId.takeIf { it > -1L }
        val outcome = runCatching {
            UploadSubmitCoroutine(activity).run(uploads, albumId, viewModel.folderPath, viewModel.albumName.orEmpty(), false)
        }
        // If the page is finishing or destroyed when the upload ends, no dialog change, result or
        // toast follows.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.dismissLoadingDialog()
        outcome.onSuccess {
            // Success sets RESULT_OK and closes the page; a failure shows its message, or the
            // generic failure text.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }.onFailure { error ->
            ToastUtils.showToast(activity, error.message ?: activity.getString(R.string.upload_fail))
        }
    }
}

/** Opens the preview on [picture] of the grid, over the picker. */
fun openLocalPreview(activity: SelectLocalPhotoActivity, picture: PictureInfo) {
    // Only one preview at a time, and only while the page is active.
    if (activity.previewFragment != null || !activity.isPageActive()) return
    val state = activity.displayState ?: return
    // The picture is looked up by identity first, then by file path. If neither is found, no
    // preview opens.
    val displayIndex = state.displayPictures.indexOfFirst { it === picture }
        .takeIf { it >= 0 } ?: state.displayPictures.indexOfFirst { it.filePath == picture.filePath }
    if (displayIndex < 0) return
    val session = LocalPhotoPreviewSession(
        state.displayPictures,
        state.displayToSourceIndex,
        state.sourceToDisplayIndex,
        displayIndex,
        PreviewSource.LOCAL_ALBUM,
        state.albumPath,
        state.filter,
    )
    // The session and focused index are set before the fragment exists, so both are in place when
    // it starts.
    activity.previewSession = session
    activity.focusedIndex = displayIndex
    val fragment = PicturePreviewFragment()
    fragment.arguments = Bundle().apply {
        putString("album_path", state.albumPath)
        putInt("init_index", displayIndex)
    }
    // The source thumbnail view for the index, which may be null.
    fragment.transitionView = activity.sourceViewAt(displayIndex)
    activity.previewFragment = fragment
    // commitAllowingStateLoss lets the transaction go through even after the activity's state has
    // been saved, where a plain commit would throw.
    activity.supportFragmentManager.beginTransaction()
        .add(activity.binding.flPreviewHost.id, fragment, "local_photo_preview")
        .commitAllowingStateLoss()
}
