/*
 * Recorder wrapper that adds nothing; the shared recorder goes to the superclass.
 */
package unnamed;

public final class WrappedRecorder extends RecorderWrapper {
    public WrappedRecorder(Recorder shared) {
        super(shared);
    }
}
