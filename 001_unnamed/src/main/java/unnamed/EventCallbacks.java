/*
 * Callbacks for a panorama camera's enter, exit, pause, resume and failure events, each given an
 * object and the camera.
 */
package unnamed;

public interface EventCallbacks {
    void onEnter(Object obj, PanoramaCamera panoramaCamera);

    void onExit(Object obj, PanoramaCamera panoramaCamera);

    void onFailure(Object obj, PanoramaCamera panoramaCamera, CameraError cameraError);

    void onPause(Object obj, PanoramaCamera panoramaCamera);

    void onResume(Object obj, PanoramaCamera panoramaCamera);
}
