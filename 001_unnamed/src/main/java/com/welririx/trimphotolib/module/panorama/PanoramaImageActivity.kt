/*
 * Shows a panorama image full screen inside a title-bar activity, drawing behind transparent
 * system bars and closing through a shrinking circular reveal mask. initView builds and configures
 * a PanoramaController, keeps it only through a weak reference, and posts a delayed task on the
 * reveal mask. onTouchEvent handles touches in two passes: the first decides whether a lift was a
 * tap that toggles the title bar, the switch and the system bars; the second passes drags,
 * pinches, flings and inertia on to the controller. The lifecycle callbacks register and
 * unregister the controller as a sensor listener for the rotation mode it has chosen, gyroscope or
 * accelerometer plus magnetometer, and release its resources on pause and destroy.
 */
package com.welririx.trimphotolib.module.panorama

import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.Sensor
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.libstyle.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityPanoramaImageBinding
import com.welririx.trimphotolib.views.TitleBar
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import unnamed.AppLog
import unnamed.CircularRevealUpdateListener
import unnamed.DoubleTapGestureListener
import unnamed.PanoramaRunnable
import unnamed.RevealEndListener
import unnamed.WindowApi29Helper
import unnamed.CutoutModeHelper
import unnamed.GyroscopeSwitchClickListener
import unnamed.InertiaCallback
import unnamed.InertiaTimer
import unnamed.LoadingDialog
import unnamed.LoadingDialogCancelAction
import unnamed.PanoramaController
import unnamed.PanoramaInsetsListener
import unnamed.PanoramaMath
import unnamed.PanoramaObject
import unnamed.PanoramaTransform
import unnamed.PointMath
import unnamed.ResUtils
import unnamed.RevealEndAction
import unnamed.SensorialRotationType
import unnamed.TouchEventType
import unnamed.Vector3

/**
 * 全景图片预览页。
 */
