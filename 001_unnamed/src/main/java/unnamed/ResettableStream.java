/*
 * Data stream that can be reset, returning a stream, and that exposes its context.
 */
package unnamed;

public interface ResettableStream<S> extends DataStream<S> {
    ResettableStream<S> reset();

    StreamContext context();
}
