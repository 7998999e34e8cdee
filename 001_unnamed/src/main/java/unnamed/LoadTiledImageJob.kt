/*
 * Loads an image file into a TiledPanoramaRenderer and picks tiled or single-bitmap mode by size.
 * Bounds are read and bitmaps decoded on Dispatchers.IO, and the renderer is updated afterwards in
 * the caller's context. Images wider or taller than 4096 get a downsampled preview and are passed
 * on as a file for tiling, while smaller ones are decoded whole. Failures other than cancellation
 * are logged and leave the renderer untouched.
 */
package unnamed

import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun `loadTiledImageJob`(
    file: File, view: TiledPanoramaRenderer, tileSource: TileSource
) {
    val modelObj = file
    val resource = view
    val source = tileSource
    try {
        // 使用 Dispatchers.IO 在后台线程进行重量级的图片加载和 Bitmap 创建
        val imageSource = withContext(Dispatchers.IO) {
            // 获取图片尺寸
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Only the bounds are filled here; a file that cannot be decoded leaves them
            // non-positive and triggers the throw below.
            BitmapFactory.decodeFile(modelObj.absolutePath, options)
            val imgWidth = options.outWidth
            val imgHeight = options.outHeight

            if (imgWidth <= 0 || imgHeight <= 0) {
                throw IllegalStateException("Failed to decode image bounds")
            }

            // 超过 4096 时启用分片 + 预览图
            if (imgWidth > 4096 || imgHeight > 4096) {
                // 准备一张低分辨率的预览图作为分片的背景
                val minDim = minOf(imgWidth, imgHeight)
                // For example, an 8000x6000 image gives 6000 / 512 = 11 as the sample size, and
                // anything whose short side is under 1024 uses 1.
                val previewScale = maxOf(1, minDim / 512)
                val previewOptions = BitmapFactory.Options().apply {
                    inSampleSize = previewScale
                }
                // This may return null; tiling still goes ahead with no preview image.
                val previewBitmap = BitmapFactory.decodeFile(modelObj.absolutePath, previewOptions)
                ImageSource.TiledSource(
                    file = modelObj,
                    width = imgWidth,
                    height = imgHeight,
                    previewBitmap = previewBitmap,
                    previewImage = previewBitmap?.let { BitmapHolder.Factory.of(it) })
            } else {
                // 图片在 4096 以内，直接全图解码
                val bitmap = BitmapFactory.decodeFile(modelObj.absolutePath)
                    ?: throw IllegalStateException("Failed to decode bitmap")
                ImageSource.SingleSource(
                    bitmap = bitmap, width = imgWidth, height = imgHeight
                )
            }
        }

        // 更新渲染器
        when (imageSource) {
            is ImageSource.TiledSource -> {
                val previewBitmap = imageSource.previewBitmap
                if (previewBitmap != null) {
                    Log.d(
                        "GlideExtensions",
                        "预览图创建成功: ${previewBitmap.width}x${previewBitmap.height}"
                    )
                } else {
                    Log.e("GlideExtensions", "预览图创建失败: ${modelObj.absolutePath}")
                }
                // 启动分片解析
                Log.d("GlideExtensions", "启动分片加载器 (Tiled Source)...")

                // 设置 Canvas
                resource.onTileReady = ViewRedrawAction(source)
                resource.setTiledImage(
                    imageSource.file, imageSource.previewImage, imageSource.width, imageSource.height
                )
            }

            is ImageSource.SingleSource -> {
                Log.d(
                    "GlideExtensions",
                    "图片尺寸较小 (${imageSource.width} x ${imageSource.height})，使用单张纹理模式"
                )

                // The whole bitmap is wrapped and passed without any preview.
                resource.setSingleImage(BitmapHolder.Factory.of(imageSource.bitmap))
            }
        }
    } catch (e: Exception) {
        // Rethrows cancellation, so a cancelled load stops its coroutine instead of being logged
        // as a failure.
        if (e is CancellationException) throw e
        // Any other failure is logged and ends the load, with no call made on the view.
        Log.e("GlideExtensions", "图片加载失败: ${modelObj.absolutePath}", e)
        return
    }
}
