/*
 * Splits a large image into a grid of 1024-pixel tiles, decodes tile regions and turns decoded
 * bitmaps into OpenGL textures. queueUpload keeps at most one pending upload per tile, preferring
 * a higher LOD and then a smaller priority distance. On the GL thread, processUploads deletes
 * textures that evictTiles queued and uploads at most four pending bitmaps per call, running
 * readyCallback while uploads remain. Tiles exist only after setViewport builds them; the per-tile
 * state lives in concurrent maps, and uploadQueue is guarded by synchronizing on itself.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.opengl.GLUtils
import android.util.Log
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import javax.microedition.khronos.opengles.GL10
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class TileManager {
    /**
     * Grid built by setViewport in row-major order; evict, upload and delete paths find tiles by
     * their "row_col" id.
     */
    val tiles = ArrayList<Tile>()
    val textureIds = ConcurrentHashMap<String, Int>()
    /**
     * At most one waiting upload per tile id; each value owns a bitmap reference that must be
     * released when the entry is dropped or replaced.
     */
    val pendingUploads = ConcurrentHashMap<String, PendingTileUpload>()
    /**
     * Minimum LOD an upload must reach to be accepted; when absent the incoming LOD is its own
     * floor, so this check rejects nothing.
     */
    val textureLods = ConcurrentHashMap<String, Int>()
    val loadingTiles = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Tile ids queued by evictTiles whose textures processUploads deletes.
     */
    val uploadQueue = ArrayList<String>()

    /**
     * Ids evictTiles never releases; an upload is marked visible when its id is here at enqueue
     * time.
     */
    var protectedTiles: List<String> = emptyList()
    val tileCounts = ConcurrentHashMap<String, Int>()
    val tileTimes = ConcurrentHashMap<String, Long>()
    /**
     * A tile without an entry queues with Double.MAX_VALUE and sorts last among uploads of equal
     * visibility.
     */
    val tilePriorities = ConcurrentHashMap<String, Double>()

    var lastRequestTime = 0L
    var viewWidth = 0
    var viewHeight = 0
    var zoomLimit = 60f
    var zoomScale = 1f
    var tileRows = 0
    var tileCols = 0
    var scaleHint = 0.0
    var rotationDegrees = 270.0
    var rotationRadians = Math.PI / 2

    val decoderPoolSize = 2
    val cpuCount = Runtime.getRuntime().availableProcessors()

    /**
     * At least four threads: 8 cores give 8, 2 cores give 4.
     */
    val loadExecutor = Executors.newFixedThreadPool(max(4, cpuCount))

    var sourceBitmap: Bitmap? = null
    val bitmapCache = BitmapCache()
    /**
     * When non-empty, decodeTile uses only these and never falls back to sourceBitmap.
     */
    var regionDecoders: ArrayList<DecoderWrapper>? = null
    var readyCallback: TileCallback? = null

    val staleTimeoutMs = 5000L
    val maxTextures = 40
    var lastCheckTime = 0L

    /**
     * Each decoder has its own lock, so one thread at a time decodes through it.
     */
    data class DecoderWrapper(
        val decoder: BitmapRegionDecoder,
        val lock: ReentrantLock = ReentrantLock(),
    )

    data class PendingTileUpload(
        val tileId: String,
        val bitmapRef: BitmapCache.CacheEntry,
        val lodLevel: Int,
        val priorityDist: Double,
        val visibleAtEnqueue: Boolean,
        val enqueuedAt: Long,
    )

    /**
     * Candidates are loaded tiles with a texture, oldest access first. Forced: the oldest
     * non-protected ones go until the count is at most maxTextures; with 45 candidates the 5
     * oldest go, and a protected tile among them is skipped so the next oldest goes instead, since
     * protected tiles stay in the count. Not forced: every non-protected tile idle longer than
     * staleTimeoutMs goes.
     */
    fun evictTiles(now: Long, force: Boolean) {
        val toRelease = mutableListOf<String>()
        val candidates = tiles.filter { it.loaded && it.textureId != 0 }
            .sortedBy { it.lastAccess }

        var currentCount = candidates.size
        for (tile in candidates) {
            if (tile.id in protectedTiles) continue
            val shouldEvict = if (force) {
                currentCount > maxTextures
            } else {
                val age = now - tile.lastAccess
                age > staleTimeoutMs
            }
            if (shouldEvict) {
                toRelease.add(tile.id)
                currentCount--
            }
        }
        /**
         * Textures are only queued here; deletion happens on the GL thread in processUploads. An
         * id queued twice is harmless because the second pass finds no texture id.
         */
        if (toRelease.isNotEmpty()) {
            synchronized(uploadQueue) {
                uploadQueue.addAll(toRelease)
            }
            readyCallback?.run()
        }
    }

    fun clearPendingUploads() {
        pendingUploads.values.forEach { it.bitmapRef.release() }
        pendingUploads.clear()
    }

    /**
     * The caller hands over bitmapRef: it is either stored in pendingUploads or released here. A
     * tile showing LOD 1 rejects LOD 0 and 1 but accepts LOD 2; a floor of 2 in textureLods
     * rejects LOD 1 even on an empty tile.
     */
    fun queueUpload(tile: Tile, bitmapRef: BitmapCache.CacheEntry, lodLevel: Int) {
        val tileId = tile.id
        val currentLod = if (tile.loaded && tile.textureId != 0) {
            tile.lod
        } else {
            -1
        }
        val acceptedLod = textureLods[tileId] ?: lodLevel
        if (lodLevel < acceptedLod || currentLod > lodLevel || (currentLod == lodLevel && tile.textureId != 0)) {
            bitmapRef.release()
            return
        }

        val upload = PendingTileUpload(
            tileId = tileId,
            bitmapRef = bitmapRef,
            lodLevel = lodLevel,
            priorityDist = tilePriorities[tileId] ?: Double.MAX_VALUE,
            visibleAtEnqueue = tileId in protectedTiles,
            enqueuedAt = System.currentTimeMillis(),
        )
        // compute is atomic per key, so concurrent calls for one tile settle on one entry: higher
        // LOD wins, then smaller priorityDist, and on a full tie the earlier entry stays; the
        // loser's reference is released.
        pendingUploads.compute(tileId) { _, existing ->
            when {
                existing == null -> upload
                upload.lodLevel > existing.lodLevel -> {
                    existing.bitmapRef.release()
                    upload
                }

                upload.lodLevel < existing.lodLevel -> {
                    bitmapRef.release()
                    existing
                }

                upload.priorityDist < existing.priorityDist -> {
                    existing.bitmapRef.release()
                    upload
                }

                upload.priorityDist > existing.priorityDist -> {
                    bitmapRef.release()
                    existing
                }

                else -> {
                    bitmapRef.release()
                    existing
                }
            }
        }
    }

    /**
     * highPriority decodes at half resolution (inSampleSize 2) in the decoder path.
     */
    fun decodeTile(tile: Tile, highPriority: Boolean): Bitmap? {
        val rect = tile.rect
        val decoders = regionDecoders
        var tileBitmap: Bitmap? = null

        // 策略 1: 优先使用原图解码器池
        if (!decoders.isNullOrEmpty()) {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.RGB_565
                inSampleSize = if (highPriority) 2 else 1
            }

            // 尝试获取空闲解码器
            for (wrapper in decoders) {
                // tryLock never blocks, so busy decoders are passed over; a throw or null result
                // moves on to the next decoder, and finally unlocks even when returning.
                if (wrapper.lock.tryLock()) {
                    try {
                        tileBitmap = wrapper.decoder.decodeRegion(rect, options)
                        if (tileBitmap != null) {
                            return tileBitmap!!
                        }
                    } catch (e: Throwable) {
                    } finally {
                        wrapper.lock.unlock()
                    }
                }
            }

            // 如果所有解码器繁忙，基于哈希阻塞等待其中一个
            val wrapper = decoders[Math.floorMod(tile.hashCode(), decoders.size)]
            // floorMod keeps the index non-negative: hash -5 with 2 decoders picks index 1. This
            // lock blocks until that decoder is free.
            wrapper.lock.lock()
            try {
                tileBitmap = wrapper.decoder.decodeRegion(rect, options)
            } catch (e: Throwable) { // 捕获所有异常
            } finally {
                wrapper.lock.unlock()
            }
            // A high-priority request already used inSampleSize 2, so only a full-size failure
            // gets this retry; a null here is returned without trying sourceBitmap.
            if (tileBitmap == null && !highPriority) {
                // 原尺寸解码失败时，以 inSampleSize=2 再试一次
                options.inSampleSize = 2
                wrapper.lock.lock()
                try {
                    tileBitmap = wrapper.decoder.decodeRegion(rect, options)
                } catch (e: Throwable) { // 捕获所有异常
                } finally {
                    wrapper.lock.unlock()
                }
            }
            return tileBitmap
        }

        // 策略 2: 回退到源 Bitmap（如果 BitmapRegionDecoder 不可用）
        sourceBitmap?.let { src ->
            val bitmap = Bitmap.createBitmap(
                src,
                rect.left,
                rect.top,
                rect.width(),
                rect.height(),
            )
            // The converted copy matches the decoder path's RGB_565. The original is recycled only
            // after the copy succeeds, and never when it is the shared source itself.
            return if (bitmap.config != Bitmap.Config.RGB_565) {
                try {
                    val converted = bitmap.copy(Bitmap.Config.RGB_565, false) ?: return bitmap
                    if (bitmap !== src) bitmap.recycle() // 回收原始 Config Bitmap
                    converted
                } catch (e: Throwable) {
                    bitmap
                } // 转换失败，返回原始 Config Bitmap
            } else {
                bitmap
            }
        }

        return null // 都没有，无法解码
    }

    /**
     * Tiles are 1024 pixels, the last row and column trimmed to the view: 2500x1500 gives 3
     * columns and 2 rows, the last column spanning 2048 to 2500. A zero width or height gives an
     * empty grid.
     */
    fun setViewport(newWidth: Int, newHeight: Int) {
        viewWidth = newWidth
        viewHeight = newHeight
        val tileSize = 1024

        // 计算行和列
        tileCols = ceil(viewWidth / tileSize.toDouble()).toInt()
        tileRows = ceil(viewHeight / tileSize.toDouble()).toInt()

        // 重置瓦片管理器的状态
        loadingTiles.clear()
        // Goes through clearPendingUploads so each queued bitmap reference is released before the
        // map is emptied.
        clearPendingUploads()
        textureLods.clear()
        tileCounts.clear()
        tileTimes.clear()
        tilePriorities.clear()
        tiles.clear()

        // 创建新的瓦片网格
        for (row in 0 until tileRows) {
            for (col in 0 until tileCols) {
                val left = col * tileSize
                val top = row * tileSize
                val right = min(left + tileSize, viewWidth)
                val bottom =
                    min(top + tileSize, viewHeight)
                val rect = Rect(left, top, right, bottom)
                tiles.add(Tile("${row}_${col}", row, col, rect))
            }
        }
    }

    /**
     * add is atomic and returns false for an id already present, so concurrent calls start one
     * task per tile id.
     */
    fun startLoad(tile: Tile, highPriority: Boolean) {
        val tileId = tile.id
        // 使用 tileId 检查是否正在加载
        if (!loadingTiles.add(tileId)) return

        Log.d("PLTileManager", "Starting async load for $tileId, forceHigh=$highPriority")

        val task = TileLoadTask(this, tile, highPriority)
        loadExecutor.execute(task)
    }

    fun processUploads(gl: GL10) {
        // 1) 处理删除请求
        val toDelete = ArrayList<String>()
        // Copied and emptied under the lock so the GL deletes below run without holding it.
        synchronized(uploadQueue) {
            toDelete.addAll(uploadQueue)
            uploadQueue.clear()
        }

        if (toDelete.isNotEmpty()) {
            val ids = IntArray(toDelete.size)
            var idx = 0
            // Only ids that still have a texture fill ids: with three queued ids and one lacking a
            // texture, idx ends at 2 and only two slots are deleted. Tile state, pending upload
            // and LOD floor are reset for every id.
            toDelete.forEach { tileId ->
                val id = textureIds[tileId] ?: 0
                if (id != 0) {
                    ids[idx++] = id
                    textureIds.remove(tileId)
                }

                val t = tiles.firstOrNull { it.id == tileId }
                if (t != null) {
                    t.textureId = 0
                    t.loaded = false
                    t.lod = -1
                }

                pendingUploads.remove(tileId)?.bitmapRef?.release()
                textureLods.remove(tileId)
            }
            if (idx > 0) {
                gl.glDeleteTextures(idx, ids, 0)
            }
        }

        // 2) 处理上传队列
        val snapshot = ArrayList(pendingUploads.values)
            .mapNotNull { upload ->
                val processingRef = upload.bitmapRef.acquire() ?: return@mapNotNull null
                // Each entry gets a second reference from acquire, released in the finally below;
                // entries whose acquire returns null are skipped. Order is visible-at-enqueue
                // first, then smaller priorityDist, then lower LOD.
                UploadSnapshot(upload, processingRef)
            }
            .sortedWith(
                compareBy<UploadSnapshot> {
                if (it.upload.visibleAtEnqueue) 0 else 1
                }.thenBy { it.upload.priorityDist }
                .thenBy { it.upload.lodLevel },
            )

        var uploadedCount = 0
        // Entries past the cap only release their processing reference and stay queued.
        val maxUploadsPerFrame = 4

        val iterator = snapshot.iterator()
        while (iterator.hasNext()) {
            val snapshotItem = iterator.next()
            val upload = snapshotItem.upload
            val processing = snapshotItem.processingRef

            if (uploadedCount >= maxUploadsPerFrame) {
                processing.release()
                continue
            }

            try {
                val tId = upload.tileId
                // A tile gone from the grid, e.g. after setViewport, drops its upload. remove(key,
                // value) removes only this exact entry, so a newer upload queued meanwhile
                // survives, and the map's reference is released only when this call removed it.
                val tile =
                    tiles.firstOrNull { tile -> tile.id == tId } ?: run {
                        // 瓦片不再有效 (例如被 setViewport 清除)，丢弃 Bitmap
                        if (pendingUploads.remove(tId, upload)) {
                            upload.bitmapRef.release()
                        }
                        textureLods.remove(tId)
                        return@run null
                    } ?: continue

                // Same test as queueUpload, repeated because the tile may have gained a texture or
                // a new floor since queueing.
                val currentLod = if (tile.loaded && tile.textureId != 0) {
                    tile.lod
                } else {
                    -1
                }
                val acceptedLod = textureLods[tId] ?: upload.lodLevel

                // **核心逻辑**:
                // 拒绝低于当前已接受LOD的上传
                // 拒绝比当前已显示LOD更差的上传
                // 拒绝相同LOD的重复上传
                if (upload.lodLevel < acceptedLod || currentLod > upload.lodLevel || (currentLod == upload.lodLevel && tile.textureId != 0)) {
                    if (pendingUploads.remove(tId, upload)) {
                        upload.bitmapRef.release()
                    }
                    continue // 丢弃此更差或重复的Bitmap
                }

                val oldId = textureIds[tId] ?: 0
                // On success the previous texture, if different, is deleted and the tile takes the
                // new id and LOD.
                val newId = uploadTexture(gl, processing.bitmap)

                if (newId != 0) {
                    Log.d("PLTileManager", "Uploaded texture for tile $tId: id=$newId")
                    textureIds[tId] = newId
                    if (oldId != 0 && oldId != newId) {
                        try {
                            gl.glDeleteTextures(1, intArrayOf(oldId), 0)
                        } catch (e: Throwable) {
                        }
                    }
                    tile.textureId = newId
                    tile.loaded = true
                    tile.lod = upload.lodLevel

                    if (pendingUploads.remove(tId, upload)) {
                        upload.bitmapRef.release()
                    }
                    // With a floor of 2, uploading LOD 2 or 3 clears it; with no floor the elvis
                    // yields tile.lod and the removal is a no-op.
                    if (tile.lod >= (textureLods[tId] ?: tile.lod)) {
                        textureLods.remove(tId)
                    }
                } else {
                    Log.e("PLTileManager", "Failed to create texture for tile $tId")
                    if (pendingUploads.remove(tId, upload)) {
                        upload.bitmapRef.release()
                    }
                    // A failed upload keeps any previous texture, with its LOD unchanged; only a
                    // tile that had none is reset.
                    if (oldId == 0) {
                        tile.textureId = 0
                        tile.loaded = false
                        tile.lod = -1
                    } else {
                        tile.textureId = oldId
                        tile.loaded = true
                    }
                }
                // Counts failures as well as successes; rejected or vanished tiles skip it but
                // still release in finally.
                uploadedCount++
            } finally {
                processing.release()
            }
        }

        // 仍有待上传的瓦片时，再次请求渲染
        if (!pendingUploads.isEmpty()) {
             readyCallback?.run()
        }
    }

    companion object {
        /**
         * Returns the new texture name, or 0 for a recycled or empty bitmap, a zero name from
         * glGenTextures, a GL error or a throw; a generated name is deleted again on those later
         * failures.
         */
        @JvmStatic
        fun uploadTexture(gl: GL10, bitmap: Bitmap): Int {
            if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) {
                Logging.Logger2.logInvalidBitmap(
                    bitmap.isRecycled,
                    bitmap.width,
                    bitmap.height,
                )
                return 0
            }

            val textureHandle = IntArray(1)
            try {
                gl.glGenTextures(1, textureHandle, 0)
                val textureId = textureHandle[0]
                if (textureId == 0) {
                    return 0
                }
                gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId)
                // Alignment 1 lets RGB_565 rows whose byte length isn't a multiple of 4, such as
                // an odd width at 2 bytes per pixel, unpack correctly.
                gl.glPixelStorei(GL10.GL_UNPACK_ALIGNMENT, 1)
                // Only level 0 is uploaded, so a non-mipmap minification filter like GL_LINEAR
                // keeps the texture complete; clamping stops edges sampling the opposite side.
                gl.glTexParameterf(
                    GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MIN_FILTER,
                    GL10.GL_LINEAR.toFloat(),
                )
                gl.glTexParameterf(
                    GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_MAG_FILTER,
                    GL10.GL_LINEAR.toFloat(),
                )
                gl.glTexParameterf(
                    GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_S,
                    GL10.GL_CLAMP_TO_EDGE.toFloat(),
                )
                gl.glTexParameterf(
                    GL10.GL_TEXTURE_2D,
                    GL10.GL_TEXTURE_WRAP_T,
                    GL10.GL_CLAMP_TO_EDGE.toFloat(),
                )
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0)
                val error = gl.glGetError()
                if (error != GL10.GL_NO_ERROR) {
                    gl.glDeleteTextures(1, textureHandle, 0)
                    Logging.Logger2.logGlError(
                        "glTexImage2D failed for tile bitmap %dx%d config=%s error=%d",
                        bitmap.width,
                        bitmap.height,
                        bitmap.config,
                        error,
                    )
                    return 0
                }
                return textureId
            } catch (t: Throwable) {
                // A zero handle means no name was generated, so nothing is deleted; a failing
                // delete is swallowed so the log still runs.
                if (textureHandle[0] != 0) {
                    try {
                        gl.glDeleteTextures(1, textureHandle, 0)
                    } catch (deleteError: Throwable) {
                    }
                }
                Logging.Logger2.logException(
                    t,
                    "Tile texture upload crashed for bitmap %dx%d config=%s recycled=%s",
                    bitmap.width,
                    bitmap.height,
                    bitmap.config,
                    bitmap.isRecycled,
                )
                return 0
            }
        }
    }
}
