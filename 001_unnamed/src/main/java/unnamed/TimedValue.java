package unnamed;

/**
 * Passes a size of 1 to the base; timestamp starts at 0 and is not set here.
 */
public class TimedValue extends BufferBase {
    public long timestamp;

    public TimedValue() {
        super(1);
    }
}
