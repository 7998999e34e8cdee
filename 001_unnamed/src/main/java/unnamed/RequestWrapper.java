/*
 * Extends RequestChain for RequestPayload, passing the given parent chain to the superclass.
 */
package unnamed;

public final class RequestWrapper extends RequestChain<RequestPayload> {
    public RequestWrapper() {
        super(null);
        // This constructor always fails.
        throw null;
    }

    public RequestWrapper(RequestChain parent) {
        super(parent);
    }

}
