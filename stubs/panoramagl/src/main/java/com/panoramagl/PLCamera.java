// Part of the PanoramaGL stand-in (com.panoramagl is not served): the camera looking out from the sphere's center.
package com.panoramagl;

/** Yaw and pitch in degrees; a drag from one point to another turns the camera by the distance. */
public class PLCamera {
    /** Degrees turned per pixel dragged. */
    public float sensitivity = 0.1f;
    public float yaw;
    public float pitch;

    /** Turns the camera by the drag from "from" to "to": right turns right, down looks up; pitch stays within ±90. */
    public void updateCamera(Object sender, PLPoint from, PLPoint to) {
        if (from == null || to == null) return;
        yaw = ((yaw + (to.x - from.x) * sensitivity) % 360 + 360) % 360;
        pitch = Math.max(-90f, Math.min(90f, pitch + (to.y - from.y) * sensitivity));
    }
}
