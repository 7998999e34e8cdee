/*
 * Finds still images and videos that belong together by reading a pair identifier from each file.
 * An image is matched to a video that shares its identifier, motion type and parent folder.
 * matchSource probes one file, first through metadata and then through signatures in the file's
 * last bytes. matchSources and matchSourcesBatched run that probe over a list, and the batched
 * form checks for cancellation between batches. groupPairs turns the probe results into
 * image-video pairs, which the resolve methods wrap in MotionPhotoPairResult.
 */
package unnamed

import unnamed.LocalMediaType as MediaType

import java.io.File
import java.io.RandomAccessFile
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.math.min
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.yield

class MotionPhotoScanner {
    private val nasProbe = MotionPhotoReader

    suspend fun matchSourcesBatched(
        sources: ArrayList<MotionPhotoSource>,
        batchSize: Int,
    ): List<Pair<MotionPhotoSource, MotionPhotoSource>> {
        // A zero or negative batch size throws IllegalArgumentException here; with zero, toIndex
        // would never advance and the loop would not end.
        require(batchSize > 0) { "batchSize must be positive" }
        if (sources.isEmpty()) {
            return emptyList()
        }

        val sourceMatches = ArrayList<PairPart>()
        var fromIndex = 0
        while (fromIndex < sources.size) {
            // Throws CancellationException if the coroutine was cancelled, so a cancelled scan
            // stops at a batch boundary.
            coroutineContext.ensureActive()
            // For example, 250 sources with batchSize 100 give the ranges 0–100, 100–200 and
            // 200–250.
            val toIndex = min(fromIndex + batchSize, sources.size)
            sources.subList(fromIndex, toIndex).forEach { source ->
                matchSource(source, null)?.let(sourceMatches::add)
            }
            // Let other coroutines run between batches.
            yield()
            fromIndex = toIndex
        }
        return groupPairs(sourceMatches, sources)
    }

    /** Pairs stills with their videos; [listener] hears (source, hit, elapsed ms) for every source. */
    fun resolvePairs(sources: List<MotionPhotoSource>, listener: TriFunction<Any?, Any?, Any?, Any?>?): List<MotionPhotoPairResult> =
        matchSources(ArrayList(sources), listener?.let { l -> { source, hit, ms -> l.invoke(source, hit, ms); Unit } })
            .map { MotionPhotoPairResult(it.first, it.second) }

    /** [resolvePairs] in batches of [batchSize], letting other coroutines run between them. */
    suspend fun resolvePairsAsync(sources: List<MotionPhotoSource>, batchSize: Int): List<MotionPhotoPairResult> =
        matchSourcesBatched(ArrayList(sources), batchSize).map { MotionPhotoPairResult(it.first, it.second) }

    fun matchSources(
        sources: ArrayList<MotionPhotoSource>,
        onResult: ((MotionPhotoSource, Boolean, Long) -> Unit)?,
    ): List<Pair<MotionPhotoSource, MotionPhotoSource>> {
        if (sources.isEmpty()) {
            return emptyList()
        }

        val sourceMatches = ArrayList<PairPart>()
        sources.forEach { source ->
            val sourceMatch = matchSource(source, onResult)
            if (sourceMatch != null) {
                sourceMatches += sourceMatch
            }
        }
        return groupPairs(sourceMatches, sources)
    }

    private fun groupPairs(
        matches: List<PairPart>,
        sources: List<MotionPhotoSource>,
    ): List<Pair<MotionPhotoSource, MotionPhotoSource>> {
        // Only video matches are indexed by key; several videos can share one key and are kept in
        // match order.
        val videoKeys = matches.asSequence()
            .filter { it.source.mediaType == MediaType.VIDEO }
            .groupBy { it.key }
        // Matches are looked up by media id, or by path when the id is null; if two matches share
        // a lookup value, the later one wins.
        val matchesById = matches.associateBy { it.source.mediaId ?: it.source.mediaPath }
        val pairedPaths = HashSet<String>()
        // Images are taken in source order, so when two images share a key, the earlier one claims
        // the first free video.
        return sources.asSequence()
            .filter { it.mediaType == MediaType.IMAGE }
            .mapNotNull { image ->
                val imageMatch = matchesById[image.mediaId ?: image.mediaPath] ?: return@mapNotNull null
                // HashSet.add returns false for a path already used, so each video pairs with at
                // most one image; an image whose key has no free video is dropped.
                val matchedVideo = videoKeys[imageMatch.key]
                    ?.firstOrNull { pairedPaths.add(it.source.mediaPath) }
                    ?: return@mapNotNull null
                image to matchedVideo.source
            }
            .toList()
    }

