/*
 * Relays camera enter, pause and resume callbacks to the host's handleCameraEvent unless the host
 * sent them itself, and clears the host's lookAtEnabled when a look-at animation fails. The
 * controller must be assigned before any callback arrives, or the lateinit read throws.
 */
package unnamed

class CameraListener : EventCallbacks, CameraLifecycleListener {
    lateinit var controller: PanoramaHost
    override fun onEnter(sender: Any, camera: PanoramaCamera) {
        // This compares references, so only events sent by this exact controller instance are
        // skipped.
        if (sender !== controller) {
            //检测到相机进入回调 onEnter
            controller.handleCameraEvent()
        }
    }

    override fun onExit(sender: Any, camera: PanoramaCamera) {
    }

    override fun onFailure(sender: Any, camera: PanoramaCamera, type: CameraAnimationType) {
        when (type) {
            CameraAnimationType.PLCameraAnimationTypeLookAt -> {
                controller.lookAtEnabled = false
            }

            else -> {}
        }
    }
    override fun onCameraDetached() {}
    override fun onPause(sender: Any, camera: PanoramaCamera) {
        if (sender !== controller) {
            //检测到相机暂停回调
            controller.handleCameraEvent()
        }
    }

    override fun onResume(sender: Any, camera: PanoramaCamera) {
        if (sender !== controller) {
            //检测到相机恢复回调
            controller.handleCameraEvent()
        }
    }
}
