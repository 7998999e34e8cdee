/*
 * Base class holding a SampleTrackOutput as cause, with a nested MediaParserException subtype
 * built from a message alone.
 */
package unnamed;

public abstract class ExceptionWrapperBase {
    public final SampleTrackOutput cause;

    public ExceptionWrapperBase(SampleTrackOutput track) {
        this.cause = track;
    }

    public static final class WrappedException extends MediaParserException {
        public WrappedException(String message) {
            super(message, null, false, 1);
        }
    }
}
