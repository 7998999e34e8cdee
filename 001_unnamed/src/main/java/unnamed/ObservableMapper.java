/*
 * Mapper that casts its input to an event stream and wraps it in a new WrappedStream.
 */
package unnamed;

public final class ObservableMapper implements MapperFunction {
    @Override
    public final Object apply(Object source) {
        EventStream stream = (EventStream) source;
        return new WrappedStream<>(stream);
    }
}
