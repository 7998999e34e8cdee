/*
 * Draws a scene element with alpha blending and, each frame, hit-tests the touch position against
 * touchable elements' quads to drive their touch state. drawElement pushes the matrix and enables
 * blending. drawScene draws both element lists, reads modelview, projection and viewport, and
 * builds two points from the touch position into buffers.lineEnds. It then runs dispatchTouches on
 * both lists with those points, disables blending and pops the matrix. dispatchTouches moves
 * elements between out, down, over and move, and posts TouchDispatchTask runnables to the main
 * looper, whose run calls view.handleTouch(). initialize must come first, because it allocates the
 * scene and the buffers that later code dereferences with !!.
 */
package unnamed

import android.os.Handler
import com.panoramagl.opengl.GLUES
import javax.microedition.khronos.opengles.GL10
import javax.microedition.khronos.opengles.GL11

abstract class BaseTouchElement : BaseSceneElement(), TouchableElement {

    /**
     * Scratch vectors are reused on every frame so hit-testing allocates no Vec3s. lineEnds holds
     * the two points built from the touch position, rayPoint is the single output slot handed to
     * each intersect call, and quadCorners holds the four corners of the element being tested.
     * initialize sizes them 2, 1 and 4.
     */
    class TouchBuffers {
        @JvmField var lineEnds: Array<Vec3>? = null
        @JvmField var rayPoint: Array<Vec3>? = null
        @JvmField var quadCorners: Array<Vec3>? = null

        fun finalize() {
            quadCorners = null
            rayPoint = null
            lineEnds = null
        }
    }

    /**
     * Runs on the main thread after dispatchTouches posts it; run calls view.handleTouch(), so
     * view must still be non-null when the task runs or the !! throws.
     */
    inner class TouchDispatchTask(
        @JvmField var view: GLView?,
        @JvmField var element: TouchElement?,
        point: MutablePointF,
        ray: Vector3,
        status: TouchStatus
    ) : Runnable {

        override fun run() {
            view!!.handleTouch()
        }

        fun finalize() {
            view = null
            element = null
        }
    }

    @JvmField var scene: PanoramaCamera? = null
    @JvmField var camera: Camera? = null
    @JvmField var elements: ArrayList<TouchElement>? = null
    @JvmField var view: Any? = null
    @JvmField var buffers: TouchBuffers? = null
    /**
     * Set true to make the next drawScene run touch-down dispatch; drawScene clears it after that
     * frame's dispatch.
     */
    @JvmField var needsTouchCheck: Boolean = false

    @JvmField var matrices: MatrixStack? = null
    /**
     * After initialize, modelView and projection refer to the same arrays as matrices.modelView
     * and matrices.projection. Filling either, through glGetFloatv or through the wrapper copy,
     * therefore updates both.
     */
    @JvmField var modelView: FloatArray? = null
    @JvmField var projection: FloatArray? = null
    @JvmField var viewport: IntArray? = null
    @JvmField var winCoords: FloatArray? = null
    @JvmField var initialized: Boolean = false

