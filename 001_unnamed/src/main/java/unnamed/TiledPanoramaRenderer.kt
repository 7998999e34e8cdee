/*
 * Renders a spherical panorama with OpenGL ES 1.x, either as one texture or, for large sources, as
 * a low-resolution base sphere with higher-detail tile patches drawn over it. setBitmapHolder and
 * setTiledSourceFile reset the readiness counters, configure the shared tileManager (viewport,
 * decoder pool, rotation, ready callback) and pass a preview bitmap to applyBitmap. On each frame,
 * draw works out which tiles face the camera and queues their loads and cleanups. It then draws
 * the base sphere, calls processUploads and draws every loaded tile from the visible list as a
 * patch just outside the base sphere. Tiles are only handled once the current base texture has
 * been valid for at least MIN_FRAMES_FOR_TILES frames, and release shuts the loader down and
 * recycles the decoders.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.util.Log
import com.panoramagl.opengl.GLUES
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.opengles.GL10

class TiledPanoramaRenderer : PanoramaRenderer() {
	/**
	 * Posted once to the surface view on the first frame with a valid current texture after a
	 * reset; readyNotified keeps it from being posted again.
	 */
	var redrawAction: ViewRedrawAction? = null
	val tileManager = TileManager()
	var tiledSource: Boolean = false

	val initialRotationRadians: Float = 1.5707964f
	val initialRotationDegrees: Float = 270f

	/**
	 * Counts frames with a valid current texture since the last texture change or source reset;
	 * draw compares it with MIN_FRAMES_FOR_TILES to decide whether to handle tiles.
	 */
	var validFrameCount: Int = 0
	var lastTexture: GlTexture? = null
	var readyNotified: Boolean = false

	// Requests a redraw of the surface once a tile becomes ready
	val readyListener = Runnable { view?.surfaceView?.requestRender() }

	/**
	 * Sources no larger than 2048 on either side take the plain single-texture path. Larger ones
	 * keep the full bitmap as the tile source and show a scaled preview 1024 wide, e.g. 8192x4096
	 * gives 1024x(4096*1024/8192)=1024x512.
	 */
	fun setBitmapHolder(holder: BitmapHolder) {
		validFrameCount = 0
		readyNotified = false
		// A null bitmap returns after the counters are reset, leaving tiledSource and the tile
		// manager as they were.
		val bmp = holder.bitmap ?: run {
			return
		}
		val width = bmp.width; val height = bmp.height
		if (width <= 2048 && height <= 2048) {
			tiledSource = false; applyBitmap(holder); return
		}
		tiledSource = true
		val mgr = tileManager; mgr.setViewport(width, height)
		// Decoders left from an earlier file source are recycled and dropped, because tiles now
		// come from the in-memory bitmap; recycle errors are ignored.
		mgr.regionDecoders?.forEach { try { it.decoder.recycle() } catch (e: Exception) { } }
		mgr.sourceBitmap = bmp; mgr.regionDecoders = null
		mgr.rotationDegrees = initialRotationDegrees; mgr.scaleHint = 0f
		mgr.rotationRadians = initialRotationRadians
		mgr.readyCallback = readyListener
		applyBitmap(BitmapHolder(Bitmap.createScaledBitmap(bmp, 1024, (height * 1024.0 / width).toInt(), true)))
	}

	/**
	 * vw and vh are stored as the viewport, and draw divides tile bounds by them, so they must be
	 * the full image size in the same units as the tile bounds.
	 */
	fun setTiledSourceFile(file: File, preview: BitmapHolder?, vw: Int, vh: Int) {
		validFrameCount = 0; readyNotified = false
		Log.d("TiledPanorama", "setTiledSourceFile: file=${file.name} w=$vw h=$vh tile=1024 preview=${preview != null}")
		tiledSource = true
		val tileMgr = tileManager; tileMgr.setViewport(vw, vh)
		val path = file.absolutePath; tileMgr.sourceBitmap = null
		try {
			// Opens max(4, cpuCount) decoders on the same path. Each failed open is skipped, so
			// the pool can end up smaller or empty, and an empty pool is only logged.
			val poolSize = maxOf(4, tileMgr.cpuCount)
			tileMgr.regionDecoders?.forEach { try { it.decoder.recycle() } catch (e: Exception) { } }
			tileMgr.regionDecoders = ArrayList()
			(0 until poolSize).forEach { _ ->
				try { val dec = BitmapRegionDecoder.newInstance(path, false)!!; tileMgr.regionDecoders!!.add(DecoderHolder(dec)) } catch (e: Exception) { }
			}
			if (tileMgr.regionDecoders!!.isEmpty()) Logger2.warn("Failed to create any BitmapRegionDecoder for $path")
		} catch (ex: Exception) { Logger2.error(ex, "Failed to create BitmapRegionDecoder pool for $path") }
		tileMgr.rotationDegrees = initialRotationDegrees; tileMgr.scaleHint = 0f
		tileMgr.rotationRadians = initialRotationRadians; tileMgr.readyCallback = readyListener
		// Without a preview, applyBitmap is not called and whatever base texture was set before
		// stays in use.
		preview?.let { holder ->
			Log.d("TiledPanorama", "Setting preview image: ${holder.width}x${holder.height}")
			applyBitmap(holder)
		}
		// Seeds zoomLimit from the camera's field of view; draw refreshes it every frame anyway.
		camera?.let { camera -> tileMgr.zoomLimit = camera.fieldOfView }
	}

	/**
	 * The loader is shut down first, then tiles, the bitmap cache and the decoders are released.
	 * Clearing view makes readyListener's requestRender call a no-op from then on.
	 */
	override fun release() {
		val mgr = tileManager
		mgr.loadExecutor.shutdownNow()
		mgr.clearTiles()
		mgr.bitmapCache.lruCache.evictAll()
		mgr.regionDecoders?.forEach { holder ->
			try { holder.decoder.recycle() } catch (e: Exception) { }
		}
		mgr.regionDecoders?.clear()
		mgr.regionDecoders = null
		view = null
	}

	override fun draw(gl: GL10, gl2: RenderContext) {
		// Single-texture path: uses the current texture if it has a nonzero id, otherwise falls
		// back to the previous one, and draws nothing if neither is usable.
		if (!tiledSource) {
			val previous = previousTextures[0]; val current = currentTextures[0]
			val currentValid = current != null && current.textureId(gl) != 0
			val previousValid = !currentValid && previous != null && previous.textureId(gl) != 0
			if (!currentValid && !previousValid) return
			Log.d("PLSphericalPanorama", "Rendering sphere. TexValid=$currentValid")
			gl.glEnable(3553)
			if (currentValid) {
				val stacks = this.stacks; gl.glBindTexture(3553, current!!.textureId(gl))
				if (previous != null) releasePreviousTexture()
				GLUES.a(gl, quadric, stacks, stacks)
			} else {
				val slices = this.slices; gl.glBindTexture(3553, previous!!.textureId(gl))
				GLUES.a(gl, quadric, slices, slices)
			}
			gl.glDisable(3553); return
		}

		gl.glDisable(2884); gl.glDisable(2896)

		val previous = previousTextures[0]; val current = currentTextures[0]
		// Identity check: a new texture object restarts the frame count and allows redrawAction to
		// be posted again.
		if (current !== lastTexture) { lastTexture = current; validFrameCount = 0; readyNotified = false }
		current?.textureId(gl)
		val currentValid = current != null && current.textureId(gl) != 0
		val previousValid = previous != null && previous.textureId(gl) != 0

		if (currentValid) {
			validFrameCount++
			val action = redrawAction
			if (!readyNotified && action != null) {
				readyNotified = true
				view?.surfaceView?.let { surface -> surface.post(action) }
			}
		}

		// With no current texture, tiles are always allowed. Otherwise, after a texture switch,
		// frames 1 to 9 draw only the base sphere and tiles start on the 10th valid frame.
		val canDrawTiles = if (current != null) currentValid && validFrameCount >= MIN_FRAMES_FOR_TILES else true
		val mgr = tileManager

		if (canDrawTiles) {
			if (camera != null) {
				// Recompute aspect ratio for tiles
				runCatching {
					val size = gl2.sceneSurface().size; val w = size.width; val h = size.height
					val tileAspectRatio = if (w > 0 && h > 0) w.toFloat() / h else 1.0f
					mgr.aspectRatio = if (tileAspectRatio > 0f) tileAspectRatio else 1.0f
				}
				val camera = camera!!
				mgr.zoomLimit = camera.fieldOfView

				val rotation = camera.rotation()
				val loadedTiles = mgr.loadedTiles
				val currentLoads = mgr.currentLoads
				val lastAccess = mgr.lastAccess
				val deferredTiles = ArrayList<String>()

				// Camera direction in texture space (u, v in 0..1)
				val yaw = rotation.yaw; val pitch = rotation.pitch
				val rotationOffsetDegrees = Math.toDegrees(mgr.rotationRadians.toDouble())
				// Maps yaw to a wrapped 0..1 longitude; the second modulo lifts negative
				// remainders. Example: yaw 0, rotationDegrees 270 and an offset of about 90 give
				// -180, then -180+360=180, so camU=0.5.
				val camU = ((yaw + 180.0 - mgr.rotationDegrees - rotationOffsetDegrees) % 360.0 + 360.0) % 360.0 / 360.0
				// Pitch 90 maps to 0 (top) and -90 to 1 (bottom), shifted by scaleHint and
				// clamped; for example, pitch 0 gives 0.5.
				val camV = coerceDouble((90.0 - pitch + mgr.scaleHint) / 180.0, 0.0, 1.0)

				// Treats zoomLimit as the vertical field of view and widens it by the aspect
				// ratio. Example: 90 degrees at aspect 2 gives atan(tan(π/4)*2)*2 ≈ 2.214 rad
				// horizontally.
				val halfFovH = Math.toRadians(mgr.zoomLimit.toDouble()) / 2.0
				val fovW = Math.atan(Math.tan(halfFovH) * mgr.aspectRatio) * 2.0
				Math.toDegrees(fovW)
				val halfFovW = fovW / 2.0

				// The acceptance cone is the half-diagonal angle scaled by 1.6, then by 1.1. In
				// the example above, sqrt(0.785²+1.107²)≈1.357 becomes 2.171 and then 2.389 rad,
				// so cosFinder≈-0.73 and the cone is very wide.
				val centerRange = Math.sqrt(halfFovH * halfFovH + halfFovW * halfFovW) * 1.6
				val ey = camV * Math.PI; val theta = camU * (2.0 * Math.PI) + mgr.rotationRadians
				// Uses the same spherical mapping as the tile samples below, so the dot product dc
				// is the cosine of the angle between the camera direction and a sample point.
				val targetDirX = Math.cos(theta) * Math.sin(ey); val targetDirY = Math.sin(theta) * Math.sin(ey); val targetDirZ = -Math.cos(ey)
				val imageWidth = mgr.viewWidth.toDouble(); val imageHeight = mgr.viewHeight.toDouble()
				val visibleTiles = ArrayList<NamedValue<String, Double>>()
				val baseSpread = centerRange * 1.1

				val cosFinder = Math.cos(baseSpread); val cosFinder2 = Math.cos(baseSpread * 1.25)

				// protectedTiles still holds last frame's visible list here; giving those tiles a
				// cone 1.25 times wider keeps tiles near the edge from flickering in and out.
				val protectedSet = mgr.protectedTiles.toSet()
				var bestTileId: String? = null; var bestDistSq = Double.MAX_VALUE

				for (tile in mgr.tiles) {
					val b = tile.bounds; val tid = tile.tileId
					val nL = b.left / imageWidth; val nR = b.right / imageWidth; val nT = b.top / imageHeight; val nB = b.bottom / imageHeight
					val nM = (nL + nR) * 0.5; val nZ = (nT + nB) * 0.5
					// Tiles shown last frame get a wider cone
					val isProt = protectedSet.contains(tid); val limit = if (isProt) cosFinder2 else cosFinder

					// Sample 9 points in tile: center, corners and edge midpoints
					val samples = arrayOf(
						NamedValue(nM, nZ),
						NamedValue(nL, nT),
						NamedValue(nR, nT),
						NamedValue(nL, nB),
						NamedValue(nR, nB),
						NamedValue(nM, nT),
						NamedValue(nM, nB),
						NamedValue(nL, nZ),
						NamedValue(nR, nZ)
					)
					var centerAngleSq = Double.MAX_VALUE
					var isVisible = false

					// The center is sampled first, so centerAngleSq is a real angle only when the
					// center is in view. If only a corner or edge point passes, it stays 999² and
					// the tile is scored far behind tiles whose centers are in view.
					for (sample in samples) {
						val xPos = sample.first; val yPos = sample.second
						val ty = yPos * Math.PI; val tx = xPos * (2.0 * Math.PI) + mgr.rotationRadians
						val px = Math.cos(tx) * Math.sin(ty); val py = Math.sin(tx) * Math.sin(ty)
						val dc = coerceDouble(-Math.cos(ty) * targetDirZ + (py * targetDirY + px * targetDirX), -1.0, 1.0)
						val inView = dc >= limit
						val angle = if (inView) Math.acos(dc) else 999.0
						if (xPos == nM && yPos == nZ) centerAngleSq = angle * angle
						if (inView) { isVisible = true; break } // Early exit if visible from any point
					}

					// Horizontal UV distance wraps around the seam; e.g. camU 0.95 and center 0.05
					// give 0.9, folded to 0.1. bestTileId ends as the tile whose center is nearest
					// in UV space.
					var cdx = Math.abs(camU - nM); if (cdx > 0.5) cdx = 1.0 - cdx; val cdz = Math.abs(camV - nZ)
					val distSq = cdz * cdz + cdx * cdx
					if (distSq < bestDistSq) { bestDistSq = distSq; bestTileId = tid }

					if (isVisible) {
						visibleTiles.add(NamedValue(tid, centerAngleSq))
						lastAccess[tid] = centerAngleSq
					}
				}

				if (bestTileId != null) {
					mgr.lastAccess[bestTileId] = 0.0; val mainT = mgr.tiles.find { it.tileId == bestTileId }
					if (mainT != null) {
						// Force the 5x5 neighbourhood around the best tile
						val r = mainT.row; val c = mainT.col
						// Forces a 5x5 block around the best tile with scores of 0.1 per step of
						// distance, e.g. neighbours 0.1 and corners sqrt(8)*0.1≈0.283.
						for (r_off in -2..2) {
							for (c_off in -2..2) {
								// Rows are clamped and columns wrap. At row 0, offsets -2 and -1
								// both land on row 0, and the none check below stops duplicates.
								// Example: column 0, offset -2, 8 columns gives -2 % 8 = -2, then
								// +8 = 6.
								val tr = coerceInt(r + r_off, 0, mgr.tileRows - 1); var tc = (c + c_off) % mgr.tileCols; if (tc < 0) tc += mgr.tileCols
								// Ids are built as row_col, so they only lead to loads when
								// mgr.tiles holds a tile with that exact id; otherwise the find
								// calls in both passes return null and the id is skipped.
								val midTid = "${tr}_${tc}"; val distVal = Math.sqrt((c_off.toDouble() * c_off + r_off.toDouble() * r_off)) * 0.1
								// lastAccess keeps the smallest score seen for a tile this frame.
								val existing = mgr.lastAccess[midTid]; if (distVal < (existing ?: Double.MAX_VALUE)) mgr.lastAccess[midTid] = distVal
								if (visibleTiles.none { it.first == midTid }) visibleTiles.add(NamedValue(midTid, distVal))
							}
						}
					}

					// Also add tiles whose center is close to the camera in UV space
					for (tile in mgr.tiles) {
						val b = tile.bounds
						val nZ = (b.top / imageHeight + b.bottom / imageHeight) * 0.5
						var cdx = Math.abs(camU - (b.left / imageWidth + b.right / imageWidth) * 0.5); if (cdx > 0.5) cdx = 1.0 - cdx
						val cdz = Math.abs(camV - nZ)
						// Also includes any tile whose center lies within 0.35 of the camera on
						// both UV axes, scored by plain UV distance.
						if (cdx < 0.35 && cdz < 0.35) {
							val dist = Math.sqrt(cdz * cdz + cdx * cdx)
							val tid = tile.tileId
							val existing = lastAccess[tid]; if (dist < (existing ?: Double.MAX_VALUE)) lastAccess[tid] = dist
							if (visibleTiles.none { it.first == tid }) visibleTiles.add(NamedValue(tid, dist))
						}
					}

					val statusTime = System.currentTimeMillis()
					// The status log runs at most once per second; it shares lastLogTime with the
					// two-second no-visible-tiles warning.
					if (statusTime - mgr.lastLogTime > 1000) {
						mgr.lastLogTime = statusTime
						val bestTile = mgr.tiles.find { it.tileId == bestTileId }
						val state = if (bestTile != null && bestTile.loaded) "LOADED(lod=${bestTile.lod})" else "NOT_LOADED"
						Log.d("PLTileManager", "Status: fov=${mgr.zoomLimit}, camUV=($camU, $camV), BestTile=$bestTileId ($state), Forced 5x5 + UV Check")
					}
				}

				// The entries pair a tile id with its score: the squared center angle for cone
				// hits and a distance value for forced tiles. TileComparator sets the order in
				// which the two passes below request loads.
				if (visibleTiles.size > 1) visibleTiles.sortWith(TileComparator())
				visibleTiles.forEach { deferredTiles.add(it.first) }
				val visibleTileList = deferredTiles.toList() // Immutable reference
				val vSize = visibleTileList.size
				Logger2.info("Visible tiles: $vSize (FOV: ${mgr.zoomLimit})")

				// Log when there are no visible tiles
				if (vSize == 0) {
					val curTime = System.currentTimeMillis()
					if (curTime - mgr.lastLogTime > 2000) {
						mgr.lastLogTime = curTime
						Log.w("PLTileManager", "No visible tiles found! Camera: yaw=${rotation.yaw}, pitch=${rotation.pitch}, fov=${mgr.zoomLimit}")
					}
				}

				// Store visible tiles
				mgr.protectedTiles = visibleTileList

				val t = System.currentTimeMillis()

				// PASS 1: request higher detail for loaded tiles still at the lowest level
				visibleTileList.forEach { tileId ->
					val tile = mgr.tiles.find { it.tileId == tileId } ?: return@forEach
					val tid = tile.tileId
					tile.lastAccess = t
					val isLoading = loadedTiles.contains(tid)
					val pending = currentLoads[tid]
					val inFlightLod = pending?.lodLevel ?: -1
					// inFlightLod is -1 when nothing is pending, so a loaded level-0 tile asks for
					// more detail only when no request of level 1 or higher is already queued.
					if (tile.loaded && tile.lod == 0 && !isLoading && inFlightLod < 1) {
						mgr.requestLoad(tile, preferField = true)
					}
					tile.checkTime = System.currentTimeMillis()
				}
				// PASS 2: request loading for visible tiles that are neither loaded, loading nor pending
				visibleTileList.forEach { tileId ->
					val tile = mgr.tiles.find { it.tileId == tileId } ?: return@forEach
					val tid = tile.tileId
					tile.lastAccess = t
					val isLoading = loadedTiles.contains(tid)
					val isPending = currentLoads.containsKey(tid)
					// Per-tile logging is limited to small visible sets to keep log volume down.
					if (visibleTileList.size <= 8) {
						Log.d("PLTileManager", "Tile $tileId: loaded=${tile.loaded}, loading=$isLoading, pending=$isPending")
					}
					if (!tile.loaded && !isLoading && !isPending) {
						mgr.requestLoad(tile, preferField = false)
					} else if (!tile.loaded) {
						Log.d("PLTileManager", "Skipping load $tileId: loading=$isLoading, pending=$isPending")
					}
					tile.checkTime = System.currentTimeMillis()
				}
				// Count tiles that hold a texture
				var activeCount = 0
				if (mgr.tiles.isNotEmpty()) {
					for (tile in mgr.tiles) {
						if (tile.loaded && tile.textureId != 0) {
							activeCount++
						}
					}
				}

				// Over maxTextures, cleanup runs at once with true; otherwise it runs with false
				// at most every 5 seconds. Both branches restart the 5-second timer.
				val maxAllowed = mgr.maxTextures
				if (activeCount > maxAllowed) {
					mgr.cleanupTiles(t, true)
					mgr.lastCleanupTime = t
				} else if (t - mgr.lastCleanupTime > 5000) {
					mgr.cleanupTiles(t, false)
					mgr.lastCleanupTime = t
				}
			}
		}

		if (!currentValid && !previousValid && !tiledSource) { Log.w("TiledPanorama", "No valid textures to render!"); return }
		Log.d("TiledPanorama", "Starting render. TexValid=$currentValid PrevValid=$previousValid TilesAllowed=$canDrawTiles")
		gl.glEnable(3553); gl.glColor4f(1f, 1f, 1f, 1f)
		// Procedural sphere drawing for tiled source
		val yawOffset = this.initialRotationRadians // Start with initial rotation
		if (currentValid || previousValid) {
			gl.glDisable(2929) // Disable depth test
			// The current texture is drawn with stacks segments and the previous one with slices;
			// the previous texture is released once the current one is usable.
			val slices: Int; if (currentValid) { slices = this.stacks; gl.glBindTexture(3553, current!!.textureId(gl)); if (previous != null) releasePreviousTexture() } else { slices = this.slices; gl.glBindTexture(3553, previous!!.textureId(gl)) }

			// At least 30 segments. Indices are shorts, so (segments+1)² must stay below 32768; 30
			// segments give 961 vertices.
			val segments = Math.max(slices, 30)
			val segmentsF = segments.toFloat()
			val verticesPerStack = segments + 1
			val vertexBuffer = ByteBuffer.allocateDirect(verticesPerStack * verticesPerStack * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
			val uvBuffer = ByteBuffer.allocateDirect(verticesPerStack * verticesPerStack * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

			for (i in 0..segments) {
				// Latitude runs from 0 to π and longitude around a full turn; u=j/segments and
				// v=i/segments stretch the whole texture once over the sphere.
				val lat = i / segmentsF * 3.1415927f
				val sinLat = Math.sin(lat.toDouble()).toFloat()
				val cosLat = Math.cos(lat.toDouble()).toFloat()
				for (j in 0..segments) {
					val lon = j / segmentsF * 6.2831855f + yawOffset
					val sinLon = Math.sin(lon.toDouble()).toFloat()
					val cosLon = Math.cos(lon.toDouble()).toFloat()
					// Unit sphere
					val x = 1.0f * sinLat * cosLon
					val y = 1.0f * sinLat * sinLon
					val z = -1.0f * cosLat
					vertexBuffer.put(x).put(y).put(z)
					uvBuffer.put(j / segmentsF).put(i / segmentsF)
				}
			}
			vertexBuffer.position(0); uvBuffer.position(0)
			gl.glEnableClientState(32884); gl.glEnableClientState(32888)
			gl.glVertexPointer(3, 5126, 0, vertexBuffer)
			gl.glTexCoordPointer(2, 5126, 0, uvBuffer)

			// One triangle strip per latitude band
			val indexCount = verticesPerStack * 2
			// One index buffer is reused for every latitude band and cleared before each band is
			// filled; each strip holds 2*(segments+1) indices.
			val indexBuffer = ByteBuffer.allocateDirect(verticesPerStack * 2 * 2).order(ByteOrder.nativeOrder()).asShortBuffer()

			for (i in 0 until segments) {
				indexBuffer.clear()
				for (j in 0..segments) {
					indexBuffer.put((i * verticesPerStack + j).toShort())
					indexBuffer.put(((i + 1) * verticesPerStack + j).toShort())
				}
				indexBuffer.position(0)
				gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, indexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer)
			}
			gl.glDisableClientState(32884); gl.glDisableClientState(32888)
			gl.glEnable(2929) // Re-enable depth test
		}
		if (canDrawTiles) {
			// Uploads finished tiles before drawing, so textures that arrive this frame can
			// already be drawn.
			mgr.processUploads(gl)

			// Filter visible tiles for rendering
			val visibleSet = mgr.protectedTiles.toSet()
			// Only tiles chosen this frame are drawn, even when other tiles still hold textures.
			val tilesToRender = mgr.tiles.filter { visibleSet.contains(it.tileId) }

			// Draw tiles slightly larger (1.002x) than the base sphere
			gl.glDisable(2929)

			for (t_rend in tilesToRender) {
				if (!t_rend.loaded) continue
				val tid = t_rend.textureId; if (tid == 0) continue
				gl.glBindTexture(3553, tid)
				val w = mgr.viewWidth.toFloat(); val h = mgr.viewHeight.toFloat()
				val bnd = t_rend.bounds
				// Normalised tile bounds pick the patch's part of the sphere. Example: left 1024
				// and right 2048 in a width of 8192 give u 0.125 to 0.25, while the patch's own
				// UVs 0 to 1 cover the whole tile texture.
				val uL = bnd.left.toFloat() / w; val uR = bnd.right / w; val vT = bnd.top.toFloat() / h; val vB = bnd.bottom / h
				// A 15x15 grid at radius 1.002 sits just outside the base sphere. With the depth
				// test off, patches drawn after the base sphere cover it.
				val tLat = 15; val tLon = 15; val rAll = 1.002f
				val vbuf = ByteBuffer.allocateDirect((tLat + 1) * (tLon + 1) * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
				val uvbuf = ByteBuffer.allocateDirect((tLat + 1) * (tLon + 1) * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
				for (lat in 0..tLat) {
					val st = lat / tLat.toFloat(); val la = ((vB - vT) * st + vT) * 3.1415927f
					val sLa = Math.sin(la.toDouble()).toFloat(); val cLa = Math.cos(la.toDouble()).toFloat()
					for (lon in 0..tLon) {
						val su = lon / tLon.toFloat(); val lo = ((uR - uL) * su + uL) * 6.2831855f + yawOffset
						val sLo = Math.sin(lo.toDouble()).toFloat(); val cLo = Math.cos(lo.toDouble()).toFloat()
						val x = rAll * sLa * cLo; val y = rAll * sLa * sLo; val z = -rAll * cLa
						vbuf.put(x).put(y).put(z); uvbuf.put(su).put(st)
					}
				}
				vbuf.position(0); uvbuf.position(0)
				gl.glEnableClientState(32884); gl.glEnableClientState(32888)
				gl.glVertexPointer(3, 5126, 0, vbuf); gl.glTexCoordPointer(2, 5126, 0, uvbuf)
				val tIdx = ByteBuffer.allocateDirect((tLon + 1) * 2 * 2).order(ByteOrder.nativeOrder()).asShortBuffer()
				for (lat in 0 until tLat) {
					tIdx.clear()
					for (lon in 0..tLon) { tIdx.put((lat * (tLon + 1) + lon).toShort()); tIdx.put(((lat + 1) * (tLon + 1) + lon).toShort()) }
					tIdx.position(0)
					gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, (tLon + 1) * 2, GL10.GL_UNSIGNED_SHORT, tIdx)
				}
				gl.glDisableClientState(32884); gl.glDisableClientState(32888)
			}

			gl.glEnable(2929) // Restore depth test
		}
		gl.glDisable(3553)
	}
	companion object {
		/**
		 * Number of frames the current base texture must be valid before draw handles tiles.
		 */
		private const val MIN_FRAMES_FOR_TILES = 10
	}
}
