/*
 * A SceneSurface that draws through a GLU quadric: init builds the quadric and sets 50 slices and
 * 50 stacks, loadTexture installs a bitmap as texture slot 0, and onSetup and onTeardown bracket
 * drawing with a pair of rotations. The quadric reference is dropped on finalization.
 */
package unnamed

import com.panoramagl.opengl.GLUES
import com.panoramagl.opengl.GLUquadric

import javax.microedition.khronos.opengles.GL10

public open class QuadricRenderable : SceneSurface() {
    @JvmField
    public var quadric: GLUquadric? = null
    @JvmField
    public var slices: Int = 0
    @JvmField
    public var stacks: Int = 0

    public fun loadTexture(bitmap: BitmapSource?) {
        if (bitmap != null) {
            val colorFormat: ColorFormat = ColorFormat.PLTextureColorFormatUnknown
            val value = GlBitmapTexture()
            value.image = bitmap
            value.colorFormat = colorFormat
            value.ready = true
            value.textureIds = intArrayOf(0)
            val textures = this.textures
            // Slot 0 is swapped under the array's lock; a previous texture is recycled only if it
            // reports ready, and a null bitmap changes nothing.
            synchronized(textures) {
                val texture = textures[0]
                if (texture != null && texture.isReady()) {
                    texture.recycle()
                }
                textures[0] = value
            }
        }
    }

    @Throws(Throwable::class)
    public final override fun finalize() {
        if (quadric != null) {
            GLUES.a
            quadric = null
        }
        super.finalize()
    }

    public final override fun init() {
        super.init()
        GLUES.a
        val glUquadric = GLUquadric(100000, 100020, 100012)
        this.quadric = glUquadric
        glUquadric.a = 100000
        glUquadric.b = 1
        slices = 50
        stacks = 50
    }

    public final override fun onSetup(gl: GL10, renderContext: RenderContext?) {
        super.onSetup(gl, renderContext)
        gl.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f)
        gl.glRotatef(180.0f, 0.0f, 1.0f, 0.0f)
    }

    /**
     * Undoes onSetup's rotations in reverse order, 180 degrees about Y and then 90 about X, so the
     * matrix ends where it began; both methods must change together.
     */
    public final override fun onTeardown(gl: GL10, renderContext: RenderContext?) {
        gl.glRotatef(-180.0f, 0.0f, 1.0f, 0.0f)
        gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f)
        super.onTeardown(gl, renderContext)
    }
}
