/*
 * Prechecks a delete request against freshly read media versions. Each requested fingerprint whose
 * items all still match stays in readyRequest with its items and sizes, and every other
 * fingerprint is listed in the result's fingerprints. Versions are read on the IO dispatcher
 * before any grouping.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceVersionResolver(
    val versionReader: MediaStoreQuery,
) {
    suspend fun resolve(request: GalleryRequestHolder.DeleteRequest): ReleaseSpaceDeletePreflightResult {
        // Without readable versions nothing can be confirmed, so every group fails the check
        val currentVersions = runCatching {
            withContext(Dispatchers.IO) { versionReader.readVersions(request.items) }
        }.getOrElse {
            VersionReadLog.onFailure()
            emptyMap()
        }

        val ids = linkedSetOf<String>()
        val fps = linkedSetOf<String>()
        // Items without a fingerprint are grouped under their id, so a requested fingerprint can
        // also name a single item by id.
        val itemsByFingerprint = request.items.groupBy { item ->
            item.fingerprint ?: item.id
        }

        request.fingerprints.forEach { fingerprint ->
            val originals = itemsByFingerprint[fingerprint].orEmpty()
            // A requested fingerprint with no items counts as unmatched.
            val allMatched = originals.isNotEmpty() && originals.all { item ->
                matches(currentVersions, item)
            }
            if (allMatched) ids.add(fingerprint) else fps.add(fingerprint)
        }

        val filteredResetUris = request.items.filter { (it.fingerprint ?: it.id) in ids }
        val filteredSelected = request.fingerprints.filter { it in ids }
        val filteredSizes = request.sizes.filterKeys { it in ids }

        return ReleaseSpaceDeletePreflightResult(
            readyRequest = request.copy(
                items = filteredResetUris,
                fingerprints = filteredSelected,
                sizes = filteredSizes,
            ),
            fingerprints = fps,
        )
    }

    /**
     * An item matches only if the version read under "source:id" has the same source and a
     * positive size equal to the item's. After that, version numbers decide when both are
     * positive; otherwise the modified times must be equal and positive. For example, versions 5
     * and 7 fail even if their times agree.
     */
    private fun matches(
        currentVersions: Map<String, ReleaseSpaceMediaVersion>,
        item: GalleryRequestHolder.MediaItem,
    ): Boolean {
        val mediaVersion = currentVersions["${item.source}:${item.id}"] ?: return false
        if (mediaVersion.source != item.source) return false
        if (mediaVersion.size <= 0L) return false
        if (mediaVersion.size != item.size) return false
        if (item.version > 0 && mediaVersion.version > 0) return mediaVersion.version == item.version
        return item.modifiedTime > 0 && mediaVersion.modifiedTime == item.modifiedTime
    }
}
