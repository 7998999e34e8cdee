/*
 * Immutable value holding a video's width, height, rotation in degrees and pixel aspect ratio,
 * with value equality over all four fields.
 */
package unnamed;

public final class VideoSize implements Cw {
    /**
     * DEFAULT is 0 by 0, with aspect ratio 1 and no rotation.
     */
    public static final VideoSize DEFAULT = new VideoSize(0, 0, 1.0f, 0);
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final float pixelAspectRatio;

    static {
        int staticInit = MathUtils2.STATIC_INIT;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
    }

    public VideoSize(int width, int height, float pixelAspectRatio, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize videoSize = (VideoSize) obj;
        return this.width == videoSize.width && this.height == videoSize.height && this.rotationDegrees == videoSize.rotationDegrees && this.pixelAspectRatio == videoSize.pixelAspectRatio;
    }

    @Override
    public final int hashCode() {
        // Example: width 1920, height 1080 and rotation 0 give ((2137*31+1080)*31+0)*31 =
        // 64701247, plus the raw bits of 1.0f (1065353216), which makes 1130054463; int arithmetic
        // wraps on overflow.
        return Float.floatToRawIntBits(this.pixelAspectRatio) + ((((((this.width + 217) * 31) + this.height) * 31) + this.rotationDegrees) * 31);
    }
}
