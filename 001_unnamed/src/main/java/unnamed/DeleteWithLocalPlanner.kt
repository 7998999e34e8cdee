/*
 * Decides how a delete, recycle or permanent delete of remote gallery records is carried out: as a
 * remote action alone, or together with deleting matching media on the device. When the feature
 * gate is on, planDeleteWithLocal fetches remote hashes, converts the remote records to local
 * records and narrows them to candidates. It then hashes those candidates and matches each remote
 * record to local media by hash, with fallbacks for videos by file name and then by capture time.
 * Each matched record, plus any sidecar paired with it, becomes a content URI target handed to the
 * shared deleteCoordinator. If any step yields nothing, the plan is null and the caller gets a
 * remote-only outcome.
 */
package unnamed

import android.net.Uri
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail.PhotoInfo
import com.welririx.trimphotolib.bean.SimpleMediaInfo
import kotlin.math.abs

/**
 * The only state kept between calls is deleteCoordinator; each plan call builds its maps afresh
 * from its arguments.
 */
class DeleteWithLocalPlanner(
    private val preferenceRepository: FeatureGate,
    private val localMediaRepository: MediaConverter,
    private val hashRepository: IdsResolver,
    private val localHashRepository: HashProviderHolder,
) {
    /**
     * Maps an image's mediaId to the mediaId of the record that must be deleted with it; matched
     * images are looked up here one by one.
     */
    data class DynamicPhotoPairs(
        val sidecarRecordIdByImageId: Map<String, String>,
    )

    /**
     * Data class equality makes a match need the exact, case-sensitive name and the exact byte
     * size.
     */
    data class DynamicPhotoCandidateKey(
        val fileName: String,
        val fileSize: Long,
    )

    /**
     * A remote duration below 10,000 may be in seconds, so it is also read times 1,000; a local
     * duration within 1,500 ms of either reading matches. Example: local 5,200 and remote 5 give
     * the readings 5 and 5,000, and 5,200 minus 5,000 is 200, so they match. Remote 12,000 is only
     * read as milliseconds, so local 12,900 matches (900) but 14,000 does not (2,000).
     */
    internal fun matchesDurationHint(localDurationMs: Long, remoteDurationMs: Long): Boolean {
        /**
         * An unknown duration on either side (zero or negative) never rules a record out.
         */
        if (localDurationMs <= 0L || remoteDurationMs <= 0L) return true
        // Short remote durations may be given in seconds instead of milliseconds.
        val variants = buildList {
            add(remoteDurationMs)
            if (remoteDurationMs < 10_000L) {
                add(remoteDurationMs * 1_000L)
            }
        }.distinct()
        return variants.any { candidate ->
            abs(localDurationMs - candidate) <= 1_500L
        }
    }

    /**
     * One coordinator instance is reused for every request this planner builds.
     */
    private val deleteCoordinator = GalleryRequestHolder(null)

    private suspend fun planDeleteWithLocal(remoteRecords: List<PhotoInfo>): GalleryLocalDeleteRequest? {
        if (remoteRecords.isEmpty()) {
            return null
        }
        val ids = remoteRecords.map { it.id }
            .takeIf { it.isNotEmpty() }
            ?: return null
        // The result is keyed by the remote id as a string; each remote record is later looked up
        // with id.toString().
        val remoteHashes = hashRepository.resolve(Ids(ids))
        if (remoteHashes.isEmpty()) {
            TrimLogger.getInstance().v(
                "GalleryDeleteWithLocalPlanner",
                "[delete_with_local] planner_skip reason=no_remote_hashes remoteIds=$ids",
            )
            return null
        }
        val localRecords = localMediaRepository.convertList(remoteRecords)
        if (localRecords.isEmpty()) {
            TrimLogger.getInstance().v(
                "GalleryDeleteWithLocalPlanner",
                "[delete_with_local] planner_skip reason=no_local_records remoteIds=$ids",
            )
            return null
        }
        // Only candidates get local hashes and take part in the name and time fallbacks.
        val candidateRecords = buildLocalCandidates(
            remoteRecords = remoteRecords,
            localRecords = localRecords,
        )
        if (candidateRecords.isEmpty()) {
            TrimLogger.getInstance().v(
                "GalleryDeleteWithLocalPlanner",
                "[delete_with_local] planner_skip reason=no_candidate_local_records " +
                    "remoteIds=$ids localRecordIds=${localRecords.map { it.mediaId }}",
            )
            return null
        }
        // The lookup starts from every converted local record, not just the candidates, so a
        // pairing can reach a sidecar that failed the candidate filter; putIfAbsent keeps the
        // converted record when a dynamic-photo record shares its mediaId.
        val candidateRecordById = localRecords.associateBy { it.mediaId }.toMutableMap()
        buildDynamicPhotoImageCandidates(remoteRecords, candidateRecords).forEach { record ->
            candidateRecordById.putIfAbsent(record.mediaId, record)
        }
        // Pairing runs over the whole lookup, including the records added from
        // buildDynamicPhotoImageCandidates.
        val dynamicPhotoPairs = buildDynamicPhotoPairs(
            localRecords = candidateRecordById.values.toList(),
        )
        // Those added records and non-candidates get no hash, so only candidates can be
        // hash-matched.
        val localHashesByMediaId = resolveLocalHashes(
            localRecords = candidateRecords,
        )
        TrimLogger.getInstance().v(
            "GalleryDeleteWithLocalPlanner",
            "[delete_with_local] planner_inputs " +
                "remoteIds=$ids " +
                "localRecordCount=${localRecords.size} " +
                "candidateCount=${candidateRecords.size} " +
                "localHashCount=${localHashesByMediaId.size}",
        )
        // Keyed by content URI string, so a record reached twice becomes one target, for example
        // through two remote records or as both a match and a sidecar; insertion order is match
        // order.
        val localRecordById = linkedMapOf<String, GalleryRequestHolder.Target>()
        // Holds one SimpleMediaInfo per target record, keyed by mediaId, and becomes the request's
        // previewMedia.
        val localDynamicPhotosToDeleteById = linkedMapOf<String, SimpleMediaInfo>()

        remoteRecords.forEach { remoteRecord ->
            val remoteId = remoteRecord.id.toString()
            // Remote hashes are trimmed and blanks dropped. A remote record with no usable hash
            // gets no match at all, so the fallbacks below run only after a hash lookup found
            // nothing.
            val remoteHashSet = remoteHashes[remoteId]?.asSequence()
                ?.map { hash -> hash.trim() }
                ?.filter { hash -> hash.isNotEmpty() }
                ?.toSet()
                .orEmpty()
            val matchedRecords: List<LocalMediaRecord> = if (remoteHashSet.isEmpty()) {
                emptyList()
            } else {
                // Every candidate whose hash is in the remote set matches, so one remote record
                // can match several local copies.
                val hashMatchedRecords = localHashesByMediaId.asSequence()
                    .filter { (_, localHash) -> localHash in remoteHashSet }
                    .mapNotNull { (mediaId, _) -> candidateRecordById[mediaId] }
                    .distinctBy { record -> record.mediaId }
                    .toList()
                if (hashMatchedRecords.isNotEmpty()) {
                    TrimLogger.getInstance().v(
                        "GalleryDeleteWithLocalPlanner",
                        "[delete_with_local] planner_hash_match remoteId=$remoteId " +
                            "matchedLocalIds=${hashMatchedRecords.map { record -> record.mediaId }}",
                    )
                    hashMatchedRecords
                } else {
                    // File-name fallback, for videos only: exactly one candidate video must have
                    // the remote file name, ignoring case, so two same-named videos give null
                    // here. A positive remote duration must also pass matchesDurationHint.
                    val titleMatchedRecord = if (remoteRecord.mediaTypeOf() == LocalMediaType.VIDEO) {
                        remoteRecord.fileName
                            ?.takeIf { it.isNotBlank() }
                            ?.let { fileName ->
                                candidateRecords.asSequence()
                                    .filter { localRecord ->
                                        localRecord.mediaType == LocalMediaType.VIDEO &&
                                            localRecord.displayName.equals(fileName, ignoreCase = true)
                                    }
                                    .singleOrNull()
                                    ?.takeIf { localRecord ->
                                        remoteRecord.mediaDuration
                                            .takeIf { it > 0L }
                                            ?.let { remoteDurationMs ->
                                                matchesDurationHint(localRecord.durationMs, remoteDurationMs)
                                            }
                                            ?: true
                                    }
                            }
                    } else {
                        null
                    }
                    val fallbackRecord = if (titleMatchedRecord != null) {
                        titleMatchedRecord
                    } else if (remoteRecord.mediaTypeOf() != LocalMediaType.VIDEO) {
                        // Non-videos with no hash match end here with no match.
                        null
                    } else {
                        // The capture time comes from photoDateTime, else from dateTime; an
                        // exception while parsing gives null, which skips this fallback.
                        val remoteTakenAtMs = runCatching {
                            val photoDateTime = remoteRecord.photoDateTime?.takeIf { it.isNotBlank() }
                            if (photoDateTime != null) {
                                DateTimeUtils.parseExifToMillis(photoDateTime)
                            } else {
                                remoteRecord.dateTime
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let { dateTime -> DateTimeUtils.parseExifToMillis(dateTime) }
                            }
                        }.getOrNull()
                        // Time fallback: the remote video must match exactly one candidate video
                        // that passes the duration check and lies within 2,000 ms of the remote
                        // time.
                        remoteTakenAtMs?.let { takenAtMs ->
                            candidateRecords.asSequence()
                                .filter { localRecord ->
                                    localRecord.mediaType == LocalMediaType.VIDEO &&
                                        remoteRecord.mediaDuration
                                            .takeIf { it > 0L }
                                            ?.let { remoteDurationMs ->
                                                matchesDurationHint(localRecord.durationMs, remoteDurationMs)
                                            }
                                            ?: true
                                }
                                .filter { localRecord ->
                                    val localTakenAtMs = localRecord.dateTakenMs.takeIf { t -> t > 0L }
                                        ?: localRecord.dateModifiedMs
                                    // The local time is dateTakenMs, or dateModifiedMs when that
                                    // is not positive. Example: remote 10,000 against local 11,500
                                    // differs by 1,500 and matches; local 12,500 does not.
                                    abs(localTakenAtMs - takenAtMs) <= 2_000L
                                }
                                .singleOrNull()
                        }
                    }
                    if (fallbackRecord != null) {
                        TrimLogger.getInstance().v(
                            "GalleryDeleteWithLocalPlanner",
                            "[delete_with_local] planner_fallback_match remoteId=$remoteId " +
                                "matchedLocalId=${fallbackRecord.mediaId}",
                        )
                    } else {
                        TrimLogger.getInstance().v(
                            "GalleryDeleteWithLocalPlanner",
                            "[delete_with_local] planner_match_miss remoteId=$remoteId",
                        )
                    }
                    fallbackRecord?.let { listOf(it) } ?: emptyList()
                }
            }
            // Each matched record is added, followed by its paired sidecar when the pairing map
            // names one and the lookup holds it.
            matchedRecords.takeIf { it.isNotEmpty() }?.also { records ->
                TrimLogger.getInstance().v(
                    "GalleryDeleteWithLocalPlanner",
                    "[delete_with_local] planner_match remoteId=${remoteRecord.id} " +
                        "matchedLocalIds=${records.map { it.mediaId }}",
                )
                records.forEach { imageRecord ->
                    addDeleteTarget(
                        requests = localRecordById,
                        replicaInfoMap = localDynamicPhotosToDeleteById,
                        record = imageRecord,
                    )
                    // A dynamic photo's sidecar record is deleted together with its image.
                    dynamicPhotoPairs.sidecarRecordIdByImageId[imageRecord.mediaId]
                        ?.let(candidateRecordById::get)
                        ?.also { sidecarRecord ->
                            addDeleteTarget(
                                requests = localRecordById,
                                replicaInfoMap = localDynamicPhotosToDeleteById,
                                record = sidecarRecord,
                            )
                        }
                }
            }
        }

        // Reached when no remote record matched, or when no matched record had a numeric mediaId.
        if (localRecordById.isEmpty()) {
            TrimLogger.getInstance().v(
                "GalleryDeleteWithLocalPlanner",
                "[delete_with_local] planner_skip reason=no_delete_targets remoteIds=$ids",
            )
            return null
        }

        TrimLogger.getInstance().v(
            "GalleryDeleteWithLocalPlanner",
            "[delete_with_local] planner_request_ready " +
                "remoteIds=$ids " +
                "targetCount=${localRecordById.size} " +
                "targetMediaIds=${localRecordById.values.map { it.mediaId }}",
        )

        // The targets' own mediaIds are passed as the expected ids, with an empty hash map and a
        // DELETE action.
        return GalleryLocalDeleteRequest(
            request = deleteCoordinator.plan(
                records = localRecordById.values.toList(),
                expectedRecordIds = localRecordById.values.map { it.mediaId },
                localHashesByMediaId = emptyMap(),
                action = GalleryRequestHolder.Action.DELETE,
            ),
            previewMedia = localDynamicPhotosToDeleteById.values.toList(),
        )
    }

    /**
     * The remote action is Delete(ids) on every path; only whether a local delete is attached
     * changes. ids is passed through as given and is not compared with remoteRecords.
     */
    suspend fun planDeleteItem(ids: Ids, remoteRecords: List<PhotoInfo>): DeleteOutcome {
        if (!preferenceRepository.isEnabled()) {
            return DeleteOutcome.DirectRemoteDelete(
                remoteAction = RemoteDeleteAction.Delete(ids),
            )
        }
        // A null plan, meaning some input was empty or nothing matched, leaves the remote action
        // on its own.
        planDeleteWithLocal(remoteRecords)?.let { localDeleteRequest ->
            return DeleteOutcome.RequireLocalDelete(
                remoteAction = RemoteDeleteAction.Delete(ids),
                localDelete = localDeleteRequest,
            )
        }
        return DeleteOutcome.DirectRemoteDelete(
            remoteAction = RemoteDeleteAction.Delete(ids),
        )
    }

    /**
     * Same branches as planDeleteItem, with a Recycle remote action.
     */
    suspend fun planRemoveItem(ids: Ids, remoteRecords: List<PhotoInfo>): DeleteOutcome {
        if (!preferenceRepository.isEnabled()) {
            return DeleteOutcome.DirectRemoteDelete(
                remoteAction = RemoteDeleteAction.Recycle(ids),
            )
        }
        planDeleteWithLocal(remoteRecords)?.let { localDeleteRequest ->
            return DeleteOutcome.RequireLocalDelete(
                remoteAction = RemoteDeleteAction.Recycle(ids),
                localDelete = localDeleteRequest,
            )
        }
        return DeleteOutcome.DirectRemoteDelete(
            remoteAction = RemoteDeleteAction.Recycle(ids),
        )
    }

    /**
     * Same flow as planDeleteItem, but with a DeleteComplete action.
     */
    suspend fun planTrashItem(ids: Ids, remoteRecords: List<PhotoInfo>): DeleteOutcome {
        // With the gate off, no hash or local lookup runs at all.
        if (!preferenceRepository.isEnabled()) {
            return DeleteOutcome.DirectRemoteDelete(
                remoteAction = RemoteDeleteAction.DeleteComplete(ids),
            )
        }
        planDeleteWithLocal(remoteRecords)?.let { localDeleteRequest ->
            return DeleteOutcome.RequireLocalDelete(
                remoteAction = RemoteDeleteAction.DeleteComplete(ids),
                localDelete = localDeleteRequest,
            )
        }
        return DeleteOutcome.DirectRemoteDelete(
            remoteAction = RemoteDeleteAction.DeleteComplete(ids),
        )
    }

    /**
     * Adds one record to both maps: a Target keyed by its URI and a preview entry keyed by its
     * mediaId.
     */
    private fun addDeleteTarget(
        requests: LinkedHashMap<String, GalleryRequestHolder.Target>,
        replicaInfoMap: LinkedHashMap<String, SimpleMediaInfo>,
        record: LocalMediaRecord,
    ) {
        // A record whose mediaId is not a decimal long is skipped without any log.
        val mediaIdLong = record.mediaId.toLongOrNull() ?: return
        val targetUri = when (record.mediaType) {
            LocalMediaType.IMAGE -> Uri.parse("content://media/external/images/media/$mediaIdLong")
            LocalMediaType.VIDEO -> Uri.parse("content://media/external/video/media/$mediaIdLong")
        }
        // putIfAbsent keeps the first Target built for a URI.
        requests.putIfAbsent(
            targetUri.toString(),
            GalleryRequestHolder.Target(
                mediaId = record.mediaId,
                uri = targetUri,
                mediaType = record.mediaType,
                displayName = record.displayName,
                path = record.path,
                sizeBytes = record.sizeBytes,
            ),
        )
        // The first record seen with a given mediaId supplies the preview entry.
        replicaInfoMap.putIfAbsent(
            record.mediaId,
            SimpleMediaInfo(
                id = record.mediaId,
                path = record.path,
                modifyStamp = record.dateModifiedMs,
            ),
        )
    }

    /**
     * Finds local records that look like the video part of a remote video, by name and size, and
     * expands each through localMediaRepository.convert. Every record it returns is kept, distinct
     * by mediaId.
     */
    private suspend fun buildDynamicPhotoImageCandidates(
        remoteRecords: List<PhotoInfo>,
        candidateRecords: List<LocalMediaRecord>,
    ): List<LocalMediaRecord> {
        // Only remote videos with both a name and a positive size give a key. The name is trimmed,
        // so a whitespace-only name becomes blank and is dropped. Example: a remote clip.mp4 of
        // 2048 bytes keys local records named clip.mp4 with sizeBytes 2048.
        val candidateKeys = remoteRecords.asSequence()
            .filter(PhotoInfo::isVideo)
            .mapNotNull { remoteVideo ->
                DynamicPhotoCandidateKey(
                    fileName = remoteVideo.parseFileName() ?: return@mapNotNull null,
                    fileSize = remoteVideo.parseFileSize() ?: return@mapNotNull null,
                )
            }
            .filter { key -> key.fileName.isNotBlank() }
            .toSet()
        // With no usable key, convert is never called.
        if (candidateKeys.isEmpty()) {
            return emptyList()
        }
        return buildList {
            // The local display name is compared untrimmed against the trimmed remote name.
            candidateRecords.asSequence()
                .filter { localRecord ->
                    DynamicPhotoCandidateKey(localRecord.displayName, localRecord.sizeBytes) in candidateKeys
                }
                .forEach { localRecord ->
                    addAll(localMediaRepository.convert(localRecord))
                }
        }.distinctBy(LocalMediaRecord::mediaId)
    }

    /**
     * The map is photoToVideoMap from LocalPictureRecognizer.pairSimilarSources, called on the
     * given records with a null second argument.
     */
    private fun buildDynamicPhotoPairs(localRecords: List<LocalMediaRecord>): DynamicPhotoPairs {
        return DynamicPhotoPairs(
            sidecarRecordIdByImageId = LocalPictureRecognizer.pairSimilarSources(localRecords, null).photoToVideoMap,
        )
    }

    /**
     * Keeps each local record that PhotoRecordMatcher accepts for at least one remote record.
     * Order is remote first, then local; a record accepted for several remote records appears
     * once, at its first position.
     */
    private fun buildLocalCandidates(
        remoteRecords: List<PhotoInfo>,
        localRecords: List<LocalMediaRecord>,
    ): List<LocalMediaRecord> {
        if (remoteRecords.isEmpty() || localRecords.isEmpty()) {
            return emptyList()
        }
        return remoteRecords.asSequence()
            .flatMap { remoteRecord ->
                localRecords.asSequence().filter { localRecord ->
                    PhotoRecordMatcher(this, remoteRecord)(localRecord)
                }
            }
            .toList()
            .distinctBy(LocalMediaRecord::mediaId)
    }

    /**
     * Looks up hashes in the room-backed cache first. Only items the cache lacks are sent to the
     * legacy provider, and legacy hits are copied into room. Returns mediaId to trimmed hash, with
     * blanks dropped.
     */
    private suspend fun resolveLocalHashes(
        localRecords: List<LocalMediaRecord>,
    ): Map<String, String> {
        if (localRecords.isEmpty()) {
            return emptyMap()
        }
        // A later record with the same mediaId replaces an earlier one. parentPath is everything
        // before the last slash and parentName is its last segment: /sdcard/DCIM/Camera/a.jpg
        // gives /sdcard/DCIM/Camera and Camera, and a path without a slash gives empty strings for
        // both.
        val itemsByMediaId = localRecords.associate { record ->
            record.mediaId to BackupMediaItem(
                mediaStoreId = record.mediaId,
                absolutePath = record.path,
                displayName = record.displayName,
                sizeBytes = record.sizeBytes,
                createdAtMillis = record.dateTakenMs,
                modifiedAtMillis = record.dateModifiedMs,
                generationModified = record.generationModified,
                isVideo = record.mediaType == LocalMediaType.VIDEO,
                parentPath = record.path.substringBeforeLast('/', ""),
                parentName = record.path.substringBeforeLast('/', "")
                    .substringAfterLast('/'),
            )
        }
        val items = itemsByMediaId.values.toList()
        val roomHashes = localHashRepository.cachedHashProvider(items)
        TrimLogger.getInstance().v(
            "GalleryComputedLocalHashRepository",
            "[delete_with_local] room_hash_result candidateCount=${items.size} roomHitCount=${roomHashes.size}",
        )
        // An item counts as cached when the cache map has its key, even if the stored hash is
        // blank. Such an item is not retried with the legacy provider and is dropped at the end.
        val missingItems = items.filter { item -> !roomHashes.containsKey(item) }
        val legacyHashes: Map<BackupMediaItem, String> = if (missingItems.isEmpty()) {
            emptyMap()
        } else {
            val found = localHashRepository.legacyHashProvider(missingItems)
                .mapNotNull { (item, hash) ->
                    val trimmedHash = hash?.trim().orEmpty()
                    // Null and blank legacy hashes are dropped before anything is saved to room.
                    if (trimmedHash.isEmpty()) null else item to trimmedHash
                }
                .toMap()
            if (found.isNotEmpty()) {
                TrimLogger.getInstance().v(
                    "GalleryComputedLocalHashRepository",
                    "[delete_with_local] legacy_mmkv_hash_hit missingCount=${missingItems.size} " +
                        "legacyHitCount=${found.size} hitMediaIds=${found.keys.map { it.mediaStoreId }}",
                )
                // Copy the legacy hits into the room store.
                localHashRepository.saveHashesToRoom(found)
                TrimLogger.getInstance().v(
                    "GalleryComputedLocalHashRepository",
                    "[delete_with_local] room_hash_warmed warmedCount=${found.size} " +
                        "warmedMediaIds=${found.keys.map { it.mediaStoreId }}",
                )
            } else {
                TrimLogger.getInstance().v(
                    "GalleryComputedLocalHashRepository",
                    "[delete_with_local] legacy_mmkv_hash_miss missingCount=${missingItems.size} " +
                        "missingMediaIds=${missingItems.map { it.mediaStoreId }}",
                )
            }
            found
        }
        // A room hash wins over a legacy one for the same item. Example: room holds " abc " and
        // legacy has nothing, giving abc for that mediaId.
        val recordHashes = itemsByMediaId.mapNotNull { (mediaId, item) ->
            val hash = (roomHashes[item] ?: legacyHashes[item] ?: "").trim()
            if (hash.isEmpty()) null else mediaId to hash
        }.toMap()
        TrimLogger.getInstance().v(
            "GalleryComputedLocalHashRepository",
            "[delete_with_local] resolved_local_hashes resolvedCount=${recordHashes.size} " +
                "resolvedMediaIds=${recordHashes.keys}",
        )
        return recordHashes
    }
}

/** The remote file name, or null when the server sent none. */
fun PhotoInfo.parseFileName(): String? = fileName?.trim()

/** Whether the remote record is a video (see mediaTypeOf). */
fun PhotoInfo.isVideo(): Boolean = mediaTypeOf() == LocalMediaType.VIDEO

/** The remote file size, or null when it is unknown (zero or less). */
fun PhotoInfo.parseFileSize(): Long? = fileSize.takeIf { it > 0L }
