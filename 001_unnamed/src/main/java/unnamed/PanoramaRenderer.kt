/*
 * GLSurfaceView renderer that draws a panorama scene. onSurfaceCreated picks a GL wrapper and
 * starts rendering; onSurfaceChanged records the surface size, centres the fixed 4096-square
 * viewport and notifies a listener; onDrawFrame sets GL state and draws the scene through a
 * perspective projection. A running flag, set by startIfStopped and stopIfStarted under the object
 * lock, gates drawing and decides whether release drops the view and scene.
 */
package unnamed

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.panoramagl.opengl.GLUES
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.tan

class PanoramaRenderer(
    view: GLView,
    scene: SceneSurface
) : BaseMethodResult(), GLSurfaceView.Renderer, RendererContract {
    /**
     * Is true only while a frame's draw body runs, and is reset after both success and error.
     */
    private var rendering: Boolean = false
    private var running: Boolean = rendering
    var view: Any? = null
    private var scene: TouchableElement? = null
    private var listener: RendererListener? = null
    private var surfaceReady: Boolean = false
    private var glRenderer: GlViewProvider? = null
    private var fallbackViewport: Rect3? = Rect3(0, 0, 4096, 4096)
    val viewport = Rect3(0, 0, 4096, 4096)
    /**
     * getSurfaceSize returns this one object after copying surfaceSize into it, so every caller
     * shares and sees the same instance.
     */
    private var cachedSize: Dimensions? = Dimensions(0, 0)
    private val surfaceSize: Dimensions = Dimensions(0, 0)

    init {
        this.view = view
        this.scene = scene
    }

    /**
     * Stops rendering, swallowing any throwable, then sets every held reference to null.
     */
    fun finalize() {
        try {
            stopIfStarted()
        } catch (th: Throwable) {
            // ignored
        }
        view = null
        scene = null
        fallbackViewport = null
        cachedSize = null
        listener = null
        glRenderer = null
    }

    /**
     * Draws nothing unless both element and scene are present.
     */
    fun setupProjection(gl: GL10, element: TouchableElement?, scene: Scene?) {
        if (element != null && scene != null) {
            gl.glMatrixMode(GL10.GL_PROJECTION)
            gl.glLoadIdentity()
            val fov = scene.fov
            val matrix = GLUES.a
            val near = 0.01f
            // half of the field of view, converted from degrees to radians
            val top = near * tan(fov * 0.5f * 0.017453292f)
            val bottom = -top
            val right = top * 1f
            val left = -right
            gl.glFrustumf(left, right, bottom, top, near, 100.0f)
            gl.glMatrixMode(GL10.GL_MODELVIEW)
            // The projection is set first and the mode is switched back to MODELVIEW, so the
            // element's own transforms go onto the model-view stack.
            element.draw(gl, this)
        }
    }

    override fun init() {}

    /**
     * Drops view, scene and listener only while stopped; a running renderer keeps them.
     */
    override fun release() {
        if (!running) {
            view = null
            scene = null
            listener = null
        }
    }

    /**
     * Places the viewport's centre on the surface centre: for a 1080x1920 surface, x = -(2048 -
     * 540) = -1508 and y = -(2048 - 960) = -1088.
     */
    fun centerViewport() {
        synchronized(this) {
            with(viewport) {
                x = -(width / 2 - surfaceSize.width / 2)
                y = -(height / 2 - surfaceSize.height / 2)
            }
        }
    }

    /**
     * Returns true only when it changes running from false to true; stopIfStarted mirrors this,
     * and both write the flag under the object lock.
     */
    fun startIfStopped(): Boolean {
        if (!running) {
            synchronized(this) {
                running = true
            }
            return true
        }
        return false
    }

    fun stopIfStarted(): Boolean {
        if (running) {
            synchronized(this) {
                running = false
            }
            return true
        }
        return false
    }

    /**
     * Draws only after onSurfaceChanged has marked the surface ready, and only while a view and GL
     * wrapper exist and running is true.
     */
    override fun onDrawFrame(gl: GL10) {
        if (surfaceReady && view != null) {
            val renderGl = glRenderer
            if (renderGl != null) {
                try {
                    if (running) {
                        rendering = true

                        with(viewport) {
                            renderGl.glViewport(x, y, width, height)
                        }
                        renderGl.glMatrixMode(GL10.GL_MODELVIEW)
                        renderGl.glLoadIdentity()
                        renderGl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                        renderGl.glClearDepthf(1.0f)
                        renderGl.glClear(
                            GL10.GL_COLOR_BUFFER_BIT or
                            GL10.GL_DEPTH_BUFFER_BIT
                        )
                        renderGl.glDisable(GL10.GL_CULL_FACE)
                        renderGl.glDisable(GL10.GL_LIGHTING)
                        renderGl.glEnable(GL10.GL_DEPTH_TEST)
                        // With GL_ALWAYS, every fragment passes the depth test, so draw order
                        // decides what ends up visible.
                        renderGl.glDepthFunc(GL10.GL_ALWAYS)
                        renderGl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST)
                        // Model-view setup before the scene draws: depth is scaled by 5.12, then
                        // everything is rotated 180 degrees around the y axis.
                        renderGl.glScalef(1.0f, 1.0f, 5.12f)
                        renderGl.glTranslatef(0.0f, 0.0f, 0.0f)
                        renderGl.glRotatef(180f, 0.0f, 1.0f, 0.0f)

                        val currentView = view as GLView?
                        if (currentView != null && currentView.ready) {
                            currentView.refresh()
                        }
                        // scene!! throws if release or finalize has cleared it; the catch below
                        // logs the throwable and resets rendering.
                        val currentScene = scene!!
                        setupProjection(renderGl, currentScene, currentScene.currentScene())
                        rendering = false
                    }
                } catch (th: Throwable) {
                    rendering = false
                    Logging.logger.logThrowable(th)
                }
            }
        }
    }

    /**
     * Runs after onSurfaceCreated and on each resize; onSurfaceAvailable fires once per created
     * surface, because onSurfaceCreated resets surfaceReady.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        surfaceSize.apply {
            this.width = width
            this.height = height
        }
        centerViewport()
        if (!surfaceReady) {
            listener?.onSurfaceAvailable(glRenderer)
            surfaceReady = true
        }
        listener?.onSurfaceSizeChanged()
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        try {
            surfaceReady = false
            // Picks the wrapper by GL version, Gles20ViewProvider above GLES 1.0 and GL10Wrapper
            // otherwise; if view is not a GLView, the cast throws and the error is logged.
            glRenderer = when {
                GlVersionChecker.isAboveGLES10(gl) -> Gles20ViewProvider(gl, (view as GLView).surfaceView)
                else -> GL10Wrapper(gl, (view as GLView).surfaceView)
            }
            gl.glGetString(GL10.GL_VERSION)
            GLES20.glGetString(GLES20.GL_VENDOR)
            GLES20.glGetString(GLES20.GL_RENDERER)
            // Rendering is enabled here, but frames draw only once onSurfaceChanged has set
            // surfaceReady.
            startIfStopped()
        } catch (th: Throwable) {
            Logging.logger.logThrowable(th)
        }
    }

    fun getView(): GLView? = view as GLView?

    fun getSurfaceSize(): Dimensions = cachedSize.apply {
        this?.width = surfaceSize.width
        this?.height = surfaceSize.height
    }!!
}
