/*
 * Scans local media through MediaStore and turns matching rows into BackupMediaItem values for
 * backup. It offers three ways to run the same filtered query: scanMedia returns one full list,
 * the batch scans stream fixed-size batches per volume with cancellation and running totals, and
 * scanMediaPages walks each volume in keyset pages bounded by a snapshot. All three build their
 * SQL WHERE text through buildSelection, and every cursor row passes through toBackupMediaItem,
 * which records each rejected row in ScanFilterStats for the debug log. scanMediaPages expects a
 * snapshot from createScanConfigSnapshot, because it checks the snapshot's volumes, generations
 * and time before it queries.
 */
package com.welririx.trimphotolib.backup.data.repository

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import java.util.Locale
import unnamed.BackupMediaItem
import unnamed.BackupScanConfigSnapshot
import unnamed.BackupSourceMode
import unnamed.ResolvedBackupSource
import unnamed.StoragePermissionHelper
import unnamed.TrimLogger
import unnamed.getDcimPath

/**
 * 模块内置实现：基于 MediaStore 的本地媒体扫描器。
 */
class MediaStoreBackupScanner(
    private val mediaSupportRepository: BackupMediaSupportRepository = MmkvBackupMediaSupportRepository(),
    private val sourceResolver: BackupSourceResolver = BackupSourceResolver(),
) : BackupMediaScanner {

    /**
     * Records which volumes exist, each volume's MediaStore generation (API 30+), the current
     * wall-clock time and the MediaStore version (API 29+, otherwise null). Later page scans use
     * the generation, or the time on older systems, as an upper bound, so rows changed after the
     * snapshot stay out of that run.
     */
    override fun createScanConfigSnapshot(
        context: Context,
        settings: BackupSettings,
        uid: String?,
        machineId: String?,
    ): BackupScanConfigSnapshot {
        // Falls back to the primary external volume when the list comes back empty, so the
        // snapshot always has at least one volume; scanMediaPages rejects a snapshot with none.
        val volumeNames = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.getExternalVolumeNames(context).ifEmpty { setOf(MediaStore.VOLUME_EXTERNAL) }
        } else {
            setOf(MediaStore.VOLUME_EXTERNAL)
        }
        // Generations exist only from API 30; below that the map is empty and the snapshot time is
        // the only bound.
        val generations = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            volumeNames.associateWith { volumeName ->
                MediaStore.getGeneration(context, volumeName)
            }
        } else {
            emptyMap()
        }
        return BackupScanConfigSnapshot(
            settings,
            uid,
            machineId,
            volumeNames,
            generations,
            System.currentTimeMillis(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.getVersion(context) else null,
        )
    }

    /**
     * Returns an empty list without media permission. Otherwise it appends every volume's rows
     * into one list; rows are ordered by DATE_MODIFIED descending within each volume, but not
     * across volumes.
     */
    override fun scanMedia(
        context: Context,
        settings: BackupSettings,
    ): List<BackupMediaItem> {
        val startAt = SystemClock.elapsedRealtime()
        if (StoragePermissionHelper.hasMediaPermission(context).not()) {
            TrimLogger.d("$PREFIX scanMedia skipped noMediaPermission=true")
            return emptyList()
        }
        val supportedExtensions = mediaSupportRepository.supportedExtensions
        val resolvedSource = sourceResolver.resolve(
            context = context,
            sourceSetting = settings.backupSourceSetting,
        )
        val query = buildSelection(
            resolvedSource = resolvedSource,
            onlyBackupPhotos = settings.onlyBackupPhotos,
            backupStartFromTimestampMillis = settings.backupStartFromTimestampMillis,
        )
        val result = mutableListOf<BackupMediaItem>()
        // Volumes are read again on each call rather than taken from a snapshot.
        val volumeNames = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.getExternalVolumeNames(context)
        } else {
            setOf(MediaStore.VOLUME_EXTERNAL)
        }
        volumeNames.forEach { volumeName ->
            queryVolume(
                context = context,
                volumeName = volumeName,
                query = query,
                supportedExtensions = supportedExtensions,
                results = result,
            )
        }
        val totalCost = SystemClock.elapsedRealtime() - startAt
        TrimLogger.instance.d(
            TAG,
            "$PREFIX scanMedia finished volumes=${volumeNames.size} resultCount=${result.size} costMs=$totalCost",
        )
        return result
    }

    /**
     * Thin wrapper that keeps only the count, so callers cannot tell completion, cancellation or
     * missing permission apart.
     */
    override suspend fun scanMediaBatches(
        context: Context,
        settings: BackupSettings,
        batchSize: Int,
        shouldContinue: () -> Boolean,
        onTotalCountResolved: ((Int) -> Unit)?,
        onBatch: suspend (List<BackupMediaItem>) -> Unit,
    ): Int {
        val result = scanMediaBatchesWithOutcome(
            context = context,
            settings = settings,
            batchSize = batchSize,
            shouldContinue = shouldContinue,
            onTotalCountResolved = onTotalCountResolved,
            onBatch = onBatch,
        )
        return result.scannedCount
    }

    /**
     * Streams accepted items volume by volume through onBatch and returns an outcome carrying the
     * number of items counted.
     */
    override suspend fun scanMediaBatchesWithOutcome(
        context: Context,
        settings: BackupSettings,
        batchSize: Int,
        shouldContinue: () -> Boolean,
        onTotalCountResolved: ((Int) -> Unit)?,
        onBatch: suspend (List<BackupMediaItem>) -> Unit,
    ): ScanBatchOutcome {
        val startAt = SystemClock.elapsedRealtime()
        if (StoragePermissionHelper.hasMediaPermission(context).not()) {
            // Reports a total of 0 before returning, so a caller waiting for a total still gets
            // one.
            onTotalCountResolved?.invoke(0)
            TrimLogger.d("$PREFIX scanMediaBatches skipped noMediaPermission=true")
            return ScanBatchOutcome.noPermission()
        }
        val supportedExtensions = mediaSupportRepository.supportedExtensions
        val resolvedSource = sourceResolver.resolve(
            context = context,
            sourceSetting = settings.backupSourceSetting,
        )
        val query = buildSelection(
            resolvedSource = resolvedSource,
            onlyBackupPhotos = settings.onlyBackupPhotos,
            backupStartFromTimestampMillis = settings.backupStartFromTimestampMillis,
        )
        val volumeNames = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.getExternalVolumeNames(context)
        } else {
            setOf(MediaStore.VOLUME_EXTERNAL)
        }
        var emittedCount = 0
        // Running sum across volumes: volumes with 120 and 30 matching rows produce calls with
        // 120, then 150. The total is the raw cursor count before per-row filtering, so it can
        // exceed the number of items emitted.
        var resolvedTotalCount = 0
        val resolveAccumulatedTotalCount: (Int) -> Unit = { volumeCount ->
            resolvedTotalCount += volumeCount
            onTotalCountResolved?.invoke(resolvedTotalCount)
        }
        // This wrapper is always passed down, so each volume's cursor count is computed even when
        // the caller gave no callback. The return inside forEach leaves the whole function with a
        // cancelled outcome.
        volumeNames.forEach { volumeName ->
            if (!shouldContinue()) return ScanBatchOutcome.cancelled(emittedCount)
            emittedCount += queryVolumeBatches(
                context = context,
                volumeName = volumeName,
                query = query,
                supportedExtensions = supportedExtensions,
                batchSize = batchSize,
                shouldContinue = shouldContinue,
                onTotalCountResolved = resolveAccumulatedTotalCount,
                onBatch = onBatch,
            )
        }
        val totalCost = SystemClock.elapsedRealtime() - startAt
        TrimLogger.instance.d(
            TAG,
            "$PREFIX scanMediaBatches finished volumes=${volumeNames.size} scannedCount=$emittedCount costMs=$totalCost",
        )
        return ScanBatchOutcome.completed(emittedCount)
    }

    /**
     * Pages through each volume by repeated bounded queries. Each query starts after the key of
     * the previous page's last raw row, and paging on a volume stops once a page returns fewer
     * than pageSize rows.
     */
    override suspend fun scanMediaPages(
        context: Context,
        config: BackupScanConfigSnapshot,
        pageSize: Int,
        shouldContinue: () -> Boolean,
        onPage: suspend (BackupMediaPage) -> Unit,
    ): ScanBatchOutcome {
        // require throws IllegalArgumentException, so a malformed snapshot fails before any query
        // or permission check.
        require(config.volumeNames.isNotEmpty()) {
            "Backup scan snapshot has no volume names"
        }
        // On API 30+ every volume must have a generation to bound it; below that a positive
        // snapshot time must be present instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            require(config.volumeNames.all { it in config.volumeGenerations }) {
                "Backup scan snapshot is missing a volume generation"
            }
        } else {
            require(config.snapshotTimeMillis > 0L) {
                "Backup scan snapshot has no start time"
            }
        }
        // No permission returns without calling onPage.
        if (StoragePermissionHelper.hasMediaPermission(context).not()) {
            return ScanBatchOutcome.noPermission()
        }
        val supportedExtensions = mediaSupportRepository.supportedExtensions
        val resolvedSource = sourceResolver.resolve(
            context = context,
            sourceSetting = config.settings.backupSourceSetting,
        )
        val baseQuery = buildSelection(
            resolvedSource = resolvedSource,
            onlyBackupPhotos = config.settings.onlyBackupPhotos,
            backupStartFromTimestampMillis = config.settings.backupStartFromTimestampMillis,
        )
        var emittedCount = 0
        // Sorting fixes the volume order, so repeated runs over the same snapshot visit volumes in
        // the same sequence.
        config.volumeNames.sorted().forEach { volumeName ->
            var cursorKey: PageCursorKey? = null
            do {
                if (!shouldContinue()) return ScanBatchOutcome.cancelled(emittedCount)
                // Cancellation is checked before each page query, never in the middle of one.
                val rawPage = queryMediaPage(
                    context = context,
                    volumeName = volumeName,
                    query = buildPageSelection(
                        base = baseQuery,
                        config = config,
                        volumeName = volumeName,
                        after = cursorKey,
                    ),
                    supportedExtensions = supportedExtensions,
                    pageSize = pageSize.coerceAtLeast(1),
                )
                // The key comes from the last raw row, including rows the filter rejected, so
                // rejected rows are not read again on the next page.
                cursorKey = rawPage.nextKey
                emittedCount += rawPage.items.size
                // A page whose rows were all filtered out is not delivered, but paging goes on
                // while raw rows remain.
                if (rawPage.items.isNotEmpty()) {
                    onPage(BackupMediaPage(volumeName, rawPage.items))
                }
            } while (rawPage.hasMoreRawRows)
        }
        return ScanBatchOutcome.completed(emittedCount)
    }

    /**
     * Joins every clause with AND and appends each argument in the same order as its ?
     * placeholder, so the order of the add calls must match the order of the placeholders.
     */
    internal fun buildSelection(
        resolvedSource: ResolvedBackupSource,
        onlyBackupPhotos: Boolean,
        backupStartFromTimestampMillis: Long?,
    ): QuerySelection {
        val clauses = mutableListOf<String>()
        val args = mutableListOf<String>()
        // Excludes entries whose recorded size is zero.
        clauses.add("${MediaStore.Files.FileColumns.SIZE} > 0")
        // Excludes two fixed folder trees under the primary storage path; the trailing % matches
        // anything below them.
        clauses.add("${MediaStore.Files.FileColumns.DATA} NOT LIKE ?")
        args.add("/storage/emulated/0/TRIM/%")
        clauses.add("${MediaStore.Files.FileColumns.DATA} NOT LIKE ?")
        args.add("/storage/emulated/0/FN_MEDIA/%")
        // The photo-and-video test is wrapped in parentheses because its OR would otherwise bind
        // across the surrounding AND clauses.
        clauses.add(
            if (onlyBackupPhotos) {
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            } else {
                "(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
            },
        )
        // The source clause adds its own arguments, so it must run after the arguments above and
        // before the start-time argument.
        buildSourceClause(resolvedSource, clauses, args)
        // A null or non-positive start disables this bound. Milliseconds become seconds to match
        // DATE_ADDED, with integer division: 5,500 ms gives "5", so anything added in that second
        // is excluded.
        if (backupStartFromTimestampMillis != null && backupStartFromTimestampMillis > 0L) {
            clauses.add("${MediaStore.Files.FileColumns.DATE_ADDED} > ?")
            args.add((backupStartFromTimestampMillis / 1000L).toString())
        }
        return QuerySelection(
            selection = clauses.joinToString(" AND "),
            selectionArgs = args,
        )
    }

    /**
     * Adds at most one parenthesized clause, chosen by the source mode. ALL_MEDIA adds nothing,
     * and the DCIM modes combine a DCIM prefix test with the selected folders using OR.
     */
    private fun buildSourceClause(
        resolvedSource: ResolvedBackupSource,
        clauses: MutableList<String>,
        args: MutableList<String>,
    ) {
        when (resolvedSource.mode) {
            BackupSourceMode.ALL_MEDIA -> Unit
            BackupSourceMode.DCIM_PLUS_SELECTED_FOLDERS -> {
                val folderClauses = mutableListOf<String>()
                folderClauses.add("${MediaStore.Files.FileColumns.DATA} LIKE ?")
                // The DCIM argument goes in before the folder arguments, in step with the DCIM
                // placeholder being the first OR branch.
                args.add("${getDcimPath()}%")
                buildResolvedSelectedFolderClause(resolvedSource, folderClauses, args)
                clauses.add("(${folderClauses.joinToString(" OR ")})")
            }

            BackupSourceMode.NON_DCIM_PLUS_SELECTED_FOLDERS -> {
                val folderClauses = mutableListOf<String>()
                // Matches anything outside DCIM, or inside any selected folder, even one under
                // DCIM.
                folderClauses.add("${MediaStore.Files.FileColumns.DATA} NOT LIKE ?")
                args.add("${getDcimPath()}%")
                buildResolvedSelectedFolderClause(resolvedSource, folderClauses, args)
                clauses.add("(${folderClauses.joinToString(" OR ")})")
            }

            BackupSourceMode.SELECTED_FOLDERS -> {
                val folderClauses = mutableListOf<String>()
                buildResolvedSelectedFolderClause(resolvedSource, folderClauses, args)
                // With no folders the clause is "1 = 0", so the query matches nothing instead of
                // dropping the source filter and matching everything.
                clauses.add(
                    if (folderClauses.isEmpty()) {
                        "1 = 0"
                    } else {
                        "(${folderClauses.joinToString(" OR ")})"
                    },
                )
            }
        }
    }

    /**
     * Bucket IDs become one IN list with a placeholder per ID (three IDs give "bucket_id IN
     * (?,?,?)"), and each missing path adds its own path-based clause after it.
     */
    private fun buildResolvedSelectedFolderClause(
        resolvedSource: ResolvedBackupSource,
        clauses: MutableList<String>,
        args: MutableList<String>,
    ) {
        if (resolvedSource.bucketIds.isNotEmpty()) {
            clauses.add(
                "$COLUMN_BUCKET_ID IN (${resolvedSource.bucketIds.joinToString(",") { "?" }})",
            )
            args.addAll(resolvedSource.bucketIds)
        }
        buildSelectedFolderClause(resolvedSource.missingPaths, clauses, args)
    }

    private fun buildSelectedFolderClause(
        selectedFolderPaths: List<String>,
        clauses: MutableList<String>,
        args: MutableList<String>,
    ) {
        // Each folder adds four arguments in placeholder order. For "/sdcard/A" they are
        // "/sdcard/A/%", "/sdcard/A/%/%", "10" and "/sdcard/A/", where 10 is the length of
        // "/sdcard/A/".
        selectedFolderPaths.forEach { folderPath ->
            val folderPrefix = "$folderPath/"
            // The substr comparison is needed because LIKE treats _ and % inside the folder name
            // as wildcards; the exact prefix test rules out similarly named folders.
            val prefixLength = folderPrefix.length
            // Direct children only: under the folder, not in a subfolder, with an exact prefix match.
            clauses.add(
                "(${MediaStore.Files.FileColumns.DATA} LIKE ? AND ${MediaStore.Files.FileColumns.DATA} NOT LIKE ? AND substr(${MediaStore.Files.FileColumns.DATA}, 1, ?) = ?)",
            )
            args.add("$folderPath/%")
            args.add("$folderPath/%/%")
            args.add(prefixLength.toString())
            args.add(folderPrefix)
        }
    }

    /**
     * Runs one unpaged query for a volume and appends the accepted rows to results. A null cursor
     * is logged and the volume is skipped, and use closes the cursor even if conversion throws.
     */
    @SuppressLint("Range")
    private fun queryVolume(
        context: Context,
        volumeName: String,
        query: QuerySelection,
        supportedExtensions: Set<String>,
        results: MutableList<BackupMediaItem>,
    ) {
        val projection = buildMediaProjection()
        val start = SystemClock.elapsedRealtime()
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri(volumeName),
            projection,
            query.selection,
            query.selectionArgs.toTypedArray(),
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC",
        )
        val queryCost = SystemClock.elapsedRealtime() - start
        if (cursor == null) {
            TrimLogger.instance.d(
                TAG,
                "$PREFIX queryVolume volume=$volumeName cursor=null queryCostMs=$queryCost selection=${query.selection} argsSize=${query.selectionArgs.size}",
            )
            return
        }
        cursor.use {
            val loopStart = SystemClock.elapsedRealtime()
            // Column indexes are looked up once per cursor instead of once per row.
            val columns = BackupMediaColumnIndexes.from(it)
            val stats = ScanFilterStats()
            while (it.moveToNext()) {
                val item = it.toBackupMediaItem(columns, supportedExtensions, stats) ?: continue
                results.add(item)
            }
            TrimLogger.instance.d(
                TAG,
                "$PREFIX queryVolume volume=$volumeName queryCostMs=$queryCost loopCostMs=${SystemClock.elapsedRealtime() - loopStart} ${stats.toLogString()}",
            )
        }
    }

    /**
     * Streams one volume's accepted rows in batches of safeBatchSize and returns how many items it
     * counted. Cancellation is checked on every row and after every flush, and it returns at once;
     * items still in the buffer are not passed to onBatch.
     */
    @SuppressLint("Range")
    private suspend fun queryVolumeBatches(
        context: Context,
        volumeName: String,
        query: QuerySelection,
        supportedExtensions: Set<String>,
        batchSize: Int,
        shouldContinue: () -> Boolean,
        onTotalCountResolved: ((Int) -> Unit)?,
        onBatch: suspend (List<BackupMediaItem>) -> Unit,
    ): Int {
        val projection = buildMediaProjection()
        val safeBatchSize = when {
            // A zero or negative batch size falls back to 200.
            batchSize <= 0 -> 200
            else -> batchSize
        }
        var emittedCount = 0
        val bufferedBatch = mutableListOf<BackupMediaItem>()
        val start = SystemClock.elapsedRealtime()
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri(volumeName),
            projection,
            query.selection,
            query.selectionArgs.toTypedArray(),
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC",
        )
        val queryCost = SystemClock.elapsedRealtime() - start
        if (cursor == null) {
            TrimLogger.instance.d(
                TAG,
                "$PREFIX queryVolumeBatches volume=$volumeName cursor=null queryCostMs=$queryCost selection=${query.selection} argsSize=${query.selectionArgs.size}",
            )
            return 0
        }
        cursor.use {
            val countStart = SystemClock.elapsedRealtime()
            val totalCount = if (onTotalCountResolved != null) {
                // The cursor count covers raw matching rows before per-row filtering, and it is
                // coerced to at least 0.
                val count = it.count.coerceAtLeast(0)
                onTotalCountResolved(count)
                count
            } else {
                null
            }
            val countCost = SystemClock.elapsedRealtime() - countStart
            val loopStart = SystemClock.elapsedRealtime()
            val columns = BackupMediaColumnIndexes.from(it)
            val stats = ScanFilterStats()
            while (it.moveToNext()) {
                if (!shouldContinue()) return emittedCount
                val item = it.toBackupMediaItem(columns, supportedExtensions, stats) ?: continue
                bufferedBatch.add(item)
                emittedCount += 1
                if (bufferedBatch.size >= safeBatchSize) {
                    // Hands over a copy, because the buffer is cleared and reused right after.
                    onBatch(bufferedBatch.toList())
                    bufferedBatch.clear()
                    if (!shouldContinue()) return emittedCount
                }
            }
            TrimLogger.instance.d(
                TAG,
                "$PREFIX queryVolumeBatches volume=$volumeName queryCostMs=$queryCost countCostMs=$countCost resolvedCount=$totalCount loopCostMs=${SystemClock.elapsedRealtime() - loopStart} ${stats.toLogString()}",
            )
        }
        // Flushes the last partial batch only while still allowed to continue: 450 accepted items
        // with a batch size of 200 arrive as 200, 200 and 50.
        if (bufferedBatch.isNotEmpty() && shouldContinue()) {
            onBatch(bufferedBatch.toList())
        }
        return emittedCount
    }

    /**
     * GENERATION_MODIFIED is requested only on API 30+. For that reason its index is looked up
     * without throwing, and getLongOrZero turns a missing column into 0.
     */
    internal fun buildMediaProjection(
        sdkInt: Int = Build.VERSION.SDK_INT,
    ): Array<out String> {
        return buildList {
            add(MediaStore.Files.FileColumns._ID)
            add(MediaStore.Files.FileColumns.DATA)
            add(MediaStore.Files.FileColumns.MEDIA_TYPE)
            add(MediaStore.Files.FileColumns.DISPLAY_NAME)
            add(MediaStore.Files.FileColumns.DATE_ADDED)
            add(MediaStore.Files.FileColumns.DATE_MODIFIED)
            add(MediaStore.Files.FileColumns.SIZE)
            if (sdkInt >= Build.VERSION_CODES.R) {
                add(MediaStore.Files.FileColumns.GENERATION_MODIFIED)
            }
        }.toTypedArray()
    }

    /**
     * Adds two bounds to the base selection. The snapshot bound keeps rows last changed at or
     * before the snapshot. The keyset bound keeps rows strictly after the previous key in
     * DATE_MODIFIED DESC, _ID DESC order: after (500, 42) it keeps rows modified at 499 or
     * earlier, plus rows modified at 500 whose ID is below 42.
     */
    internal fun buildPageSelection(
        base: QuerySelection,
        config: BackupScanConfigSnapshot,
        volumeName: String,
        after: PageCursorKey?,
    ): QuerySelection {
        // Splitting on " AND " and joining again restores the original text, even where folder
        // clauses contain " AND " inside parentheses, because only new clauses are appended.
        val clauses = base.selection.split(" AND ").toMutableList()
        val args = base.selectionArgs.toMutableList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A volume missing from the map gets no snapshot bound.
            val generation = config.generations[volumeName]
            if (generation != null) {
                clauses.add("$COLUMN_GENERATION_MODIFIED <= ?")
                args.add(generation.toString())
            }
        } else if (config.snapshotTimeMillis > 0L) {
            clauses.add("${MediaStore.Files.FileColumns.DATE_MODIFIED} <= ?")
            args.add((config.snapshotTimeMillis / 1000L).toString())
        }
        if (after != null) {
            clauses.add(
                "(${MediaStore.Files.FileColumns.DATE_MODIFIED} < ? OR " +
                    "(${MediaStore.Files.FileColumns.DATE_MODIFIED} = ? AND " +
                    "${MediaStore.Files.FileColumns._ID} < ?))",
            )
            args.add(after.modifiedSeconds.toString())
            args.add(after.modifiedSeconds.toString())
            args.add(after.id.toString())
        }
        return QuerySelection(
            selection = clauses.joinToString(" AND "),
            selectionArgs = args,
        )
    }

    /**
     * Reads one page of at most pageSize raw rows. On API 30+ it passes the limit through query
     * arguments; on older systems it appends LIMIT to the sort order. A null cursor throws
     * IllegalStateException, whereas the unpaged scans skip the volume.
     */
    @SuppressLint("Range")
    private fun queryMediaPage(
        context: Context,
        volumeName: String,
        query: QuerySelection,
        supportedExtensions: Set<String>,
        pageSize: Int,
    ): RawMediaPage {
        val projection = buildMediaProjection()
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.contentResolver.query(
                MediaStore.Files.getContentUri(volumeName),
                projection,
                buildPageQueryArgs(query, pageSize),
                null,
            )
        } else {
            context.contentResolver.query(
                MediaStore.Files.getContentUri(volumeName),
                projection,
                query.selection,
                query.selectionArgs.toTypedArray(),
                buildLegacyPageSortOrder(pageSize),
            )
        } ?: throw IllegalStateException("MediaStore query returned null for volume=$volumeName")

        val items = mutableListOf<BackupMediaItem>()
        val rawRowCount: Int
        val nextKey: PageCursorKey?
        cursor.use { c ->
            val columns = BackupMediaColumnIndexes.from(c)
            val stats = ScanFilterStats()
            var rowCount = 0
            var lastKey: PageCursorKey? = null
            // The row counter also stops reading after pageSize rows, whatever the cursor holds.
            while (rowCount < pageSize && c.moveToNext()) {
                rowCount += 1
                // The key is taken from every raw row before filtering, so the next page continues
                // after rejected rows too.
                lastKey = PageCursorKey(
                    modifiedSeconds = c.getLong(columns.dateModified),
                    id = c.getLong(columns.id),
                )
                c.toBackupMediaItem(columns, supportedExtensions, stats)?.let(items::add)
            }
            rawRowCount = rowCount
            nextKey = lastKey
        }
        return RawMediaPage(
            items = items,
            nextKey = nextKey,
            hasMoreRawRows = rawRowCount == pageSize,
        )
    }

    /**
     * Packs selection, arguments, the fixed sort order and the limit into a ContentResolver
     * query-argument Bundle for the API 30+ path.
     */
    internal fun buildPageQueryArgs(
        selection: QuerySelection,
        pageSize: Int,
    ): android.os.Bundle = android.os.Bundle().apply {
        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection.selection)
        putStringArray(
            ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
            selection.selectionArgs.toTypedArray(),
        )
        putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, PAGE_SORT_ORDER)
        putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
    }

    /**
     * pageSize is an Int, so the appended limit text is only digits.
     */
    internal fun buildLegacyPageSortOrder(pageSize: Int): String = "$PAGE_SORT_ORDER LIMIT $pageSize"

    /**
     * Uses the same version test that queryMediaPage uses to choose between the Bundle query and
     * the sort-order LIMIT.
     */
    internal fun usesStructuredPageQuery(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Applies its checks in order and counts each rejected row under the first check it fails, so
     * rows equals accepted plus all reject counters.
     */
    private fun android.database.Cursor.toBackupMediaItem(
        indexes: BackupMediaColumnIndexes,
        supportedExtensions: Set<String>,
        stats: ScanFilterStats,
    ): BackupMediaItem? {
        stats.rows += 1
        val path = getString(indexes.data)
        if (path.isNullOrBlank()) {
            stats.emptyPath += 1
            return null
        }
        val splitIndex = path.lastIndexOf('/')
        // Rejects "/photo.jpg" (slash at index 0) and "/a/b/" (slash at the last index).
        if (splitIndex <= 0 || splitIndex >= path.length - 1) {
            stats.invalidParent += 1
            return null
        }
        val parentPath = path.substring(0, splitIndex)
        val displayName = path.substring(splitIndex + 1)
        // Takes the last segment of the parent path, for example "a" for "/a/b.jpg"; a parent path
        // without a slash is used whole.
        val parentName = parentPath.substringAfterLast('/', missingDelimiterValue = parentPath)
        // Only the file name and its immediate parent are checked: "/a/.thumbs/x.jpg" is rejected,
        // but "/a/.c/d/x.jpg" passes.
        if (displayName.startsWith(".") || parentName.startsWith(".")) {
            stats.hidden += 1
            return null
        }
        // "IMG.JPG" gives "jpg". A name with no dot gives "", which is rejected unless the
        // supported set is empty.
        val extension = displayName
            .substringAfterLast('.', missingDelimiterValue = "")
            .lowercase(Locale.ROOT)
        // An empty supported set accepts every extension.
        if (supportedExtensions.isNotEmpty() && extension !in supportedExtensions) {
            stats.unsupportedExtension += 1
            return null
        }
        val mediaType = getInt(indexes.mediaType)
        val sizeBytes = getLong(indexes.size)
        val isVideo = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        // Videos under 4096 bytes are dropped; images of any size that the query let through
        // (above zero) are kept.
        if (isVideo && sizeBytes < 4096L) {
            stats.tinyVideo += 1
            return null
        }
        stats.accepted += 1
        return BackupMediaItem(
            mediaStoreId = getString(indexes.id),
            absolutePath = path,
            displayName = getString(indexes.displayName),
            sizeBytes = sizeBytes,
            createdAtMillis = getLong(indexes.dateAdded) * 1000L,
            modifiedAtMillis = getLong(indexes.dateModified) * 1000L,
            generationModified = getLongOrZero(indexes.generationModified),
            isVideo = isVideo,
            parentPath = parentPath,
            parentName = parentName,
        )
    }

    /**
     * Returns 0 when the column is absent (index -1, as before API 30) or the value is null.
     */
    private fun android.database.Cursor.getLongOrZero(index: Int): Long {
        return if (index < 0 || isNull(index)) {
            0L
        } else {
            getLong(index)
        }
    }

    /**
     * SQL WHERE text with ? placeholders, and its arguments in placeholder order.
     */
    internal data class QuerySelection(
        val selection: String,
        val selectionArgs: List<String>,
    )

    /**
     * Position of a row in DATE_MODIFIED DESC, _ID DESC order, with the modified time in seconds.
     */
    internal data class PageCursorKey(
        val modifiedSeconds: Long,
        val id: Long,
    )

    /**
     * items holds only accepted rows; nextKey and hasMoreRawRows describe all raw rows read,
     * filtered or not.
     */
    internal data class RawMediaPage(
        val items: List<BackupMediaItem>,
        val nextKey: PageCursorKey?,
        val hasMoreRawRows: Boolean,
    )

    /**
     * Required columns use getColumnIndexOrThrow, so a missing one throws
     * IllegalArgumentException; the generation column gets -1 when it is absent.
     */
    internal data class BackupMediaColumnIndexes(
        val id: Int,
        val data: Int,
        val mediaType: Int,
        val displayName: Int,
        val dateAdded: Int,
        val dateModified: Int,
        val size: Int,
        val generationModified: Int,
    ) {
        companion object {
            fun from(cursor: android.database.Cursor): BackupMediaColumnIndexes {
                return BackupMediaColumnIndexes(
                    id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID),
                    data = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA),
                    mediaType = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE),
                    displayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME),
                    dateAdded = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED),
                    dateModified = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED),
                    size = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE),
                    generationModified = cursor.getColumnIndex(
                        MediaStore.Files.FileColumns.GENERATION_MODIFIED,
                    ),
                )
            }
        }
    }

    /**
     * Mutable counters, one set per cursor, written only to the debug log.
     */
    internal data class ScanFilterStats(
        var rows: Int = 0,
        var emptyPath: Int = 0,
        var invalidParent: Int = 0,
        var hidden: Int = 0,
        var unsupportedExtension: Int = 0,
        var tinyVideo: Int = 0,
        var accepted: Int = 0,
    ) {
        fun toLogString(): String {
            return "rows=$rows accepted=$accepted emptyPath=$emptyPath invalidParent=$invalidParent hidden=$hidden unsupportedExtension=$unsupportedExtension tinyVideo=$tinyVideo"
        }
    }

    companion object {
        private const val COLUMN_BUCKET_ID: String = "bucket_id"
        private const val COLUMN_GENERATION_MODIFIED: String = "generation_modified"
        /**
         * The _ID tiebreak gives a total order, so keyset paging neither skips nor repeats rows
         * that share a modified second.
         */
        private const val PAGE_SORT_ORDER: String =
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC, ${MediaStore.Files.FileColumns._ID} DESC"
        private const val PREFIX: String = "[BackupPerfDebug]"
        private const val TAG: String = "BackupPerfDebug"
    }
}
