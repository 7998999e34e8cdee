// Stand-in for PanoramaGL's viewer manager (PanoramaGL is not served, and it is a GL renderer): the touch, inertia and
// motion-sensor state that PanoramaImageActivity drives, turning the camera of the panorama shown; it draws no sphere.
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import java.util.Date
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** The name the gesture listeners give the manager. */
typealias PanoramaHost = PanoramaController

/** Something the manager releases when the page goes. */
interface PanoramaObject {
    fun release()
}

/** How the device's motion turns the camera. */
enum class SensorialRotationType {
    PLSensorialRotationTypeUnknow,
    PLSensorialRotationTypeAccelerometerAndMagnetometer,
    PLSensorialRotationTypeGyroscope,
}

/** The phase of a touch handed to [PanoramaController.handleTouches]. */
enum class TouchEventType {
    PLTouchEventTypeBegan,
    PLTouchEventTypeMoved,
    PLTouchEventTypeEnded,
}

/** The scene's placement; nothing reads it in the stand-in. */
class PanoramaTransform

/** PanoramaGL's math tables; nothing reads them in the stand-in. */
class PanoramaMath

/** A point in view pixels (or a velocity in pixels per step). */
class PanoramaPoint(var x: Float = 0f, var y: Float = 0f) {
    /** Takes the other point's place; a null point leaves this one as it is. */
    fun set(other: PanoramaPoint?) {
        if (other == null) return
        x = other.x
        y = other.y
    }

    fun set(x: Float, y: Float) {
        this.x = x
        this.y = y
    }
}

object PointMath {
    fun distance(from: PanoramaPoint?, to: PanoramaPoint?): Float =
        if (from == null || to == null) 0f else Math.hypot((to.x - from.x).toDouble(), (to.y - from.y).toDouble()).toFloat()
}

object Listeners {
    interface Listener {
        fun onGesture(args: Array<Any>)
    }
}

/** The camera at the sphere's centre: yaw and pitch in degrees, turned by drags and by the device's motion. */
class PanoramaScene {
    var yaw = 0f
    var pitch = 0f
    /** Degrees turned per pixel dragged. */
    var sensitivity = 0.1f

    /** A drag to the right turns right, a drag down looks up; pitch stays within ±90. */
    fun onDrag(sender: Any?, from: PanoramaPoint?, to: PanoramaPoint?) {
        if (from == null || to == null) return
        turn((to.x - from.x) * sensitivity, (to.y - from.y) * sensitivity)
    }

    fun turn(dYaw: Float, dPitch: Float) {
        yaw = ((yaw + dYaw) % 360 + 360) % 360
        pitch = (pitch + dPitch).coerceIn(-90f, 90f)
    }

    fun reset() {
        yaw = 0f
        pitch = 0f
    }
}

/** The panorama being shown and its camera. */
class PanoramaView : PanoramaObject {
    var scene: PanoramaScene? = PanoramaScene()

    fun clear() {
        scene?.reset()
    }

    override fun release() {
        scene = null
    }
}

/** Gesture switches of the renderer. */
class PanoramaRendererUtils : PanoramaObject {
    var isScGesturesEnabled = true

    override fun release() {
        isScGesturesEnabled = false
    }
}

/** A repeating timer on the main thread: calls [listener] every [interval] seconds from [start] until invalidated. */
class InertiaTimer(start: Date, private val interval: Float, private val listener: Listeners.Listener, val userInfo: Any?) {
    private val handler = Handler(Looper.getMainLooper())
    var isValid = true
        private set
    private val tick = object : Runnable {
        override fun run() {
            if (!isValid) return
            listener.onGesture(arrayOf(this@InertiaTimer))
            if (isValid) handler.postDelayed(this, (interval * 1000).toLong())
        }
    }

    init {
        handler.postDelayed(tick, maxOf(0L, start.time - SystemClock.uptimeMillis()))
    }

    fun invalidate() {
        isValid = false
        handler.removeCallbacks(tick)
    }
}

class PanoramaController(val context: Context) : SensorEventListener {
    var panoramaContainerView: FrameLayout? = null
    var panoramaSurfaceView: GLSurfaceView? = null
    var kplGestureDetector: GestureDetector? = null
    var firstVector: Vector3? = null
    var secondVector: Vector3? = null
    var transform: PanoramaTransform? = null
    var sceneObjects: ArrayList<PanoramaObject>? = null
    var overlayObjects: ArrayList<PanoramaObject>? = null
    var overlayObject: PanoramaObject? = null
    var viewLocation: IntArray? = null
    var rendererUtils: PanoramaRendererUtils? = null
    var activePanoramaRenderer: PanoramaView? = null
    var renderHandle: PanoramaObject? = null
    var isPanoramaModeEnabled = false