class PanoramaImageActivity :
    BaseTitleVmActivity<ActivityPanoramaImageBinding, BaseViewModel>() {

    companion object {
        /**
         * Passed as the second argument of RevealEndAction when the reveal animation starts.
         */
        const val DEFAULT_FLAG = 0
    }

    /** 持有渲染器的弱引用。 */
    var panoramaRendererRef: WeakReference<PanoramaController>? = null

    /** 当前陀螺仪是否启用。 */
    var gyroscopeEnabled = false

    /** 控制栏是否已隐藏（单击空白区域切换）。 */
    var controlsHidden = false

    /** 记录按下起始位置，用于区分单击与拖拽。 */
    var touchDownX = 0f
    var touchDownY = 0f
    /**
     * Cleared on every ACTION_DOWN and set once the finger moves more than 20 px from the down
     * point; ACTION_UP reads it to tell a tap from a drag.
     */
    var touchMoved = false

    /** reveal 动画是否已启动，避免重复触发。 */
    var revealStarted = false

    /** title bar 的原始布局参数。 */
    var titleBarHeight = 0
    var titleBarPaddingTop = 0
    var titleBarPaddingLeft = 0
    var titleBarPaddingRight = 0
    var titleBarPaddingBottom = 0

    /** 陀螺仪按钮的原始 margin。 */
    var switchRightMargin = 0
    var switchBottomMargin = 0

    /**
     * 圆形揭示动画的圆心
     */
    var revealCenterX = 0
    var revealCenterY = 0

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    // ── 生命周期 ─────────────────────────────────────────────────

    override fun initEvent() {
        super.initEvent()
        val tvGyroscopeSwitch = binding.tvGyroscopeSwitch
        tvGyroscopeSwitch.setOnClickListener(GyroscopeSwitchClickListener(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // This also runs in onCreate before super.onCreate; both calls only set window flags and
        // attributes, so running it again leaves the window in the same state.
        applyImmersiveWindow()

        // 接收 reveal 圆心
        revealCenterX = intent.getIntExtra("cx", 0)
        // Both extras default to 0, so if the caller sends no centre the reveal circle is centred
        // on the top-left corner of the screen.
        revealCenterY = intent.getIntExtra("cy", 0)

        // ── 1. Title bar：设置颜色与关闭图标 ──
        binding.titleBar.setColor(R.color.fn_text_white)
        binding.titleBar.getLeftButton().text = ResUtils.getString(R.string.icon_close)

        // ── 2. 陀螺仪图标：设置 margin ──
        val switchParams = binding.tvGyroscopeSwitch.layoutParams as FrameLayout.LayoutParams
        // The 16 dp margins are written back to the view first and then copied into the fields, so
        // the fields hold exactly what the layout uses.
        switchParams.rightMargin = ResUtils.dp2px(16f)
        switchParams.bottomMargin = ResUtils.dp2px(16f)
        binding.tvGyroscopeSwitch.layoutParams = switchParams
        switchRightMargin = switchParams.rightMargin
        switchBottomMargin = switchParams.bottomMargin

        // ── 3. 记录 title bar 原始布局参数 ──
        val titleBarParams = binding.titleBar.layoutParams as FrameLayout.LayoutParams
        // These values are read before the insets listener is installed and insets are requested
        // below, so they hold the layout's own values, not values that already include system-bar
        // padding.
        titleBarHeight = titleBarParams.height
        titleBarPaddingTop = binding.titleBar.getPaddingTop()
        titleBarPaddingLeft = binding.titleBar.getPaddingLeft()
        titleBarPaddingRight = binding.titleBar.getPaddingRight()
        titleBarPaddingBottom = binding.titleBar.getPaddingBottom()

        // ── 4. 监听窗口 insets 并请求应用 ──
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PanoramaInsetsListener(this))
        // Requesting insets here makes the listener run for the current window state, even if the
        // root view already received insets before the listener was set.
        ViewCompat.requestApplyInsets(binding.root)

        // ── 5. 初始化渲染器 ──
        val renderer = PanoramaController(this)
        renderer.panoramaContainerView = binding.plContainer
        // Any Throwable during controller setup is only logged; the flag and factor settings below
        // still run, and the controller is stored either way.
        try {
            renderer.kplGestureDetector = GestureDetector(this, DoubleTapGestureListener(renderer))
            PanoramaMath()
            renderer.firstVector = Vector3()
            renderer.secondVector = Vector3()
            renderer.transform = PanoramaTransform()
            renderer.sceneObjects = ArrayList(10)
            renderer.overlayObjects = ArrayList(10)
            renderer.viewLocation = IntArray(2)
            renderer.initSurface()
        } catch (e: Throwable) {
            AppLog.tree.error(e)
        }
        renderer.inertiaEnabled = true
        renderer.zoomingEnabled = true
        renderer.directTouchMode = false
        max(1.0f, min(1.0f, 10.0f))
        renderer.flingEnabled = true
        // Scales the drag velocity when onTouchEvent turns a released drag into inertia; with 0.3
        // the inertia velocity is 0.3 × 12 = 3.6 times the drag velocity times the frame time.
        renderer.inertiaFactor = 0.3f

        // ── 6. 同步陀螺仪状态 ──
        updateGyroscopeState()
        // Marks the panorama SurfaceView as a media overlay, which sets the layer order of its
        // surface relative to the activity's window.
        renderer.panoramaSurfaceView!!.setZOrderMediaOverlay(true)

        // The activity keeps the controller only through this weak reference, so every later
        // access goes through get() and a null check.
        panoramaRendererRef = WeakReference(renderer)

        // ── 7. 延迟 300ms 执行 reveal 遮罩任务 ──
        binding.revealMask.postDelayed(PanoramaRunnable(this, 0), 300)
    }

    /**
     * 沉浸式窗口设置：内容延伸到系统栏下方，系统栏透明。
     */
    fun applyImmersiveWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val sdk = Build.VERSION.SDK_INT
        // Cutout mode exists only from Android P, so the attributes are changed on a copy and then
        // set back on the window.
        if (sdk >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            CutoutModeHelper.enableLayoutInCutout(lp)
            window.attributes = lp
        }
        if (sdk >= Build.VERSION_CODES.Q) {
            // Without this, Android Q and later may draw a contrast scrim behind the navigation
            // bar, even though its colour was set to transparent above.
            window.isStatusBarContrastEnforced = false
            WindowApi29Helper.configure(window)
        }
    }

    /**
     * 以入口坐标为圆心播放圆形揭示动画，半径从覆盖全屏收缩到 0，结束后执行回调。
     */
    fun startRevealAnimation() {
        // Back and the left button both call this; the flag is never cleared, so only the first
        // call starts an animation.
        if (revealStarted) return
        revealStarted = true

        val mask = binding.revealMask
        val cx = revealCenterX.toFloat()
        val cy = revealCenterY.toFloat()

        // The mask runs this action when the reveal finishes.
        val endAction = RevealEndAction(this, DEFAULT_FLAG)

        mask.centerX = cx
        mask.centerY = cy
        mask.onRevealEnd = endAction
        // Example: a 1080×2340 screen with the centre at (100, 200) gives hypot(max(100, 980),
        // max(200, 2140)) = hypot(980, 2140) ≈ 2353.7, and 2403.7 after the 50 px margin, so the
        // first frame covers every corner.
        val displayMetrics = mask.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels.toFloat()
        val screenHeight = displayMetrics.heightPixels.toFloat()
        // 半径取圆心到最远屏幕角的距离，再多留 50px
        mask.radius = hypot(
            max(cx, screenWidth - cx).toDouble(),
            max(cy, screenHeight - cy).toDouble()
        ).toFloat() + 50f
        // startRadius keeps the full covering radius, while the animator's update listener lowers
        // the mask's current radius.
        mask.startRadius = mask.radius
        mask.visibility = View.VISIBLE
        // Cancelling any animator left on the mask keeps two animators from writing the radius at
        // the same time.
        mask.revealAnimator?.cancel()
        // The radius shrinks from full cover to 0 over 500 ms; the 1.5 accelerate factor starts
        // slow and ends fast.
        val animator = ValueAnimator.ofFloat(mask.radius, 0f)
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator(1.5f)
        animator.addUpdateListener(CircularRevealUpdateListener(mask))
        animator.addListener(RevealEndListener(mask))
        animator.start()
        mask.revealAnimator = animator
    }

    /** 沉浸式全屏：隐藏系统栏。 */
    fun hideSystemBars() {
        // The compat controller picks its implementation by API level.
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // With this behaviour a swipe from the edge shows the bars for a short time only, and they
        // hide again by themselves, so the view stays full screen.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Hides the system bars named by the type mask 7; onTouchEvent shows the same mask again
        // when the controls come back.
        insetsController.hide(7)
    }

    @android.annotation.SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super is not called, so back never closes the activity directly; it only starts the
        // reveal, and that only once because of the revealStarted flag.
        startRevealAnimation()
    }

    // ── UI 事件 ──────────────────────────────────────────────────

    /** 点击左侧按钮：播放圆形揭示动画。 */
    override fun onLeftBtnClick(v: View) {
        // Uses the same path as back, so the revealStarted guard also stops a second tap from
        // restarting the animation.
        startRevealAnimation()
    }

    /**
     * 同步渲染器的陀螺仪状态与图标显示。
     * 开启时优先使用陀螺仪，不可用时退回加速度计 + 磁力计。
     */
    fun updateGyroscopeState() {
        val renderer = panoramaRendererRef?.get()
        if (gyroscopeEnabled) {
            if (renderer != null) {
                val emptyQueue = renderer.eventQueue
                val motionMgr = renderer.sensorManager
                // Registration is skipped while a sensor rotation is already running, so calling
                // this again with the switch on registers no second listener.
                if (!renderer.sensorialRotationRunning) {
                    // Android sensor type 4 is the gyroscope; when registration succeeds, the
                    // reference flag, timestamp and both angles are reset so tracking starts again
                    // from the current pose.
                    if (motionMgr.registerListener(renderer, motionMgr.getDefaultSensor(4), emptyQueue)) {
                        renderer.hasGyroscopeReference = false
                        renderer.lastGyroscopeTimestamp = 0L
                        renderer.gyroscopeAngleY = 0f
                        renderer.gyroscopeAngleX = 0f
                        renderer.sensorialRotationType = SensorialRotationType.PLSensorialRotationTypeGyroscope
                        renderer.sensorialRotationRunning = true
                    } else {
                        val log = AppLog.tree
                        log.debug("Gyroscope sensor is not available on device!")
                        // The fallback needs at least one accelerometer (type 1) and one
                        // magnetometer (type 2); if either is missing, the debug log is the only
                        // result and the icon still shows as on.
                        if (motionMgr.getSensorList(1).size > 0 && motionMgr.getSensorList(2).size > 0) {
                            renderer.accelerometerStartTime = 0L
                            renderer.hasFirstReading = false
                            renderer.accelerometerValues = FloatArray(3)
                            renderer.rotationMatrix = FloatArray(16)
                            renderer.magnetometerValues = FloatArray(3)
                            renderer.accelerometerReady = false
                            renderer.magnetometerReady = false
                            // The filtered and previous readings start at zero and the ready flags
                            // at false, so no reading from an earlier run affects the first
                            // rotation computed from new sensor data.
                            renderer.filteredZ = 0f
                            renderer.filteredY = 0f
                            renderer.filteredX = 0f
                            renderer.previousZ = 0f
                            renderer.previousY = 0f
                            renderer.previousX = 0f
                            renderer.sensorialRotationType =
                                SensorialRotationType.PLSensorialRotationTypeAccelerometerAndMagnetometer
                            renderer.sensorialRotationRunning = true
                            // In this branch only the default magnetometer is registered with the
                            // controller; onResume registers the same sensor again for this mode.
                            motionMgr.registerListener(renderer, motionMgr.getDefaultSensor(2), emptyQueue)
                        } else {
                            log.debug("Accelerometer or/and magnetometer sensor/s is/are not available on device!")
                        }
                    }
                }
            }
            binding.tvGyroscopeSwitch.text = ResUtils.getString(R.string.icon_gyroscope)
        } else {
            // Turning the switch off asks the controller to stop motion tracking whenever a
            // controller still exists; the icon changes either way.
            renderer?.stopDeviceMotionTracking()
            binding.tvGyroscopeSwitch.text = ResUtils.getString(R.string.icon_gyroscope_off)
        }
    }

    /** 单击空白区域：切换控制栏显隐（带动画）；其余触摸交给全景控制器。 */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This first pass compares the raw action with the constants, so pointer-down and
        // pointer-up events of a second finger match none of the cases here.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                touchMoved = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchDownX
                val dy = event.y - touchDownY
                // 400 is the square of a 20 px radius: a move of dx = 12, dy = 16 gives 144 + 256
                // = 400, which is not above the limit, so the gesture still counts as a tap.
                if (dx * dx + dy * dy > 400) touchMoved = true
            }

            MotionEvent.ACTION_UP -> {
                // Only a lift without a recorded move toggles the controls; the same event still
                // goes on to the controller below.
                if (!touchMoved) {
                    controlsHidden = !controlsHidden

                    if (controlsHidden) {
                        // ── 收起：隐藏系统栏，标题栏上滑 ──
                        hideSystemBars()
                        // When the fade ends, the bar is set to GONE and its translation is reset
                        // to 0, so the show path below only needs to fade alpha back to 1.
                        binding.titleBar
                            .animate()
                            .alpha(0f)
                            .translationY(-binding.titleBar.height.toFloat())
                            .setDuration(200)
                            .withEndAction {
                                binding.titleBar.visibility = View.GONE
                                binding.titleBar.translationY = 0f
                            }
                            .start()
                        binding.tvGyroscopeSwitch
                            .animate()
                            .alpha(0f)
                            .setDuration(200)
                            .withEndAction {
                                binding.tvGyroscopeSwitch.visibility = View.GONE
                            }
                            .start()
                    } else {
                        // ── 展开：重新显示系统栏 ──
                        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                        insetsController.show(7)
                        // ── 展开：标题栏下滑 ──
                        binding.titleBar.visibility = View.VISIBLE
                        binding.titleBar
                            .animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(200)
                            .start()
                        binding.tvGyroscopeSwitch.visibility = View.VISIBLE
                        binding.tvGyroscopeSwitch
                            .animate()
                            .alpha(1f)
                            .setDuration(200)
                            .start()
                    }
                }
            }
        }
        // 交给全景控制器处理拖拽/惯性滑动
        val renderer = panoramaRendererRef?.get()
        // Return rules: a null controller lets the base class handle the event, while panorama
        // mode or gestures being off returns false without calling super.
        renderer?.let { r ->
            if (r.isPanoramaModeEnabled && r.rendererUtils!!.isScGesturesEnabled) {
                // The double-tap detector sees the event first; if it consumes it, no drag
                // handling runs for that event.
                if (r.kplGestureDetector!!.onTouchEvent(event)) return true
                val action = event.actionMasked
                when (action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                        // A new touch or a second finger resets the controller's touch state from
                        // the event's first touch point.
                        val tp = r.getTouches(event, 1)
                        r.beginTouches(tp)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val tp1 = r.getTouches(event, 1)

                        // Moves are ignored while the controller is animating, while touches are
                        // blocked, or when isValidTouch rejects the touch points.
                        if (!r.isAnimating() && !r.touchBlocked && r.isValidTouch(tp1)) {
                            // Outside direct mode, the start point is moved to the last end point,
                            // so each move measures only the step since the previous event.
                            if (!r.directTouchMode) r.touchStartPoint!!.set(r.touchEndPoint)

                            // handleTouches returns true when it has handled the move, such as a
                            // pinch; only when it returns false does the end point follow the
                            // finger.
                            if (!r.handleTouches(tp1, TouchEventType.PLTouchEventTypeMoved)) {
                                r.touchEndPoint!!.set(r.getTouchPoint(tp1))
                            }

                            if (!r.directTouchMode && !r.pinching) {
                                val dx = r.touchEndPoint!!.x - r.touchStartPoint!!.x
                                val dy = r.touchEndPoint!!.y - r.touchStartPoint!!.y
                                r.dragDelta!!.x = dx; r.dragDelta!!.y = dy

                                // Each step's delta and the event time feed the drag velocity that
                                // a fling reads on release.
                                r.updateDragVelocity(dx, dy, event.eventTime)

                                r.activePanoramaRenderer?.scene?.onDrag(r, r.touchStartPoint, r.touchEndPoint)
                                // After the scene has moved, start is set to end, so the next
                                // event's delta begins where this one stopped.
                                r.touchStartPoint!!.set(r.touchEndPoint)
                            }
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                        val tp1 = r.getTouches(event, 1)

                        if (!r.isAnimating() && !r.touchBlocked && r.isValidTouch(tp1)) {
                            // If sensor rotation was running, it is reset after the lift; starting
                            // inertia below clears this flag, so inertia runs without that reset.
                            var motionWasEnabled = r.sensorialRotationRunning

                            // Ending a pinch clears both flags and sets both touch points to the
                            // origin, with no fling.
                            if (r.pinching) {
                                r.dragging = false
                                r.pinching = false
                                val start = r.touchStartPoint!!
                                val end = r.touchEndPoint!!
                                end.x = 0f; end.y = 0f
                                start.x = end.x; start.y = end.y
                            } else if (!r.handleTouches(tp1, TouchEventType.PLTouchEventTypeEnded)) {
                                val endPoint = r.getTouchPoint(tp1)
                                val minDrag = r.minDragDistance
                                // A release closer than minDragDistance to the start point snaps
                                // the end point back to the start, so small jitter gives a zero
                                // delta.
                                val distance = PointMath.distance(r.touchStartPoint, endPoint)

                                if (distance >= minDrag) {
                                    val end = r.touchEndPoint!!
                                    end.x = endPoint.x
                                    end.y = endPoint.y
                                } else {
                                    r.touchEndPoint!!.set(r.touchStartPoint)
                                }

                                if (!r.directTouchMode && !r.pinching) {
                                    val dx = r.touchEndPoint!!.x - r.touchStartPoint!!.x
                                    val dy = r.touchEndPoint!!.y - r.touchStartPoint!!.y

                                    // With no movement, the velocity is cleared only if the last
                                    // drag was more than 120 ms ago; a quick lift right after a
                                    // drag keeps its velocity, so it can still fling.
                                    if (dx == 0f && dy == 0f) {
                                        val elapsed = SystemClock.uptimeMillis() - r.lastDragTime
                                        if (elapsed > 120) {
                                            r.dragDelta!!.x = 0f; r.dragDelta!!.y = 0f
                                            r.dragVelocity!!.x = 0f; r.dragVelocity!!.y = 0f
                                        }
                                    } else {
                                        r.dragDelta!!.x = dx; r.dragDelta!!.y = dy
                                        r.updateDragVelocity(dx, dy, event.eventTime)
                                    }
                                }

                                val resetPoints: Boolean
                                if (r.flingEnabled) {
                                    val speed: Float
                                    if (r.directTouchMode || r.pinching) {
                                        speed = PointMath.distance(r.touchStartPoint, r.touchEndPoint)
                                    } else {
                                        speed = sqrt(
                                            r.dragVelocity!!.y * r.dragVelocity!!.y +
                                                r.dragVelocity!!.x * r.dragVelocity!!.x
                                        )
                                    }
                                    val inertia = r.inertiaEnabled
                                    // In plain inertia drags, acceptance compares the velocity
                                    // with 0.08; in direct or pinch mode, or with inertia off, it
                                    // compares the start-to-end distance with minFlingDistance.
                                    val dragAccepted = if (inertia && !r.directTouchMode && !r.pinching) {
                                        speed >= 0.08f
                                    } else {
                                        speed >= r.minFlingDistance
                                    }

                                    if (inertia) {
                                        if (dragAccepted) {
                                            r.flinging = true

                                            if (!r.isAnimating() && !r.inertiaStarted) {
                                                // 由拖拽速度换算惯性速度，过小则不启动惯性
                                                val time = max(0.01f, r.animationInterval) * 1000f
                                                val velX = r.dragVelocity!!.x * time * r.inertiaFactor * 12f
                                                val velY = r.dragVelocity!!.y * time * r.inertiaFactor * 12f

                                                // A non-positive factor or a speed below 0.35
                                                // cancels the fling and clears the points, deltas,
                                                // velocity and last drag time, so the next drag
                                                // starts from rest.
                                                if (r.inertiaFactor <= 0f || sqrt(velY * velY + velX * velX) < 0.35f) {
                                                    r.dragging = false
                                                    r.flinging = false
                                                    val start = r.touchStartPoint!!
                                                    val end = r.touchEndPoint!!
                                                    end.x = 0f; end.y = 0f
                                                    start.x = end.x; start.y = end.y
                                                    r.dragDelta!!.x = 0f; r.dragDelta!!.y = 0f
                                                    r.dragVelocity!!.x = 0f; r.dragVelocity!!.y = 0f
                                                    r.lastDragTime = 0L
                                                } else {
                                                    r.inertiaStarted = true
                                                    r.inertiaStartPoint!!.set(r.touchEndPoint)
                                                    val velocity = r.inertiaVelocity!!
                                                    velocity.x = velX
                                                    velocity.y = velY
                                                    val maxDuration = max(0.01f, r.animationInterval)
                                                    val callback = InertiaCallback(r)
                                                    // The timer starts at the current uptime and uses
                                                    // the frame interval clamped to at least 0.01;
                                                    // InertiaCallback receives the controller.
                                                    val animator = InertiaTimer(Date(SystemClock.uptimeMillis()), maxDuration,
                                                        callback, null)
                                                    r.inertiaTimer = animator
                                                }
                                            }
                                            resetPoints = false
                                            // resetPoints stays false here so the inertia start
                                            // point is not cleared, and the sensor reset is
                                            // skipped as well.
                                            motionWasEnabled = false
                                        } else {
                                            resetPoints = true
                                        }
                                    } else if (dragAccepted) {
                                        r.flinging = false
                                        r.dragging = false
                                        // With inertia off, an accepted release moves the scene
                                        // once more by the final delta.
                                        r.activePanoramaRenderer!!.scene!!.onDrag(r, r.touchStartPoint, r.touchEndPoint)
                                        r.touchStartPoint!!.set(r.touchEndPoint)
                                        resetPoints = false
                                    } else {
                                        resetPoints = true
                                    }
                                } else {
                                    resetPoints = true
                                }

                                // Releases that were not accepted end the drag and set both touch
                                // points to the origin.
                                if (resetPoints) {
                                    r.dragging = false
                                    val start = r.touchStartPoint!!
                                    val end = r.touchEndPoint!!
                                    end.x = 0f; end.y = 0f
                                    start.x = end.x; start.y = end.y
                                }
                            }

                            if (motionWasEnabled) r.resetSensorialRotation()
                        } else {
                            // A release that is blocked, comes during an animation or is invalid
                            // still ends dragging, so no drag state carries into the next gesture.
                            r.dragging = false
                        }
                    }

                    else -> return false
                }

                // Every handled action returns true here, and any other action returns false
                // earlier in this block.
                return true
            }
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system can show the bars again when focus returns, so they are hidden again as long
        // as the controls are hidden.
        if (hasFocus && controlsHidden) {
            hideSystemBars()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The viewport is recalculated first, and insets are then requested again because a new
        // configuration can change the system-bar and cutout sizes.
        panoramaRendererRef?.get()?.updateViewport()
        // 配置变化后重新请求应用 insets
        ViewCompat.requestApplyInsets(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在 super.onCreate() 之前设置沉浸式窗口
        applyImmersiveWindow()
        super.onCreate(savedInstanceState)
        // 方向跟随用户的旋转设置
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onResume() {
        super.onResume()
        val renderer = panoramaRendererRef?.get()
        if (renderer != null) {
            val emptyQueue = renderer.eventQueue
            val motionMgr = renderer.sensorManager
            // Rendering resumes only when panorama mode is on and an active panorama renderer
            // exists.
            if (renderer.isPanoramaModeEnabled &&
                renderer.activePanoramaRenderer != null) {
                renderer.resumeRendering()
            }
            val orientationSensor = motionMgr.getDefaultSensor(3)
            // The orientation sensor (type 3) is registered on every resume; if it is missing, the
            // failure is only logged.
            if (!motionMgr.registerListener(renderer, orientationSensor, 1)) {
                AppLog.tree.debug("Orientation sensor is not available on the device!")
            }
            renderer.updateViewport()
            if (renderer.sensorialRotationRunning) {
                // Listeners removed in onPause are added back only for the mode that was running,
                // after its rotation state is reset.
                renderer.resetSensorialRotation()
                if (renderer.sensorialRotationType == SensorialRotationType.PLSensorialRotationTypeGyroscope) {
                    val gyroSensor = motionMgr.getDefaultSensor(4)
                    motionMgr.registerListener(renderer, gyroSensor, emptyQueue)
                } else if (renderer.sensorialRotationType ==
                    SensorialRotationType.PLSensorialRotationTypeAccelerometerAndMagnetometer) {
                    // The accelerometer start time is set one second ahead of the current
                    // wall-clock time before the magnetometer is registered again.
                    renderer.accelerometerStartTime = System.currentTimeMillis() + 1000
                    val magnetometerSensor = motionMgr.getDefaultSensor(2)
                    motionMgr.registerListener(renderer, magnetometerSensor, emptyQueue)
                }
            }
        }
        // 控制栏处于隐藏状态时重新隐藏系统栏
        if (controlsHidden) hideSystemBars()
    }

    override fun onPause() {
        super.onPause()
        val renderer = panoramaRendererRef?.get()
        if (renderer != null) {
            val motionMgr = renderer.sensorManager
            // Accelerometer and orientation listeners are removed on every pause, whatever mode is
            // running; the mode's own sensor is removed below.
            motionMgr.unregisterListener(renderer, motionMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
            motionMgr.unregisterListener(renderer, motionMgr.getDefaultSensor(3))
            if (renderer.sensorialRotationRunning) {
                if (renderer.sensorialRotationType == SensorialRotationType.PLSensorialRotationTypeGyroscope) {
                    val gyroSensor = motionMgr.getDefaultSensor(4)
                    motionMgr.unregisterListener(renderer, gyroSensor)
                } else if (renderer.sensorialRotationType ==
                    SensorialRotationType.PLSensorialRotationTypeAccelerometerAndMagnetometer) {
                    val magnetometerSensor = motionMgr.getDefaultSensor(2)
                    motionMgr.unregisterListener(renderer, magnetometerSensor)
                }
            }
            // Renderer utilities are released on every pause, not only when the activity is
            // destroyed.
            renderer.releasePanoramaRendererUtils()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the controller has already been collected, there is nothing to unregister or release.
        val renderer = panoramaRendererRef?.get() ?: return
        val motionMgr = renderer.sensorManager
        renderer.stopDeviceMotionTracking()
        val orientationSensor = motionMgr.getDefaultSensor(3)
        motionMgr.unregisterListener(renderer, orientationSensor)
        val accelerometerSensor = motionMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        motionMgr.unregisterListener(renderer, accelerometerSensor)
        renderer.releasePanoramaRendererUtils()
        // The render handle is released before the scene objects, and the active renderer is
        // cleared before it is released in the loop below.
        renderer.renderHandle!!.release()
        if (renderer.activePanoramaRenderer != null) renderer.activePanoramaRenderer!!.clear()
        // The renderer, its utilities, the overlay object and both object lists are collected into
        // one list so they can be released in a single loop.
        val pools = ArrayList<Any?>()
        pools.add(renderer.activePanoramaRenderer)
        pools.add(renderer.rendererUtils)
        pools.add(renderer.overlayObject)
        pools.add(null)
        pools.addAll(renderer.sceneObjects!!)
        pools.addAll(renderer.overlayObjects!!)
        // Each entry is cast to PanoramaObject; null entries are skipped by the safe call.
        for (pool in pools) (pool as PanoramaObject?)?.release()
        pools.clear()
    }

    override fun showLoadingDialog(message: String) {
        // An empty message falls back to the library's loading string.
        val msg = message.ifEmpty { getString(com.welririx.trimphotolib.R.string.loading) }
        // Any dialog already showing is dismissed first, so mLoadingDialog only ever tracks the
        // newest dialog.
        mLoadingDialog?.dismiss()
        val f = LoadingDialog(this, msg)
        // The cancel action receives both the dialog and this activity.
        f.cancelAction = LoadingDialogCancelAction(f, this)
        f.show()
        mLoadingDialog = f
    }

    /** 不使用默认转场动画。 */
    override fun finishActivityAnim(enterAnim: Int, exitAnim: Int) {}

    /**
     * Left empty, like finishActivityAnim, so no transition runs here either.
     */
    override fun startActivityAnim() {}
}