    private fun matchSource(
        source: MotionPhotoSource,
        onResult: ((MotionPhotoSource, Boolean, Long) -> Unit)?,
    ): PairPart? {
        // The elapsed time covers the whole probe, misses included, and is reported to onResult.
        val startMs = System.currentTimeMillis()
        // A path that is missing or is not a regular file gives a ProbeResult built with no
        // arguments.
        val file = File(source.mediaPath).takeIf { it.isFile }
        val probe = if (file == null) {
            ProbeResult()
        } else {
            // An identifier found in metadata takes priority over the tail scan and is passed
            // without a motion type.
            val embeddedIdentifier = MotionPhotoReader.findIdentifierInMetadata(source, file)
            if (embeddedIdentifier != null) {
                ProbeResult(embeddedIdentifier)
            } else {
                val extension = file.extension.lowercase(Locale.ROOT)
                val supported = when (source.mediaType) {
                    MediaType.IMAGE -> MotionPhotoReader.IMAGE_EXTENSIONS.contains(extension)
                    MediaType.VIDEO -> extension == "mp4"
                }
                if (!supported) {
                    ProbeResult()
                } else {
                    // The pair id sits between two markers in the last bytes of the file.
                    val pairId = runCatching {
                        RandomAccessFile(file, "r").use { raf ->
                            val tailSize = min(64L, raf.length()).toInt()
                            if (tailSize <= 0) {
                                return@use null
                            }
                            val tail = ByteArray(tailSize)
                            raf.seek(raf.length() - tailSize)
                            raf.readFully(tail)
                            val prefix = MotionPhotoReader.ALBUM_SIGNATURE
                            val prefixIndex = with(MotionPhotoReader) { tail.indexOfBytes(prefix, 0) }
                            if (prefixIndex < 0) {
                                return@use null
                            }
                            // For example, a prefix found at index 10 with size 5 and an end
                            // marker at 27 give id bytes 15 to 26. A missing marker returns -1,
                            // and a marker right after the prefix returns idStart; both fail the
                            // check below.
                            val idStart = prefixIndex + prefix.size
                            val idEnd = with(MotionPhotoReader) { tail.indexOfBytes(MARKER_SIGNATURE, idStart) }
                            if (idEnd <= idStart) {
                                return@use null
                            }
                            val id = String(tail.copyOfRange(idStart, idEnd), Charsets.UTF_8)
                            // Blank ids and one fixed id value are treated as no id.
                            if (id.isBlank() || id == "motionphoto00010000000000000") null else id
                        }
                    }.getOrNull()
                    if (pairId == null) {
                        ProbeResult()
                    } else {
                        ProbeResult(pairId, MotionType.VIVO_PAIR)
                    }
                }
            }
        }
        val identifier = probe.pairIdentifier
        // Reported for every source, hit or miss, before the early return.
        onResult?.invoke(source, identifier != null, System.currentTimeMillis() - startMs)
        if (identifier == null) {
            return null
        }
        // The parent folder path, or an empty string when there is none, is part of the key, so
        // stills and videos in different folders never pair.
        val scope = File(source.mediaPath).parent.orEmpty()
        return PairPart(
            source = source,
            key = PairKey(
                scope = scope,
                identifier = identifier,
                motionType = probe.motionType,
            ),
        )
    }

    private data class PairPart(val source: MotionPhotoSource, val key: PairKey)

    /**
     * Two parts match only when folder, identifier and motion type are all equal, by data-class
     * equality.
     */
    private data class PairKey(
        val scope: String,
        val identifier: String,
        val motionType: MotionType,
    )
}
