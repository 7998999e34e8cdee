/*
 * A pending-request variant that adds one mutable slot for a cached value, alongside the source
 * and options its parent receives.
 */
package unnamed;

public final class RetainedRequest extends PendingRequest {
    private static final long serialVersionUID = -1466635426192317793L;
    public Object cachedValue;

    public RetainedRequest(LookupSource lookupSource, RequestOptions requestOptions) {
        super(lookupSource, requestOptions);
    }
}
