package unnamed;

import javax.microedition.khronos.opengles.GL10;

public interface GlSurfaceRenderer {
    void clear();

    /**
     * Implementations draw with the given GL10 context and renderer and report a boolean result.
     */
    boolean draw(GL10 gl, PanoramaRenderer renderer);
}
