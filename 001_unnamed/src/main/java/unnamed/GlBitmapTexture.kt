/*
 * Turns a bitmap source into an OpenGL ES texture and caches the resulting texture id. init must
 * run first, because it allocates the single-slot textureIds and resets state. loadTexture runs on
 * the GL thread. It rounds the size up to powers of two, converts the color format, uploads the
 * pixels and releases the source image; once uploaded, it returns the cached id. recycle, also
 * called from finalize, releases the image and hands deletion of the GL texture to
 * DeleteTextureTask, queued on the GL view that performed the upload. The image must be set before
 * loadTexture or recycle, because releaseImage dereferences it with !!.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.opengl.GLU
import android.opengl.GLUtils
import javax.microedition.khronos.opengles.GL10

class GlBitmapTexture : BaseMethodResult(), Texture {
    var width = 0
    var height = 0
    var ready = false
    lateinit var textureIds: IntArray
    /**
     * Captured from gl after a successful upload, when gl implements GlViewProvider. Without it,
     * recycle cannot queue deletion.
     */
    var glView: GlViewProvider? = null
    var image: BitmapSource? = null
    lateinit var colorFormat: ColorFormat
    /**
     * When true, loadTexture skips all work and returns textureIds[0]. DeleteTextureTask clears it
     * again.
     */
    var uploaded = false

    companion object {
        @JvmStatic
        fun convertColorFormat(image: BitmapSource, format: ColorFormat): BitmapSource {
            // Unknown format leaves the image untouched. Any format other than RGB565 and RGBA4444
            // maps to ARGB_8888.
            if (format == ColorFormat.PLTextureColorFormatUnknown) return image
            val originalBitmap = image.getBitmap()
            val bitmapConfig = when (format) {
                ColorFormat.PLTextureColorFormatRGB565  -> Bitmap.Config.RGB_565
                ColorFormat.PLTextureColorFormatRGBA4444 -> Bitmap.Config.ARGB_4444
                else                                    -> Bitmap.Config.ARGB_8888
            }
            // Redraws into a new bitmap only when the config differs. If creation or drawing
            // throws, the error is logged and the original bitmap is kept.
            val convertedBitmap = if (originalBitmap != null && originalBitmap.config != bitmapConfig) {
                try {
                    val newBitmap = Bitmap.createBitmap(
                        originalBitmap.width, originalBitmap.height, bitmapConfig
                    )
                    val canvas = Canvas()
                    canvas.setBitmap(newBitmap)
                    val paint = Paint()
                    paint.isFilterBitmap = true
                    canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
                    newBitmap
                } catch (e: Throwable) { Logger2.logThrowable(e); originalBitmap }
            } else originalBitmap
            // Wraps a result in a new BitmapHolder only when a converted bitmap was made.
            // Otherwise the same source comes back.
            return if (convertedBitmap != image.getBitmap()) BitmapHolder(convertedBitmap!!) else image
        }

        @JvmStatic
        fun nextPowerOfTwo(n: Int): Int {
            if (n <= 4)    return 4
            if (n <= 8)    return 8
            if (n <= 16)   return 16
            if (n <= 32)   return 32
            if (n <= 64)   return 64
            if (n <= 128)  return 128
            if (n <= 256)  return 256
            if (n <= 512)  return 512
            if (n <= 1024) return 1024
            if (n <= 2048) return 2048
            if (n <= 4096) return 4096
            return 8192
        }
    }

    override fun init() {
        width = 0
        height = 0
        uploaded = false
        ready = true
        textureIds = IntArray(1)
        colorFormat = ColorFormat.PLTextureColorFormatUnknown
        glView = null
    }

    override fun recycle() {
        releaseImage()
        val view = glView
        // A zero id means no GL texture exists, so nothing is queued.
        if (view != null && textureIds[0] != 0) {
            view.getSurfaceView()?.queueEvent(DeleteTextureTask(this))
        }
    }

    fun releaseImage() {
        image!!.recycle()
    }

    override fun isReady(): Boolean = ready

    override fun loadTexture(gl: GL10): Int {
        if (uploaded) return textureIds[0]
        var uploadOk = false
        val source = image
        try {
            if (source!!.isValid()) {
                // A nonzero id from an earlier upload is queued for deletion before a new one is
                // generated.
                if (textureIds[0] != 0) {
                    val storedGlView = glView
                    if (storedGlView != null) {
                        val view = storedGlView.getSurfaceView()
                        view?.queueEvent(DeleteTextureTask(this))
                    }
                }
                width = source.getWidth()
                height = source.getHeight()

                // Sizes above 8192 are rejected. The image is released and 0 is returned.
                if (width > 8192 || height > 8192) {
                    Logger2.logError(
                        "Invalid texture size. The texture max size must be %d x %d and currently is %d x %d.",
                        8192, 8192, width, height
                    )
                    releaseImage()
                } else {
                    var resize = false
                    // Shift out trailing zero bits; only a power of two ends at exactly 1
                    var shiftedWidth = width
                    while (shiftedWidth and 1 == 0) shiftedWidth = shiftedWidth shr 1
                    // For example, width 96 shifts down to 3, not 1, so it becomes
                    // nextPowerOfTwo(96) = 128. Width 64 ends at 1 and stays.
                    if (shiftedWidth != 1) { width = nextPowerOfTwo(width); resize = true }
                    var shiftedHeight = height
                    while (shiftedHeight and 1 == 0) shiftedHeight = shiftedHeight shr 1
                    if (shiftedHeight != 1) { height = nextPowerOfTwo(height); resize = true }
                    if (resize) source.scale(width, height)

                    // Each GL step below checks glGetError. On failure it releases the image and
                    // leaves uploaded false, so the call returns 0.
                    gl.glGenTextures(1, textureIds, 0)
                    val err1 = gl.glGetError()
                    if (err1 != GL10.GL_NO_ERROR) {
                        Logger2.logError("glGetError #1 = ($err1) ${GLU.gluErrorString(err1)}")
                        releaseImage()
                    } else {
                        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0])
                        val err2 = gl.glGetError()
                        if (err2 != GL10.GL_NO_ERROR) {
                            Logger2.logError("glGetError #2 = ($err2) ${GLU.gluErrorString(err2)}")
                            releaseImage()
                        } else {
                            // Linear filtering, edge clamping and modulate mode are fixed for
                            // every texture this class loads.
                            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR.toFloat())
                            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR.toFloat())
                            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE.toFloat())
                            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE.toFloat())
                            gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE.toFloat())

                            val formattedSource = convertColorFormat(source, colorFormat)
                            GLUtils.texImage2D(
                                GL10.GL_TEXTURE_2D, 0, formattedSource.getBitmap(), 0)

                            val err3 = gl.glGetError()
                            if (err3 != GL10.GL_NO_ERROR) {
                                Logger2.logError("glGetError #3 = ($err3) ${GLU.gluErrorString(err3)}")
                                releaseImage()
                            } else {
                                // The image is released even on success, because texImage2D has
                                // already copied the pixels into GL.
                                releaseImage()
                                uploadOk = true
                                uploaded = true
                                if (gl is GlViewProvider) glView = gl
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) { Logger2.logThrowable(t) }
        // Any failure, including a caught exception, returns 0 rather than a texture id.
        return if (uploadOk) textureIds[0] else 0
    }

    fun finalize() {
        try { recycle() } catch (e: Throwable) { Logger2.logThrowable(e) }
    }

    /**
     * Runs on the GL thread and deletes the outer instance's texture. It then zeroes the id and
     * clears uploaded, so the next loadTexture regenerates the texture. glContext is taken from
     * texture.glView at construction and must be non-null when run executes.
     */
    inner class DeleteTextureTask(texture: GlBitmapTexture) : Runnable {
        var texture: GlBitmapTexture? = texture
        var glContext: GlViewProvider? = texture.glView

        override fun run() {
            val gl: GL10 = glContext!!
            gl.glDeleteTextures(1, textureIds, 0)
            texture!!.textureIds[0] = 0
            glContext = null
            texture!!.uploaded = false
        }
        fun finalize() { texture = null }
    }
}
