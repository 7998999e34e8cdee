/*
 * Backs a local photo picker: it reads photos and videos from the device media store, either all
 * of them or one album's, turns each cursor row into a PictureInfo and marks which ones are
 * already backed up. Both loaders walk a cursor with offset-and-limit paging, then hand the rows
 * to buildLoadResult, which pairs motion photos, applies backup flags from the local record
 * database and reports hasMore and the next offset. The album entry points merge results into the
 * AlbumInfo held in albums and then start a background check that compares file hashes with the
 * remote side. That check writes changed flags back on the main thread and announces them through
 * backupStateFlows, after first checking that the album object has not been replaced.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.ApiBackupRemoteHashChecker
import com.welririx.trimphotolib.backup.data.repository.HashFileBackupFileHashCalculator

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.NasSupportFormat
import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LocalPhotoSelectViewModel : BaseViewModel() {
    var currentAlbumPath: String? = null

    var pictureIndex: Long? = null

    var currentBucketId: String? = null

    /** The album or folder the picked pictures upload into, as the picker was opened for; -1 for none. */
    var albumId: Long = -1L
    var albumName: String? = null
    var folderPath: String? = null

    /** The id of the latest album list load; an older load's result is dropped. */
    val albumRequests = LoadGeneration()

    /**
     * What the loads hand to the page: the album list, an album's pictures and a further page. The
     * last value is kept for a page that collects later; the page clears it once handled.
     */
    inner class StateFlows {
        val albumsFlow = MutableSharedFlow<List<AlbumInfo>>(replay = 1)
        val albumPicturesFlow = MutableSharedFlow<AlbumPicturesState>(replay = 1)
        val loadMoreFlow = MutableSharedFlow<LoadMoreState>(replay = 1)
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access from two threads at once could
     * build two instances; once stored, every call returns the same StateFlows.
     */
    private val stateFlowsHolder by lazy(LazyThreadSafetyMode.NONE) { StateFlows() }

    fun stateFlows(): StateFlows = stateFlowsHolder

    /**
     * Every field after bucketId is a var, so a bucket can be updated in place while tallying.
     * Because this is a data class, equals and hashCode include those vars, so changing one also
     * changes its hash.
     */
    data class AlbumSummaryBucket(
        val rawName: String,
        val path: String,
        val bucketId: String?,
        var cover: PictureInfo,
        var coverSortStamp: Long,
        var count: Int = 0,
        var selectableCount: Int = 0
    )

    /**
     * Unlike StateFlows these flows have no replay and no buffer. An emit suspends until every
     * current collector has taken the value, and a value emitted while nothing collects is lost.
     */
    inner class BackupStateFlows {
        val albumChanges = MutableSharedFlow<Any?>()
        val pictureChanges = MutableSharedFlow<Any?>()
        val backupStateChanges = MutableSharedFlow<BackupStateChange>()
    }

    /**
     * Fetches an album's pictures past nextQueryOffset and merges them into albumInfo.pictures. It
     * fails only for an unknown path or a failed query, and an album already complete gives
     * success with no pictures. Because maxResults is null here, loadAlbumPictures does not skip
     * rows before the offset and reads the whole album. The id set below drops rows already held,
     * and hasMore comes back false, so the album ends marked fully loaded.
     */
    suspend fun loadMoreAlbumPictures(
        context: Context,
        albumPath: String
    ): AlbumPicturesLoadResult {
        val albumInfo = findAlbum(albumPath)
            ?: return AlbumPicturesLoadResult(success = false)
        if (albumInfo.isPicturesLoaded || !albumInfo.hasMorePictures) {
            return AlbumPicturesLoadResult(success = true, pictures = arrayListOf())
        }
        // The cursor walk runs on the IO dispatcher. The merge below runs back in the caller's
        // context and mutates albumInfo directly.
        val loadResult = withContext(Dispatchers.IO) {
            loadAlbumPictures(context, albumInfo, albumInfo.nextQueryOffset, null, true, true)
        }
        if (!loadResult.success) {
            return loadResult
        }
        val pictures = loadResult.pictures
        val hasMorePictures = loadResult.hasMore
        val loadedCount = loadResult.loadedCount
        val existingPictures = albumInfo.pictures
        val addedPictures = arrayListOf<PictureInfo>()
        if (pictures.isNotEmpty()) {
            // These are the ids already in the album. HashSet.add returns false for a duplicate,
            // which is how rows met again are skipped.
            val existingIds = existingPictures.mapTo(hashSetOf()) { it.pictureId }
            // Video halves of dynamic photos already in the album are not listed separately
            val seenPaths = existingPictures
                .asSequence()
                .mapNotNull { it.dynamicPhotoVideoPath }
                .filter { it.isNotBlank() }
                .toList()
                .toMutableSet()
            pictures.forEach { pictureInfo ->
                val livePhotoVideoPath = pictureInfo.dynamicPhotoVideoPath
                if (!livePhotoVideoPath.isNullOrBlank()) {
                    // When a dynamic photo arrives, any entry for its video file that is already
                    // listed is removed, so the pair shows once, under the still. A video row met
                    // earlier in this same page is removed here too, once its still comes along.
                    existingPictures.removeAll { it.filePath == livePhotoVideoPath }
                    seenPaths.add(livePhotoVideoPath)
                }
                // Skips a row whose own path is the video half of a known dynamic photo, whether
                // that photo was held before or met earlier in this page.
                if (seenPaths.contains(pictureInfo.filePath)) {
                    return@forEach
                }
                if (existingIds.add(pictureInfo.pictureId)) {
                    // In an album selected as a whole, new pictures join the selection only if
                    // their format can be uploaded.
                    if (albumInfo.isSelect) {
                        pictureInfo.isSelect = pictureInfo.isUploadSupported
                    }
                    existingPictures.add(pictureInfo)
                    addedPictures.add(pictureInfo)
                }
            }
        }
        // loadedPictureCount counts the deduplicated list. nextQueryOffset takes the loader's
        // count of every valid row it walked past, so the two can differ.
        albumInfo.loadedPictureCount = existingPictures.size
        albumInfo.nextQueryOffset = loadedCount
        albumInfo.isPicturesLoaded = !hasMorePictures
        albumInfo.hasMorePictures = hasMorePictures
        if (!hasMorePictures) {
            // Recounted only when no page remains, so the figure covers the whole album.
            albumInfo.selectablePictureCount = existingPictures.count { it.isUploadSupported }
        }
        // A selected album keeps its flag only while some picture in it is selectable; a count of
        // zero clears it. Otherwise the album's own updateSelectionState is called.
        if (albumInfo.isSelect) {
            albumInfo.selectedCount = albumInfo.countSelectablePictures()
            if (albumInfo.selectedCount == 0) {
                albumInfo.isSelect = false
            }
        } else {
            albumInfo.updateSelectionState()
        }
        // This only launches the remote check; the return below does not wait for it.
        verifyBackedUpStateFromRemote(albumInfo = albumInfo)
        // This returns only the pictures that the dedup above added to albumInfo.pictures.
        return AlbumPicturesLoadResult(
            success = true,
            pictures = addedPictures,
            hasMore = loadResult.hasMore
        )
    }

    /**
     * Rechecks the pictures that are currently flagged as backed up, using file hashes and the
     * remote side, and can change their flags. The list is snapshotted on the caller's thread.
     * Record reads, hashing and the remote query run on IO, and only the changed flags are written
     * back on Main. A picture is judged only if all of its media ids have a local record and a
     * hash. It stays backed up only if each of those records' hashes came back as existing in a
     * Success; any Failure abandons the run with no change.
     */
    fun verifyBackedUpStateFromRemote(albumInfo: AlbumInfo) {
        // The snapshot fixes what is checked. Later edits to albumInfo.pictures are reconciled by
        // index and pictureId at write-back.
        val picturesSnapshot = albumInfo.pictures.toList()
        val backedUpPictures = picturesSnapshot.filter { it.isBackedUp }
        if (backedUpPictures.isEmpty()) {
            return
        }
        val targetAlbumPath = albumInfo.path
        viewModelScope.launch(Dispatchers.IO) {
            val mediaIds = backedUpPictures
                .asSequence()
                .flatMap { picturePassGroups(it) }
                .filter { it.isNotBlank() }
                .distinct()
                .toList()
            if (mediaIds.isEmpty()) {
                return@launch
            }
            // Record lookups go to the database 500 media ids per call.
            val backupRecords = mediaIds
                .chunked(500)
                .flatMap { chunk ->
                    PhotoBackupDbManager.instance.getBackupRecordKeysByMediaIds(
                        LoginInfoHelper.loginInfo?.uid,
                        LoginInfoHelper.loginInfo?.machineId,
                        chunk
                    )
                }
            // Only the backed-up subset is hashed, so hashesByMediaId keys come from those
            // pictures alone. Pictures outside that subset are normally left as they are.
            val hashesByMediaId = calculateHashesByMediaId(this@LocalPhotoSelectViewModel, backedUpPictures)
            if (hashesByMediaId.isEmpty()) {
                return@launch
            }
            // Trimmed and lowercased so that comparison with the remote answer ignores case and
            // padding; blank hashes are dropped.
            val normalizedHashes = hashesByMediaId.values
                .map { it.trim().lowercase(Locale.ROOT) }
                .filter { it.isNotEmpty() }
            val existingHashes = LinkedHashSet<String>()
            // Distinct hashes are sent 500 at a time. A Failure from any chunk ends the whole run
            // unchanged, even if earlier chunks succeeded.
            for (hashChunk in normalizedHashes.distinct().chunked(500)) {
                when (val checkResult = backupRemoteHashChecker.checkExistingHashes(hashChunk)) {
                    HashChecker.CheckResult.Failure -> return@launch
                    is HashChecker.CheckResult.Success -> existingHashes.addAll(checkResult.existingHashes)
                }
            }
            // With no records or no hashes nothing can be judged, so the snapshot passes through
            // with changed false and the run stops below.
            val resolved = if (picturesSnapshot.isNotEmpty() && backupRecords.isNotEmpty() && hashesByMediaId.isNotEmpty()) {
                val existingHashSet = existingHashes
                    .asSequence()
                    .map { it.trim().lowercase(Locale.ROOT) }
                    .filter { it.isNotEmpty() }
                    .toHashSet()
                // A media id counts as backed up when it has a record and its own hash is in the
                // remote's existing set. Example: a record for id 7 whose hash is ab backs 7 only
                // if ab came back as existing.
                val backedUpMediaIds = backupRecords
                    .asSequence()
                    .mapNotNull { record ->
                        record.localId?.takeIf { mediaId ->
                            hashesByMediaId[mediaId]?.let { existingHashSet.contains(it.trim().lowercase(Locale.ROOT)) } == true
                        }
                    }
                    .toHashSet()
                // These are the ids that both have a record and were hashed; only pictures made
                // entirely of such ids are re-evaluated.
                val recordedMediaIds = backupRecords
                    .asSequence()
                    .mapNotNull { it.localId }
                    .filter { hashesByMediaId.containsKey(it) }
                    .toHashSet()
                var changed = false
                val resolvedPictures = ArrayList<PictureInfo>(picturesSnapshot.size)
                for (picture in picturesSnapshot) {
                    val pictureMediaIds = picturePassGroups(picture)
                    var resolvedPicture = picture
                    // Only pictures whose every media id has a hashed record are re-evaluated
                    if (pictureMediaIds.all { recordedMediaIds.contains(it) }) {
                        // A dynamic photo needs both its still and video ids backed, so one
                        // missing id turns the flag off. A picture with no usable id gives an
                        // empty list, and all() on an empty list is true, so such a picture is
                        // judged backed up.
                        val isBackedUp = pictureMediaIds.all { backedUpMediaIds.contains(it) }
                        if (picture.isBackedUp != isBackedUp) {
                            // copy builds a new PictureInfo rather than mutating the instance that
                            // the album list still holds.
                            resolvedPicture = picture.copy(isBackedUp = isBackedUp)
                            changed = true
                        }
                    }
                    resolvedPictures.add(resolvedPicture)
                }
                ResolvedBackupState(resolvedPictures, changed)
            } else {
                ResolvedBackupState(ArrayList(picturesSnapshot), false)
            }
            if (!resolved.changed) {
                return@launch
            }
            // albumInfo is written only on Main here, away from the IO work above.
            withContext(Dispatchers.Main) {
                // If the album at that path is now a different object, for example after a reload,
                // the result is dropped.
                if (findAlbum(targetAlbumPath) !== albumInfo) {
                    return@withContext
                }
                val currentPictures = albumInfo.pictures
                val resolvedPictures = resolved.pictures
                // The list may have grown or shrunk while hashing ran, so only the overlapping
                // prefix is compared. An index counts only when the same pictureId still sits
                // there; if a merge shifted the pictures, that index is skipped rather than given
                // another picture's flag.
                val sharedSize = min(currentPictures.size, resolvedPictures.size)
                val changedIndices: List<Int> = if (sharedSize <= 0) {
                    emptyList()
                } else {
                    val indices = ArrayList<Int>()
                    for (index in 0 until sharedSize) {
                        val currentPicture = currentPictures[index]
                        val resolvedPicture = resolvedPictures[index]
                        if (currentPicture.pictureId == resolvedPicture.pictureId &&
                            currentPicture.isBackedUp != resolvedPicture.isBackedUp
                        ) {
                            indices += index
                        }
                    }
                    indices
                }
                changedIndices.forEach { index ->
                    val picture = currentPictures[index]
                    val resolvedPicture = resolvedPictures[index]
                    // This copies the current entry rather than the resolved one, so other changes
                    // made to it meanwhile are kept and only isBackedUp changes.
                    currentPictures[index] = picture.copy(isBackedUp = resolvedPicture.isBackedUp)
                }
                // The event is emitted even when changedIndices is empty. Since the flow has no
                // buffer, the emit suspends on Main until collectors take it.
                backupStateFlows().backupStateChanges.emit(
                    BackupStateChange(
                        albumPath = targetAlbumPath,
                        changedPictureIndices = changedIndices
                    )
                )
            }
        }
    }

    /**
     * loadedCount defaults to the page size, but the loaders pass the cursor's valid-row count
     * instead. That count includes rows skipped before the offset and serves as the next offset.
     */
    data class AlbumPicturesLoadResult(
        val success: Boolean,
        val pictures: List<PictureInfo> = arrayListOf(),
        val hasMore: Boolean = false,
        val loadedCount: Int = pictures.size
    )

    /**
     * findAlbum searches this list; the background check touches it only from Main.
     */
    val albums = arrayListOf<AlbumInfo>()

    private val diffData by lazy(LazyThreadSafetyMode.NONE) { BackupStateFlows() }

    /**
     * This is a linear search, and the first album with a matching path wins.
     */
    fun findAlbum(albumPath: String): AlbumInfo? =
        albums.firstOrNull { it.path == albumPath }

    private val dataFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    /**
     * SimpleDateFormat is not synchronized, so each caller gets its own clone of the shared
     * pattern; the loaders call this once per row.
     */
    fun dateFormatter(): SimpleDateFormat = dataFormat.clone() as SimpleDateFormat

    private val backupRemoteHashChecker by lazy(LazyThreadSafetyMode.NONE) { ApiBackupRemoteHashChecker() }

    private val backupFileHashCalculator by lazy(LazyThreadSafetyMode.NONE) { HashFileBackupFileHashCalculator() }

    fun backupStateFlows(): BackupStateFlows = diffData

    val selectionStore = SelectionState()

    /**
     * Sets isBackedUp on pictures when every one of their media ids has a COMPLETED record for the
     * current uid and machineId. It never clears the flag. When no id can be looked up, the input
     * list itself is returned. If no picture ends up backed up, it logs a one-line diagnosis. All
     * database reads happen on the calling thread, including one runBlocking wait.
     */
    fun applyLocalBackupState(
        pictures: List<PictureInfo>,
    ): List<PictureInfo> {
        if (pictures.isEmpty()) {
            return pictures
        }
        val mediaIds = pictures
            .asSequence()
            .flatMap { picturePassGroups(it) }
            .filter { it.isNotBlank() }
            .distinct()
            .toList()
        if (mediaIds.isEmpty()) {
            return pictures
        }
        // A null uid or machineId is passed to the lookup unchanged; the diagnosis below reports
        // that case first.
        val uid = LoginInfoHelper.loginInfo?.uid
        val machineId = LoginInfoHelper.loginInfo?.machineId
        val backupRecords = mediaIds
            .chunked(500)
            .flatMap { chunk ->
                PhotoBackupDbManager.instance.getBackupRecordKeysByMediaIds(uid, machineId, chunk)
            }
        val backupStateResult = if (pictures.isEmpty() || backupRecords.isEmpty()) {
            ResolvedBackupState(ArrayList(pictures), false)
        } else {
            // Only records whose status is COMPLETED count, keyed by their localId, which is the
            // media id.
            val backupMediaIdSet = backupRecords
                .asSequence()
                .mapNotNull { record ->
                    record.localId?.takeIf { record.status == UploadStatus.Status.COMPLETED.raw }
                }
                .toHashSet()
            if (backupMediaIdSet.isEmpty()) {
                ResolvedBackupState(ArrayList(pictures), false)
            } else {
                var changed = false
                val resolvedPictures = pictures.mapTo(ArrayList(pictures.size)) { picture ->
                    val pictureMediaIds = picturePassGroups(picture)
                    // A dynamic photo needs completed records for both its still and its video. An
                    // empty id list passes all() and is marked backed up.
                    if (pictureMediaIds.all { backupMediaIdSet.contains(it) }) {
                        if (!picture.isBackedUp) {
                            changed = true
                        }
                        // Every matched picture becomes a new copy, even one already flagged;
                        // changed records only a false-to-true change.
                        picture.copy(isBackedUp = true)
                    } else {
                        picture
                    }
                }
                ResolvedBackupState(resolvedPictures, changed)
            }
        }
        val resolvedPictures = backupStateResult.pictures
        if (resolvedPictures.any { it.isBackedUp }) {
            return resolvedPictures
        }
        // Nothing resolved as backed up: log why, to tell identity and record mismatches apart
        val identityRecords = PhotoBackupDbManager.instance.getBackupRecordKeysByUidAndMachineId(uid, machineId)
        // This counts the completed records whose localId is among the requested media ids.
        val completedPassCount = backupRecords
            .asSequence()
            .filter { it.status == UploadStatus.Status.COMPLETED.raw }
            .mapNotNull { it.localId }
            .filter { it in mediaIds }
            .count()
        val logger = LoggerProvider.instance
        val mediaIdCount = mediaIds.size
        val dbManager = PhotoBackupDbManager.instance
        // runBlocking waits for the suspending full read; the count covers every identity, not
        // only the current one.
        val totalAllCount = runBlocking { dbManager.getAllBackupRecordKeys() }.size
        val totalUidMachineCount = identityRecords.size
        val scopedRecordCount = backupRecords.size
        val scopedCompletedRecordCount = backupRecords.count { it.status == UploadStatus.Status.COMPLETED.raw }
        val hasUid = !uid.isNullOrBlank()
        val hasMachineId = !machineId.isNullOrBlank()
        // The reasons are tested in order and the first match wins. The order is: identity
        // missing, database empty, nothing for this identity, no record for these ids, none
        // completed, no completed record for a requested id. Otherwise records matched, yet no
        // picture had all of its ids covered.
        val reason = when {
            !hasUid || !hasMachineId -> "missing_current_identity"
            totalAllCount == 0 -> "no_local_backup_records"
            totalUidMachineCount == 0 -> "identity_scope_mismatch"
            scopedRecordCount == 0 -> "media_store_id_mismatch"
            scopedCompletedRecordCount == 0 -> "no_completed_scoped_records"
            completedPassCount == 0 -> "dynamic_photo_pair_incomplete"
            else -> "completed_records_matched"
        }
        logger.info(
            "LocalPhotoBackupStateDiag",
            "local_photo_backup_state reason=" + reason +
                ", mediaIdCount=" + mediaIdCount +
                ", allRecordCount=" + totalAllCount +
                ", currentIdentityRecordCount=" + totalUidMachineCount +
                ", scopedRecordCount=" + scopedRecordCount +
                ", scopedCompletedRecordCount=" + scopedCompletedRecordCount +
                ", matchedCompletedMediaCount=" + completedPassCount +
                ", hasUid=" + hasUid +
                ", hasMachineId=" + hasMachineId
        )
        return resolvedPictures
    }

    /**
     * Lists the media ids that stand for one picture: its own id, plus the paired video's id for a
     * dynamic photo, with blank ids left out. For example, a photo with id 42 gives [42], and a
     * dynamic photo 42 whose video is 43 gives [42, 43]. Backup checks require every id in this
     * list.
     */
    fun picturePassGroups(picture: PictureInfo): ArrayList<String> {
        val passGroups = arrayListOf<String>()
        val still = picture.pictureId
        val livePair = picture.dynamicPhotoVideoId
        val pair = still.takeUnless { it.isBlank() }
        if (pair != null) {
            passGroups.add(pair)
        }
        if (picture.isDynamicPhoto && livePair != null && !livePair.isBlank()) {
            passGroups.add(livePair)
        }
        return passGroups
    }

    /**
     * Reads every photo and video in the media store, newest taken first, into PictureInfo. With
     * maxResults null the offset is ignored and all rows are read; with it set, valid rows before
     * the offset are counted but not built. Rows lacking a path or name, other media types and
     * names starting with a dot are skipped without being counted. Any exception, such as a
     * missing required column, is logged and becomes a failed result.
     */
    @SuppressLint("Range")
    fun loadAllPictures(
        context: Context,
        offset: Int,
        maxResults: Int?,
        preloadXmp: Boolean,
        resolveMotionPhoto: Boolean
    ): AlbumPicturesLoadResult {
        return runCatching {
            val albumPictures = arrayListOf<PictureInfo>()
            val supportFormats = getNasSupportFormats()
            // 1 and 3 are the image and video media_type values also mapped below; zero-size rows
            // are excluded.
            val selection = " _size > 0 AND (media_type = 1 OR media_type = 3)"
            val selectionArgs: Array<String>? = null
            val sortOrder = "datetaken DESC, date_modified DESC"
            val columns = arrayOf(
                "_id",
                "_data",
                "media_type",
                "_display_name",
                "date_added",
                "_size",
                "date_modified",
                "datetaken",
                "duration"
            )
            // A null cursor means every projection attempt failed. The xmp column is requested
            // only when preloadXmp is true.
            val cursor = queryMediaStoreFiles(
                context = context,
                baseProjection = columns,
                selection = selection,
                selectionArgs = selectionArgs,
                sortOrder = sortOrder,
                optionalProjectionColumns = if (preloadXmp)
                    arrayOf("_special_format", "xmp")
                else
                    arrayOf("_special_format")
            ) ?: return AlbumPicturesLoadResult(success = false)
            cursor.use { cursor ->
                if (!cursor.moveToFirst()) {
                    // An empty cursor returns here without calling buildLoadResult, so hasMore is
                    // false and loadedCount is 0.
                    return@runCatching AlbumPicturesLoadResult(success = true, pictures = albumPictures)
                }
                val idIndex = cursor.getColumnIndexOrThrow("_id")
                val pathIndex = cursor.getColumnIndexOrThrow("_data")
                val displayNameIndex = cursor.getColumnIndexOrThrow("_display_name")
                val createTimeIndex = cursor.getColumnIndexOrThrow("date_added")
                val modifyTimeIndex = cursor.getColumnIndexOrThrow("date_modified")
                val sizeIndex = cursor.getColumnIndexOrThrow("_size")
                val mediaTypeIndex = cursor.getColumnIndexOrThrow("media_type")
                // getColumnIndex gives -1 for a column the projection lacks, either because it is
                // optional or because the fallback dropped it. The xmp and _special_format reads
                // check for that.
                val takenTimeIndex = cursor.getColumnIndex("datetaken")
                val durationIndex = cursor.getColumnIndex("duration")
                val motionPhotoVideoStartIndex = cursor.getColumnIndex("_special_format")
                val xmpIndex = cursor.getColumnIndex("xmp")
                // Scan a little past the requested page so that hasMore can be reported
                val upperBound = maxResults?.let { hardLimit ->
                    val safeOffset = if (offset < 0) 0 else offset
                    // Example: offset 100 and maxResults 50 give 162. Rows 100 to 161 are built,
                    // so the page can hold 62 pictures, and meeting a 163rd valid row sets
                    // hasMore.
                    safeOffset + hardLimit + 12
                }
                var loadedCount = 0
                // This stays true unless the upper bound cut the walk short.
                var reachedEnd = true
                while (true) {
                    val picturePath = cursor.getString(pathIndex)
                    val displayName = cursor.getString(displayNameIndex)
                    // The display name is preferred; otherwise the last path segment is used.
                    val fileName = displayName ?: fileNameOf(picturePath)
                    if (picturePath.isNullOrEmpty() || fileName.isNullOrEmpty()) {
                        if (cursor.moveToNext()) {
                            continue
                        }
                        break
                    }
                    @Suppress("DEPRECATION")
                    val type = when (cursor.getInt(mediaTypeIndex)) {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> PictureType.PHOTO
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> PictureType.VIDEO
                        else -> PictureType.OTHER
                    }
                    // Hidden names and other media types are skipped before counting, so they take
                    // up no offset slots.
                    if (type == PictureType.OTHER || fileName.startsWith(".")) {
                        if (cursor.moveToNext()) {
                            continue
                        }
                        break
                    }
                    if (upperBound != null && loadedCount >= upperBound) {
                        reachedEnd = false
                        break
                    }
                    val index = loadedCount
                    loadedCount = index + 1
                    // Rows below the offset advance the paging position without being built; this
                    // happens only when paging.
                    if (maxResults != null && index < offset) {
                        if (cursor.moveToNext()) {
                            continue
                        }
                        break
                    }
                    val fileExtension = fileExtensionOf(picturePath)
                    val fileExtensionKey = fileExtension?.lowercase(Locale.ROOT)
                    // With no format list, null or empty, everything is uploadable. Otherwise the
                    // lowercased extension must be in the set, and a file without an extension is
                    // not uploadable.
                    val canUpload = supportFormats == null || supportFormats.isEmpty() || fileExtensionKey in supportFormats
                    // date_modified and date_added are in seconds and are scaled to milliseconds;
                    // datetaken is already in milliseconds.
                    val modifyTime = cursor.getLong(modifyTimeIndex) * 1000
                    val createTime = cursor.getLong(createTimeIndex) * 1000
                    val takenTime = if (takenTimeIndex >= 0) {
                        cursor.getLong(takenTimeIndex).takeIf { it > 0L } ?: 0L
                    } else {
                        0L
                    }
                    val duration = if (type == PictureType.VIDEO) {
                        // The duration is stored in milliseconds and is passed to formatDuration
                        // in whole seconds; a non-positive value gives an empty string.
                        cursor.getLong(durationIndex).takeIf { it > 0L }?.let { DateTimeUtils.formatDuration(it / 1000) } ?: ""
                    } else {
                        ""
                    }
                    val pictureId = cursor.getString(idIndex)
                    val fileSize = cursor.getLong(sizeIndex)
                    val loadedPicture = PictureInfo(
                        id = pictureId,
                        path = picturePath,
                        size = fileSize,
                        type = type,
                        duration = duration,
                        modifyDate = dateFormatter().format(modifyTime),
                        modifyStamp = modifyTime,
                        createStamp = createTime,
                        isSelect = false,
                        isUploadSupported = canUpload,
                        dateTakenStamp = takenTime
                    )
                    // XMP is read only for photos with a present, non-null column; a failed blob
                    // read gives null instead of failing the load.
                    val xmpBytes = when {
                        type != PictureType.PHOTO -> null
                        xmpIndex < 0 || cursor.isNull(xmpIndex) -> null
                        else -> runCatching<ByteArray> { cursor.getBlob(xmpIndex) }.getOrNull()
                    }
                    val motionPhotoVideoStart = getIntOrNull(cursor, motionPhotoVideoStartIndex)
                    // The recognizer's returned picture, not loadedPicture, is what gets stored.
                    albumPictures.add(
                        LocalPictureRecognizer.probePhoto(
                            loadedPicture,
                            xmpBytes,
                            motionPhotoVideoStart
                        )
                    )
                    if (!cursor.moveToNext()) {
                        break
                    }
                }
                // loadedCount, the count of valid rows walked, becomes the next offset.
                buildLoadResult(
                    pictures = albumPictures,
                    maxResults = maxResults,
                    reachedEnd = reachedEnd,
                    nextOffset = loadedCount,
                    resolveMotionPhoto = resolveMotionPhoto
                )
            }
        }.getOrElse { error ->
            LoggerProvider.instance.error(
                "SelectViewModel",
                "\u52a0\u8f7d\u6240\u6709\u7167\u7247\u5931\u8d25\uff1a" + error.message
            )
            AlbumPicturesLoadResult(success = false)
        }
    }

    /**
     * Runs the same cursor walk as loadAllPictures, limited to one album. With a bucket id the
     * query filters on bucket_id. Without one it matches paths under albumPath with LIKE and then
     * keeps only direct children. Unlike loadAllPictures, duration is a required column, and each
     * unreadable row is logged. Failures are logged with the path and bucket id.
     */
    @SuppressLint("Range")
    fun loadAlbumPictures(
        context: Context,
        albumInfo: AlbumInfo,
        offset: Int,
        maxResults: Int?,
        preloadXmp: Boolean,
        resolveMotionPhoto: Boolean
    ): AlbumPicturesLoadResult {
        val supportFormats = getNasSupportFormats()
        val list = ArrayList<PictureInfo>()
        val albumId = albumInfo.bucketId
        val albumPath = albumInfo.path
        val useBucketIdQuery = albumId.isNullOrBlank().not()
        // The backslash is escaped first, so the backslashes added for % and _ are not doubled;
        // a_b% becomes a\_b\%.
        val escapedAlbumPath = albumPath
            .replace("\\", "\\\\")
            .replace("%", "\\%")
            .replace("_", "\\_")
        val selection = if (useBucketIdQuery) {
            " _size > 0 AND (media_type = 1 OR media_type = 3) AND bucket_id = ?"
        } else {
            " _size > 0 AND (media_type = 1 OR media_type = 3) AND _data LIKE ? ESCAPE '\\' AND _data NOT LIKE ? ESCAPE '\\'"
        }
        // dir/% matches everything below dir, and NOT LIKE dir/%/% drops paths with a further
        // slash. So /DCIM/Camera/a.jpg passes and /DCIM/Camera/x/b.jpg does not.
        val selectionArgs: Array<String> = if (useBucketIdQuery) {
            // albumId is non-blank in this branch.
            arrayOf(albumId!!)
        } else {
            arrayOf(
                buildSqlLikePrefix(escapedAlbumPath),
                buildSqlLikeDescendantsPrefix(escapedAlbumPath)
            )
        }
        val sortOrder = "datetaken DESC, date_modified DESC"
        val columns = arrayOf(
            "_id",
            "_data",
            "media_type",
            "_display_name",
            "date_added",
            "_size",
            "date_modified",
            "duration",
            "datetaken"
        )
        // These are declared outside runCatching so buildLoadResult can read them after the cursor
        // closes.
        var loadedCount = 0
        var reachedEnd = true
        return runCatching {
            val cursor = queryMediaStoreFiles(
                context = context,
                baseProjection = columns,
                selection = selection,
                selectionArgs = selectionArgs,
                sortOrder = sortOrder,
                optionalProjectionColumns = if (preloadXmp)
                    arrayOf("_special_format", "xmp")
                else
                    arrayOf("_special_format")
            ) ?: return AlbumPicturesLoadResult(success = false)
            cursor.use {
                if (!it.moveToFirst()) {
                    return@runCatching AlbumPicturesLoadResult(success = true, pictures = list)
                }
                val idIndex = it.getColumnIndexOrThrow("_id")
                val pathIndex = it.getColumnIndexOrThrow("_data")
                val displayNameIndex = it.getColumnIndexOrThrow("_display_name")
                val createTimeIndex = it.getColumnIndexOrThrow("date_added")
                val modifyTimeIndex = it.getColumnIndexOrThrow("date_modified")
                val sizeIndex = it.getColumnIndexOrThrow("_size")
                val mediaTypeIndex = it.getColumnIndexOrThrow("media_type")
                // Unlike in loadAllPictures, a missing duration column throws here and fails the
                // whole album load.
                val durationIndex = it.getColumnIndexOrThrow("duration")
                val takenTimeIndex = it.getColumnIndex("datetaken")
                val motionPhotoVideoStartIndex = it.getColumnIndex("_special_format")
                val xmpIndex = it.getColumnIndex("xmp")
                // Scan a little past the requested page so that hasMore can be reported
                val upperBound = maxResults?.let { hardLimit ->
                    val safeOffset = if (offset < 0) 0 else offset
                    safeOffset + hardLimit + 12
                }
                while (true) {
                    val picturePath = it.getString(pathIndex)
                    val displayName = it.getString(displayNameIndex)
                    val fileName = displayName ?: fileNameOf(picturePath)
                    if (picturePath.isNullOrEmpty() || fileName.isNullOrEmpty()) {
                        LoggerProvider.instance.warn(
                            "SelectViewModel",
                            "\u7167\u7247\u6216\u89c6\u9891\u8bfb\u53d6\u5931\u8d25\uff1apath=" + picturePath + ", name=" + displayName
                        )
                        if (it.moveToNext()) {
                            continue
                        }
                        break
                    }
                    // The path LIKE query also matches subfolders; keep only direct children
                    if (!useBucketIdQuery && parentPathOf(picturePath) != albumPath) {
                        if (it.moveToNext()) {
                            continue
                        }
                        break
                    }
                    @Suppress("DEPRECATION")
                    val type = when (it.getInt(mediaTypeIndex)) {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> PictureType.PHOTO
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> PictureType.VIDEO
                        else -> PictureType.OTHER
                    }
                    if (type == PictureType.OTHER || fileName.startsWith(".")) {
                        if (it.moveToNext()) {
                            continue
                        }
                        break
                    }
                    if (upperBound != null && loadedCount >= upperBound) {
                        reachedEnd = false
                        break
                    }
                    val index = loadedCount
                    loadedCount = index + 1
                    if (maxResults != null && index < offset) {
                        if (it.moveToNext()) {
                            continue
                        }
                        break
                    }
                    val fileExtension = fileExtensionOf(picturePath)
                    val fileExtensionKey = fileExtension?.lowercase(Locale.ROOT)
                    val canUpload = supportFormats == null || supportFormats.isEmpty() || fileExtensionKey in supportFormats
                    val modifyTime = it.getLong(modifyTimeIndex) * 1000
                    val createTime = it.getLong(createTimeIndex) * 1000
                    val takenTime = if (takenTimeIndex >= 0) it.getLong(takenTimeIndex).takeIf { value -> value > 0L } ?: 0L else 0L
                    val duration = if (type == PictureType.VIDEO) {
                        val durationValue = it.getLong(durationIndex)
                        if (durationValue <= 0L) {
                            ""
                        } else {
                            DateTimeUtils.formatDuration(durationValue / 1000)
                        }
                    } else {
                        ""
                    }
                    val pictureId = it.getString(idIndex)
                    val fileSize = it.getLong(sizeIndex)
                    val loadedPicture = PictureInfo(
                        id = pictureId,
                        path = picturePath,
                        size = fileSize,
                        type = type,
                        duration = duration,
                        modifyDate = dateFormatter().format(modifyTime),
                        modifyStamp = modifyTime,
                        createStamp = createTime,
                        isSelect = false,
                        isUploadSupported = canUpload,
                        dateTakenStamp = takenTime
                    )
                    val xmpBytes = when {
                        type != PictureType.PHOTO -> null
                        xmpIndex < 0 || it.isNull(xmpIndex) -> null
                        else -> runCatching<ByteArray> { it.getBlob(xmpIndex) }.getOrNull()
                    }
                    val motionPhotoVideoStart = getIntOrNull(it, motionPhotoVideoStartIndex)
                    list.add(
                        LocalPictureRecognizer.probePhoto(
                            loadedPicture,
                            xmpBytes,
                            motionPhotoVideoStart
                        )
                    )
                    if (!it.moveToNext()) {
                        break
                    }
                }
            }
            // Called after cursor.use has closed the cursor; only the collected list and counters
            // are needed.
            buildLoadResult(
                pictures = list,
                maxResults = maxResults,
                reachedEnd = reachedEnd,
                nextOffset = loadedCount,
                resolveMotionPhoto = resolveMotionPhoto
            )
        }.getOrElse { error ->
            LoggerProvider.instance.error(
                "SelectViewModel",
                "\u52a0\u8f7d\u76f8\u518c\u56fe\u7247\u5931\u8d25\uff1aalbumPath=" + albumPath +
                    ", bucketId=" + albumId + ", error=" + error.message
            )
            AlbumPicturesLoadResult(success = false)
        }
    }

    /**
     * Finishes a loaded page. It can pair stills with their video halves, then applies local
     * backup flags and packages the result. Without maxResults hasMore is always false; with it,
     * hasMore is true only when the walk stopped at its upper bound. loadedCount is the nextOffset
     * passed in, not the list size.
     */
    fun buildLoadResult(
        pictures: ArrayList<PictureInfo>,
        maxResults: Int?,
        reachedEnd: Boolean,
        nextOffset: Int,
        resolveMotionPhoto: Boolean
    ): AlbumPicturesLoadResult {
        val probeAwarePictures: List<PictureInfo> = if (resolveMotionPhoto) {
            if (pictures.isEmpty()) {
                arrayListOf()
            } else {
                // The pair results are keyed by the still's media path and merged back into the
                // pictures.
                val sources = pictures.mapTo(ArrayList(pictures.size)) { LocalPictureRecognizer.createSourceOf(it) }
                val probeResults = LocalPictureRecognizer.processor.pairResolver
                    .resolvePairs(sources, null)
                    .associateByTo(LinkedHashMap()) { it.stillSource.mediaPath }
                LocalPictureRecognizer.mergeProbeResults(pictures, probeResults)
            }
        } else {
            // The list is copied so the returned list is separate from the loader's ArrayList.
            pictures.toMutableList()
        }
        val visiblePictures = applyLocalBackupState(probeAwarePictures)
        return if (maxResults == null) {
            AlbumPicturesLoadResult(
                success = true,
                pictures = visiblePictures,
                hasMore = false,
                loadedCount = nextOffset
            )
        } else {
            AlbumPicturesLoadResult(
                success = true,
                pictures = visiblePictures,
                hasMore = !reachedEnd,
                loadedCount = nextOffset
            )
        }
    }

    /**
     * Makes sure an album's full picture list is loaded, reading it in one pass from offset 0 with
     * no limit. A complete, non-empty cached list is returned as is. Otherwise the load runs
     * through DelayedLoadingRunner, keyed by the album path with 80 ms. On success the album is
     * updated and the remote check started, and the album's own list is returned with hasMore
     * false. A failed result, or a success that is empty while the album reports pictures, is
     * logged; only the failed one is returned as is.
     */
    suspend fun ensureAlbumPicturesForNewPicker(
        context: Context,
        albumPath: String
    ): AlbumPicturesLoadResult {
        val albumInfo = findAlbum(albumPath)
            ?: return AlbumPicturesLoadResult(success = false)
        // loadedPictureCount > 0 keeps an empty album from being served from cache, so it is
        // queried again each time.
        if (albumInfo.isPicturesLoaded && !albumInfo.hasMorePictures && albumInfo.loadedPictureCount > 0) {
            return AlbumPicturesLoadResult(success = true, pictures = albumInfo.pictures, hasMore = false)
        }
        val loadResult = DelayedLoadingRunner.run({ albumInfo.path }, 80L) {
            loadAlbumPictures(context, albumInfo, 0, null, true, true)
        }
        val pictures = loadResult.pictures
        val hasMorePictures = loadResult.hasMore
        val loadedCount = loadResult.loadedCount
        if (!loadResult.success || (albumInfo.pictureCount > 0 && pictures.isEmpty())) {
            LoggerProvider.instance.error(
                "SelectLocalPhotoDbg",
                formatEvent(
                    "ensureAlbumPicturesForNewPicker_unexpected_result",
                    listOf(
                        "albumPath" to albumPath,
                        "albumPictureCount" to albumInfo.pictureCount,
                        "loadedPictureCount" to albumInfo.loadedPictureCount,
                        "resultSuccess" to loadResult.success,
                        "resultPictures" to pictures.size,
                        "resultHasMore" to hasMorePictures
                    )
                )
            )
        }
        if (loadResult.success) {
            // An empty successful result still goes into the album after being logged above.
            albumInfo.updatePictures(loadedCount, pictures, hasMorePictures)
            verifyBackedUpStateFromRemote(albumInfo = albumInfo)
            return AlbumPicturesLoadResult(success = true, pictures = albumInfo.pictures, hasMore = false)
        }
        return loadResult
    }

    /**
     * The indices point into the album's pictures list as it stood when the flags were written.
     */
    data class BackupStateChange(
        val albumPath: String,
        val changedPictureIndices: List<Int>
    )

    companion object {
        /**
         * Uses the time taken if set, else the modified time, else the created time, all in
         * milliseconds.
         */
        private fun pictureSortValue(picture: PictureInfo): Long = when {
            picture.dateTakenStamp > 0L -> picture.dateTakenStamp
            picture.modifyStamp > 0L -> picture.modifyStamp
            else -> picture.createStamp
        }

        /**
         * Orders .arw, .nef and .dng files before all others, then by sort value ascending, so a
         * picture taken at 1000 comes before one at 2000. Ties are broken by pictureId as a
         * string, so 10 sorts before 9.
         */
        fun comparePictures(left: PictureInfo, right: PictureInfo): Int {
            val leftIsRaw = loaded(left.filePath)
            val rightIsRaw = loaded(right.filePath)
            if (leftIsRaw != rightIsRaw) {
                return if (leftIsRaw) -1 else 1
            }
            val leftTimestamp = pictureSortValue(left)
            val rightTimestamp = pictureSortValue(right)
            val timeDifference = leftTimestamp.compareTo(rightTimestamp)
            return if (timeDifference != 0) {
                timeDifference
            } else {
                left.pictureId.compareTo(right.pictureId)
            }
        }

        /**
         * Returns true for paths ending in .arw, .nef or .dng, in any case.
         */
        private fun loaded(path: String): Boolean {
            return path.endsWith(".arw", true) ||
                path.endsWith(".nef", true) ||
                path.endsWith(".dng", true)
        }

        /**
         * Returns null both for an absent column (index -1) and for an SQL NULL value.
         */
        fun getIntOrNull(
            cursor: Cursor,
            index: Int
        ): Int? {
            return if (index < 0 || cursor.isNull(index)) {
                null
            } else {
                cursor.getInt(index)
            }
        }

        /**
         * Queries the external Files collection, trying up to three projections in order and
         * returning the first non-null cursor. A thrown exception and a null result both move on
         * to the next projection. The caller owns the returned cursor and must close it. When
         * every attempt fails, the query shape is logged and null returned.
         */
        fun queryMediaStoreFiles(
            context: Context,
            baseProjection: Array<String>,
            selection: String?,
            selectionArgs: Array<String>?,
            sortOrder: String?,
            optionalProjectionColumns: Array<String>
        ): Cursor? {
            val collection = MediaStore.Files.getContentUri("external")
            // Fall back to smaller projections when a device rejects the optional columns
            val projections = listOf(
                baseProjection + optionalProjectionColumns,
                baseProjection + "_special_format",
                baseProjection
            ).distinctBy { it.joinToString() }
            for (projection in projections) {
                runCatching {
                    context.contentResolver.query(
                        collection,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                    )
                }.getOrNull()?.let { return it }
            }
            LoggerProvider.instance.error(
                "SelectLocalPhotoDbg",
                formatEvent(
                    "queryMediaStoreFiles_all_attempts_failed",
                    listOf(
                        "selection" to selection,
                        "selectionArgsCount" to (selectionArgs?.size ?: 0),
                        "sortOrder" to sortOrder,
                        "projectionBaseSize" to baseProjection.size,
                        "optionalColumnsSize" to optionalProjectionColumns.size
                    )
                )
            )
            return null
        }

        /**
         * Builds event, key=value, and so on, with null written as null. For example, e with a=1
         * and b=null gives e, a=1, b=null.
         */
        private fun formatEvent(event: String, fields: List<Pair<String, Any?>>): String {
            val builder = StringBuilder(event)
            for ((key, value) in fields) {
                builder.append(", ").append(key).append("=").append(value ?: "null")
            }
            return builder.toString()
        }

        private fun buildSqlLikePrefix(escapedValue: String): String {
            return "$escapedValue/%"
        }

        private fun buildSqlLikeDescendantsPrefix(escapedValue: String): String {
            return "$escapedValue/%/%"
        }

        /**
         * /a/b.jpg gives /a. A path with its only slash at index 0, such as /b.jpg, or with no
         * slash at all gives null.
         */
        fun parentPathOf(path: String?): String? {
            if (path.isNullOrEmpty()) {
                return null
            }
            val separatorIndex = path.lastIndexOf('/')
            return if (separatorIndex <= 0) {
                null
            } else {
                path.substring(0, separatorIndex)
            }
        }

        /**
         * /a/b.jpg gives b.jpg. Without a slash, lastIndexOf is -1, so the whole path is returned.
         * A trailing slash returns the path unchanged.
         */
        fun fileNameOf(path: String?): String? {
            if (path.isNullOrEmpty()) {
                return null
            }
            val separatorIndex = path.lastIndexOf('/')
            return if (separatorIndex == path.lastIndex) {
                path
            } else {
                path.substring(separatorIndex + 1)
            }
        }

        /**
         * x.JPG gives JPG, and callers lowercase it. x. and x give null, while .hidden gives
         * hidden.
         */
        fun fileExtensionOf(path: String?): String? {
            val fileName = fileNameOf(path) ?: return null
            val extensionIndex = fileName.lastIndexOf('.')
            return if (extensionIndex < 0 || extensionIndex == fileName.lastIndex) {
                null
            } else {
                fileName.substring(extensionIndex + 1)
            }
        }

        /**
         * Reads the stored format JSON and lowercases its list. Any parse or read error gives
         * null, and null or empty makes the loaders treat every format as uploadable.
         */
        fun getNasSupportFormats(): HashSet<String>? {
            val format = runCatching {
                AnalyticsHolder.instance
                    .getString("nas_media_support_format", "")
                    ?.let { raw -> JsonParser.fromJson(raw, NasSupportFormat::class.java) }
            }.getOrNull()
            return format
                ?.list
                ?.mapTo(hashSetOf()) { value ->
                    value.lowercase(
                        Locale.ROOT
                    )
                }
        }

        /**
         * Hashes each picture's file and maps media id to hash. BackupMediaItem supplies the id
         * and item pair, blank ids are dropped, and toMap keeps the last item for a repeated id.
         * The view model's calculator runs with an execution limit of 2. Pictures whose hash is
         * missing or blank are left out, and callers treat them as unhashed.
         */
        suspend fun calculateHashesByMediaId(
            viewModel: LocalPhotoSelectViewModel,
            pictures: List<PictureInfo>
        ): Map<String, String> {
            val mediaItems = pictures
                .asSequence()
                .map { BackupMediaItem.fromPictureInfo(it) }
                .filter { (mediaId, _) -> mediaId.isNotBlank() }
                .toMap()
            if (mediaItems.isEmpty()) {
                return emptyMap()
            }
            val calculatedHashes = viewModel.backupFileHashCalculator.calculateFileHashesWithExecutionLimit(mediaItems.values.toList(), 2)
            val hashes = mediaItems
                .mapNotNull { (itemId, item) ->
                    val value = calculatedHashes[item]?.trim().orEmpty()
                    if (value.isEmpty()) {
                        null
                    } else {
                        itemId to value
                    }
                }
                .toMap()
            return hashes
        }
    }
}
