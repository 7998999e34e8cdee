/*
 * On invocation, shows a loading dialog, downloads the image_url extra as a file through Glide
 * into a FileTarget tied to a new job-backed scope, sets up the renderer's camera field of view
 * and zoom, clears any queued renderer callbacks, and attaches the renderer to the activity's
 * panorama view if that reference is still set.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import com.bumptech.glide.Glide
import com.welririx.trimphotolib.module.panorama.PanoramaImageActivity
import kotlin.jvm.internal.Ref

class PanoramaImageLoader(private val activity: PanoramaImageActivity) : kotlin.Function0<Unit> {
    override fun invoke() {
        activity.showLoadingDialog()
        // A missing extra becomes an empty string, which is still passed to Glide.
        val imageUrl: String = activity.intent.getStringExtra("image_url") ?: ""
        val renderer = TiledPanoramaRenderer()
        val callback = PanoramaLoadCallback(activity)
        // Download the image as a file; the target hands it to the renderer on this scope
        val job = CoroutineJobs.newJob()
        val scope = CoroutineScopes.create(
            CoroutineContexts.Combiner.combine(job, MainDispatchers.dispatcher.immediate())
        )
        val targetRef = Ref.ObjectRef<Any>()
        Glide.with(activity as Context)
            .asFile()
            .load(imageUrl)
            .into(FileTarget(targetRef, scope, renderer, callback))
        // 初期化
        val camera = renderer.camera
        camera.setFovLimits(10f, 120f)
        // The fov, zoom and applyZoom steps each run only while camera.enabled is true; fov is
        // written only when it is not already 50.
        if (camera.enabled && camera.fov != 50f) {
            camera.fov = 50f
            val xdpi = Resources.getSystem().displayMetrics.xdpi
        }
        if (camera.enabled) {
            camera.zoom = MathUtils.clamp(
                20f,
                camera.baseFov
            )
        }
        if (camera.enabled && camera.canApplyZoom(null, 0f, 0f, false, true, false)) {
            camera.applyZoom(
                null,
                20f,
                false,
                true,
                false
            )
        }
        // The emptiness check skips taking the lock when nothing is queued; the clear itself runs
        // under the list's monitor.
        if (renderer.pendingCallbacks.isNotEmpty()) {
            synchronized(renderer.pendingCallbacks) {
                renderer.pendingCallbacks.clear()
            }
        }
        activity.panoramaRendererRef?.get()?.attachRenderer(renderer)
    }
}