    // Touch and fling.
    var inertiaEnabled = false
    var zoomingEnabled = false
    var directTouchMode = false
    var flingEnabled = false
    var inertiaFactor = 0f
    var touchBlocked = false
    var pinching = false
    var dragging = false
    var flinging = false
    var inertiaStarted = false
    var minDragDistance = 5f
    var minFlingDistance = 50f
    /** Seconds between inertia steps. */
    var animationInterval = 1f / 60f
    var lastDragTime = 0L
    var touchStartPoint: PanoramaPoint? = PanoramaPoint()
    var touchEndPoint: PanoramaPoint? = PanoramaPoint()
    var dragDelta: PanoramaPoint? = PanoramaPoint()
    var dragVelocity: PanoramaPoint? = PanoramaPoint()
    var inertiaStartPoint: PanoramaPoint? = PanoramaPoint()
    var inertiaVelocity: PanoramaPoint? = PanoramaPoint()
    var inertiaTimer: InertiaTimer? = null

    // Motion sensors.
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /** The sampling rate the page registers its sensors with. */
    val eventQueue = SensorManager.SENSOR_DELAY_GAME
    var sensorialRotationRunning = false
    var sensorialRotationType = SensorialRotationType.PLSensorialRotationTypeUnknow
    var hasGyroscopeReference = false
    var lastGyroscopeTimestamp = 0L
    var gyroscopeAngleX = 0f
    var gyroscopeAngleY = 0f
    var accelerometerStartTime = 0L
    var hasFirstReading = false
    var accelerometerValues: FloatArray? = null
    var magnetometerValues: FloatArray? = null
    var rotationMatrix: FloatArray? = null
    var accelerometerReady = false
    var magnetometerReady = false
    var filteredX = 0f
    var filteredY = 0f
    var filteredZ = 0f
    var previousX = 0f
    var previousY = 0f
    var previousZ = 0f

    // The names the inertia step reads.
    val velocity get() = inertiaVelocity
    val position get() = inertiaStartPoint
    val lastPoint get() = touchStartPoint
    val currentPoint get() = touchEndPoint
    val viewer get() = activePanoramaRenderer
    val surfaceView get() = panoramaSurfaceView
    val isTouching get() = dragging && !flinging

    /** The page released the panorama. */
    fun isDisposed() = activePanoramaRenderer?.scene == null

