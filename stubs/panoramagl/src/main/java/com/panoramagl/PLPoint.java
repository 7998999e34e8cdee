// Part of the PanoramaGL stand-in (com.panoramagl is not served): a touch point in view pixels.
package com.panoramagl;

/** A point of a drag over the panorama. */
public class PLPoint {
    public float x;
    public float y;

    /** Takes the other point's place (a null point leaves this one as it is). */
    public void update(PLPoint other) {
        if (other == null) return;
        x = other.x;
        y = other.y;
    }
}