    /**
     * Hit-tests every element's quad against the touch ray, updates the touch status of
     * the elements and posts the resulting events to the view's main looper.
     * Returns the number of elements hit.
     */
    fun dispatchTouches(list: List<*>, ray: Array<Vec3>?, point: MutablePointF, checkTouchDown: Boolean): Int {
        var hits = 0
        for (index in list.indices) {
            val element = list[index] as TouchElement
            if (element.isTouchable()) {
                val vertices = element.getVertices()
                // Only quads given as exactly 12 floats (four x,y,z corners in order) are tested.
                // Any other element is skipped without changing its touch state or the hit count.
                if (vertices != null && vertices.size == 12) {
                    val buf = buffers!!
                    val corners = buf.quadCorners!!
                    val corner0 = corners[0]
                    corner0.xComponent = vertices[0]
                    corner0.yComponent = vertices[1]
                    corner0.zComponent = vertices[2]
                    val corner1 = corners[1]
                    corner1.xComponent = vertices[3]
                    corner1.yComponent = vertices[4]
                    corner1.zComponent = vertices[5]
                    val corner2 = corners[2]
                    corner2.xComponent = vertices[6]
                    corner2.yComponent = vertices[7]
                    corner2.zComponent = vertices[8]
                    val corner3 = corners[3]
                    corner3.xComponent = vertices[9]
                    corner3.yComponent = vertices[10]
                    corner3.zComponent = vertices[11]
                    val hitPoint = buf.rayPoint
                    // Corner pairs 0–3, 1–2, 0–2 and 0–1 are each tried in both orders. The
                    // element counts as hit if any call returns true, and because the && chain
                    // stops there, rayPoint holds the point from that first successful call.
                    if (!IntersectionUtils.intersect(ray, corner0, corner3, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner3, corner0, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner1, corner2, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner2, corner1, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner0, corner2, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner2, corner0, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner0, corner1, hitPoint)
                        && !IntersectionUtils.intersect(ray, corner1, corner0, hitPoint)
                    ) {
                        val status = element.getTouchStatus()
                        val out = TouchStatus.PLSceneElementTouchStatusOut
                        // A miss only matters for an element not already Out: it gets onTouchOut
                        // and one Out task. An element that is already Out is left alone, so
                        // repeated misses post nothing.
                        if (status != out) {
                            element.onTouchOut()
                            val target = view
                            val hit = buffers!!.rayPoint!![0]
                            val touchRay = Vector3()
                            touchRay.x = hit.xComponent
                            touchRay.y = hit.yComponent
                            touchRay.z = hit.zComponent
                            Handler((target as GLView).getContext().mainLooper)
                                .post(TouchDispatchTask(target, element, point, touchRay, out))
                        }
                    } else {
                        // checkTouchDown is false only on a touch-down frame. The first hit
                        // element in list order gets touchDown, and the method returns at once
                        // whether or not touchDown returned true. Later elements go unchecked, and
                        // since hits is never incremented on this path the result is always 0.
                        // Example: if elements 1 and 3 are hit, only element 1 sees touchDown.
                        if (!checkTouchDown) {
                            if (element.touchDown()) {
                                val target = view
                                val hit = buffers!!.rayPoint!![0]
                                val touchRay = Vector3()
                                touchRay.x = hit.xComponent
                                touchRay.y = hit.yComponent
                                touchRay.z = hit.zComponent
                                Handler((target as GLView).getContext().mainLooper)
                                    .post(
                                        TouchDispatchTask(
                                            target, element, point, touchRay,
                                            TouchStatus.PLSceneElementTouchStatusDown
                                        )
                                    )
                                return hits
                            }
                            return hits
                        }
                        // With checkTouchDown true, a hit on an element that was Out calls
                        // touchOver, and an Over task is posted if that returns true. A hit on any
                        // other state just calls touchMove with nothing posted. Both cases add one
                        // to hits.
                        if (element.getTouchStatus() == TouchStatus.PLSceneElementTouchStatusOut) {
                            if (element.touchOver()) {
                                val target = view
                                val hit = buffers!!.rayPoint!![0]
                                val touchRay = Vector3()
                                touchRay.x = hit.xComponent
                                touchRay.y = hit.yComponent
                                touchRay.z = hit.zComponent
                                Handler((target as GLView).getContext().mainLooper)
                                    .post(
                                        TouchDispatchTask(
                                            target, element, point, touchRay,
                                            TouchStatus.PLSceneElementTouchStatusOver
                                        )
                                    )
                            }
                        } else {
                            element.touchMove()
                        }
                        hits++
                    }
                }
            }
        }
        return hits
    }

    /**
     * scene must already exist from initialize, or the !! throws; the camera is kept here and also
     * handed to the scene.
     */
    fun setCamera(cam: Camera) {
        camera = cam
        scene!!.camera = cam
    }

    final override fun getScene(): Scene? = scene

    override fun releaseView() {
        view = null
    }

    /**
     * Allocates the scene, element list, scratch vectors, matrix arrays, viewport and winCoords,
     * and calls super.initialize() last.
     */
    override fun initialize() {
        scene = PanoramaCamera()
        elements = ArrayList()
        view = null

        val buf = TouchBuffers()
        buf.lineEnds = Array(2) { Vec3() }
        buf.rayPoint = Array(1) { Vec3() }
        buf.quadCorners = Array(4) { Vec3() }
        buffers = buf

        val mat = MatrixStack()
        mat.modelView = FloatArray(16)
        mat.projection = FloatArray(16)
        matrices = mat

        modelView = mat.modelView
        projection = mat.projection
        viewport = IntArray(4)
        winCoords = FloatArray(3)

        needsTouchCheck = false
        initialized = false
        super.initialize()
    }

    /**
     * Leaves the GL matrix pushed; the matching glPopMatrix, the blend disable and the reset to
     * opaque white happen at each exit of drawScene. The color's alpha makes everything drawn here
     * fade with this element's alpha under source-alpha blending.
     */
    override fun drawElement(g: GL10, renderer: PanoramaRenderer) {
        g.glPushMatrix()
        prepareTransform(g)
        applyTransform(g)
        g.glEnable(GL10.GL_BLEND)
        g.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA)
        g.glColor4f(1f, 1f, 1f, alpha)

