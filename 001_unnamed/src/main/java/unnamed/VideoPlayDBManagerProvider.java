/*
 * Factory that builds a new VideoPlayDBManager every time it is invoked.
 */
package unnamed;

public final class VideoPlayDBManagerProvider implements NoArgFunction {
    @Override
    public final Object invoke() {
        return new VideoPlayDBManager();
    }
}
