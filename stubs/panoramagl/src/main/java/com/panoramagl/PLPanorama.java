// Part of the PanoramaGL stand-in (com.panoramagl is not served): the panorama a PLActivity shows.
package com.panoramagl;

/** A panorama and the camera (its scene's viewpoint) that looks at it. */
public class PLPanorama {
    public final PLCamera scene = new PLCamera();
}