    /** Puts a GL surface (cleared to black each frame) into the container and shows an empty panorama. */
    fun initSurface() {
        val surface = GLSurfaceView(context)
        surface.setRenderer(object : GLSurfaceView.Renderer {
            override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {}
            override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) = gl.glViewport(0, 0, width, height)
            override fun onDrawFrame(gl: GL10) {
                gl.glClearColor(0f, 0f, 0f, 1f)
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT)
            }
        })
        surface.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        panoramaContainerView?.addView(surface, 0)
        panoramaSurfaceView = surface
        renderHandle = object : PanoramaObject {
            override fun release() = surface.onPause()
        }
        rendererUtils = PanoramaRendererUtils()
        activePanoramaRenderer = PanoramaView()
        isPanoramaModeEnabled = true
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { sensorManager.registerListener(this, it, eventQueue) }
    }

    fun getTouches(event: MotionEvent, count: Int): List<PanoramaPoint> =
        (0 until minOf(count, event.pointerCount)).map { PanoramaPoint(event.getX(it), event.getY(it)) }

    fun isValidTouch(touches: List<PanoramaPoint>) = touches.isNotEmpty()

    fun getTouchPoint(touches: List<PanoramaPoint>): PanoramaPoint = touches[0]

    /** A new touch stops any fling and starts a drag from its point. */
    fun beginTouches(touches: List<PanoramaPoint>) {
        if (touchBlocked || !isValidTouch(touches)) return
        stopFling()
        dragging = true
        pinching = false
        touchStartPoint!!.set(getTouchPoint(touches))
        touchEndPoint!!.set(getTouchPoint(touches))
        dragDelta!!.set(0f, 0f)
        dragVelocity!!.set(0f, 0f)
        lastDragTime = SystemClock.uptimeMillis()
    }

    /** The stand-in has no hotspots that could take a touch, so every touch is left to the drag. */
    fun handleTouches(touches: List<PanoramaPoint>, type: TouchEventType): Boolean = false

    /** The stand-in runs no camera animations. */
    fun isAnimating() = false

    /** Velocity in pixels per millisecond since the last drag update. */
    fun updateDragVelocity(dx: Float, dy: Float, time: Long) {
        val elapsed = maxOf(1L, time - lastDragTime)
        dragVelocity!!.set(dx / elapsed, dy / elapsed)
        lastDragTime = time
    }

    fun stopFling() {
        inertiaTimer?.invalidate()
        inertiaTimer = null
        inertiaStarted = false
        flinging = false
        dragging = false
    }

    fun onDoubleTap(e: MotionEvent) {
        activePanoramaRenderer?.scene?.reset()
        panoramaSurfaceView?.requestRender()
    }

    fun onDoubleTapEvent(e: MotionEvent) {}

    fun onSingleTapConfirmed(e: MotionEvent) {}

    /** Measures the device's motion from its current pose again. */
    fun resetSensorialRotation() {
        hasGyroscopeReference = false
        lastGyroscopeTimestamp = 0L
        gyroscopeAngleX = 0f
        gyroscopeAngleY = 0f
        hasFirstReading = false
    }

    fun stopDeviceMotionTracking() {
        if (!sensorialRotationRunning) return
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE))
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
        sensorialRotationRunning = false
        sensorialRotationType = SensorialRotationType.PLSensorialRotationTypeUnknow
    }

    fun updateViewport() {
        panoramaContainerView?.getLocationOnScreen(viewLocation ?: IntArray(2).also { viewLocation = it })
        panoramaSurfaceView?.requestRender()
    }

    fun resumeRendering() {
        panoramaSurfaceView?.onResume()
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { sensorManager.registerListener(this, it, eventQueue) }
    }

    fun releasePanoramaRendererUtils() {
        stopFling()
        panoramaSurfaceView?.onPause()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val scene = activePanoramaRenderer?.scene ?: return
        when (event.sensor.type) {
            Sensor.TYPE_GYROSCOPE -> if (sensorialRotationType == SensorialRotationType.PLSensorialRotationTypeGyroscope) {
                if (hasGyroscopeReference) {
                    // rad/s over the elapsed nanoseconds, in degrees
                    val seconds = (event.timestamp - lastGyroscopeTimestamp) / 1e9f
                    val dx = Math.toDegrees((event.values[0] * seconds).toDouble()).toFloat()
                    val dy = Math.toDegrees((event.values[1] * seconds).toDouble()).toFloat()
                    gyroscopeAngleX += dx
                    gyroscopeAngleY += dy
                    scene.turn(-dy, dx)
                }
                hasGyroscopeReference = true
                lastGyroscopeTimestamp = event.timestamp
            }
            Sensor.TYPE_ACCELEROMETER -> {
                accelerometerValues?.let { event.values.copyInto(it, 0, 0, 3) }
                accelerometerReady = accelerometerValues != null
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                magnetometerValues?.let { event.values.copyInto(it, 0, 0, 3) }
                magnetometerReady = magnetometerValues != null
            }
        }
        if (sensorialRotationType != SensorialRotationType.PLSensorialRotationTypeAccelerometerAndMagnetometer ||
            !accelerometerReady || !magnetometerReady || System.currentTimeMillis() < accelerometerStartTime) return
        val matrix = rotationMatrix ?: return
        if (!SensorManager.getRotationMatrix(matrix, null, accelerometerValues, magnetometerValues)) return
        val orientation = SensorManager.getOrientation(matrix, FloatArray(3))
        val x = Math.toDegrees(orientation[0].toDouble()).toFloat()
        val y = Math.toDegrees(orientation[1].toDouble()).toFloat()
        val z = Math.toDegrees(orientation[2].toDouble()).toFloat()
        if (!hasFirstReading) {
            // the first reading is the pose the motion is measured from
            filteredX = x; filteredY = y; filteredZ = z
            hasFirstReading = true
        } else {
            // low-pass filter against sensor noise
            filteredX += (x - filteredX) * 0.1f
            filteredY += (y - filteredY) * 0.1f
            filteredZ += (z - filteredZ) * 0.1f
            scene.turn(filteredX - previousX, filteredY - previousY)
        }
        previousX = filteredX; previousY = filteredY; previousZ = filteredZ
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
