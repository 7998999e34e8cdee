/*
 * Recorder wrapper that adds nothing; the shared recorder goes to the superclass.
 */
package unnamed;

public final class WrappedRecorderV2 extends RecorderWrapper {

    public WrappedRecorderV2(Recorder shared) {
        super(shared);
    }
}
