/*
 * Bridges callbacks to one target: accept passes a stream, with the target as PluginHandle, to
 * PluginController.o, and onDrawRequested drives a PanoramaManager. A draw renders only with a
 * created, running renderer and a loaded panorama; otherwise it logs those three states.
 */
package unnamed

import android.util.Log
import com.signify.hue.flutterreactiveble.PluginController
import java.util.function.Consumer

class PanoramaDrawListener(private val target: Any) : Listener,
    Consumer<Any?> {
    override fun accept(stream: Any?) {
        PluginController.o(target as PluginHandle, stream)
    }

    override fun onDrawRequested(args: Array<out Any>) {
        val manager = target as PanoramaManager
        if (manager.rendererCreated && manager.renderer!!.isRunning) {
            val panorama = manager.panorama
            if (panorama != null) {
                if (!manager.isDragging && manager.needsViewportUpdate) {
                    panorama.scene.updateView(
                        manager, manager.lastPoint, manager.currentPoint
                    )
                    // The flag is read again after updateView; lastPoint catches up only once the
                    // flag is false and moves are unlocked.
                    if (!manager.isMoveLocked && !manager.needsViewportUpdate) {
                        manager.lastPoint!!.set(manager.currentPoint)
                    }
                }
                manager.glSurfaceView!!.requestRender()
                return
            }
        }
        Log.w(
            "PLManager",
            "drawView failed: rendererCreated=${manager.rendererCreated}, isRunning=${manager.renderer?.isRunning}, panorama=${manager.panorama != null}"
        )
    }
}