        scene!!.draw(g, renderer)
    }

    override fun drawScene(g: GL10, renderer: PanoramaRenderer) {
        // Assumes this object is also a SceneSurface. elements are drawn first, then
        // secondaryElements, all before any touch handling.
        val surf = this as SceneSurface

        for (i in surf.elements!!.indices) {
            (surf.elements!![i] as GlSurfaceRenderer).draw(g, renderer)
        }
        for (i in surf.secondaryElements.indices) {
            (surf.secondaryElements[i] as GlSurfaceRenderer).draw(g, renderer)
        }

        val v = view as GLView?
        if (v != null) {
            // While the view is busy, blocked or locked, drawing still happens but hit-testing is
            // skipped. This exit does the same cleanup as the normal end, so the matrix stack
            // stays balanced.
            if (v.isBusy() || v.isBlocked() || v.isLocked()) {
                g.glDisable(GL10.GL_BLEND)
                g.glColor4f(1f, 1f, 1f, 1f)
                g.glPopMatrix()
                return
            }
            // Both branches fill the same two 16-float arrays. A GL11 context can read the current
            // matrices directly, while on plain GL10 the context must be a GL10Wrapper whose
            // matrixBuffer exposes the matrix of the selected mode. The wrapper path leaves the
            // matrix mode at GL_MODELVIEW.
            if (GlVersionChecker.isAboveGLES10(g)) {
                val gl11 = g as GL11
                gl11.glGetFloatv(GL11.GL_MODELVIEW_MATRIX, modelView, 0)
                gl11.glGetFloatv(GL11.GL_PROJECTION_MATRIX, projection, 0)
            } else {
                val mats = matrices!!
                val proj = mats.projection
                val wrapper = g as GL10Wrapper
                wrapper.glMatrixMode(GL10.GL_PROJECTION)
                val projBuf = wrapper.matrixBuffer
                System.arraycopy(projBuf.array, projBuf.offset, proj, 0, 16)
                val model = mats.modelView
                wrapper.glMatrixMode(GL10.GL_MODELVIEW)
                val modelBuf = wrapper.matrixBuffer
                System.arraycopy(modelBuf.array, modelBuf.offset, model, 0, 16)
            }

            val touchOffset = v.getTouchPoint()
            val linePoint = buffers!!.lineEnds!!

            // The renderer viewport is copied through tempViewport into the int array vp in x, y,
            // width, height order.
            val rule = renderer.tempViewport!!
            val ruleSrc = renderer.viewport
            rule.x = ruleSrc.x
            rule.y = ruleSrc.y
            rule.width = ruleSrc.width
            rule.height = ruleSrc.height

            val vp = viewport!!
            vp[0] = rule.x
            vp[1] = rule.y
            vp[2] = rule.width
            vp[3] = rule.height

            // Touch y counts from the top of the screen while GL window coordinates count from the
            // bottom, so y is flipped against the screen height. On a 1920-pixel-high screen, a
            // touch at y = 300 becomes 1620.
            val height = renderer.getScreenSize().height.toFloat() - touchOffset.y
            // The same point is passed with depth 0 and then depth 1. Each result in winCoords is
            // copied into lineEnds before the next call reuses winCoords, giving the two ends of
            // the ray used for hit-testing.
            GLUES.b(touchOffset.x, height, 0f, modelView, projection, vp, winCoords)
            val out = winCoords!!
            linePoint[0].xComponent = out[0]
            linePoint[0].yComponent = out[1]
            linePoint[0].zComponent = out[2]

            GLUES.b(touchOffset.x, height, 1f, modelView, projection, vp, winCoords)
            val out2 = winCoords!!
            linePoint[1].xComponent = out2[0]
            linePoint[1].yComponent = out2[1]
            linePoint[1].zComponent = out2[2]

            val dispatchRay = buffers!!.lineEnds
            // Both lists use the same checkTouchDown value and their returned counts are ignored.
            // The early return in dispatchTouches ends only the current list, so secondaryElements
            // is still tested on a down frame.
            val checkTouchDown = !needsTouchCheck
            surf.dispatchTouches(surf.elements!!, dispatchRay, touchOffset, checkTouchDown)
            surf.dispatchTouches(surf.secondaryElements, dispatchRay, touchOffset, checkTouchDown)

            if (needsTouchCheck) {
                needsTouchCheck = false
            }
        }

        g.glDisable(GL10.GL_BLEND)
        g.glColor4f(1f, 1f, 1f, 1f)
        g.glPopMatrix()
    }

    /**
     * Errors from clear() are swallowed so the field references are still dropped.
     */
    fun finalize() {
        try {
            clear()
        } catch (ignored: Throwable) {
        }
        scene = null
        elements = null
        view = null
        buffers = null
        matrices = null
        projection = null
        modelView = null
        viewport = null
        winCoords = null
    }
}
