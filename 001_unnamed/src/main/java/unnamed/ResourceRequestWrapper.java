/*
 * Request subclass that attaches a RetryConfig to a request built from either a RequestSpec or a
 * RequestSource; both constructors hand the request to super.
 */
package unnamed;

public final class ResourceRequestWrapper extends Request {
    public final RetryConfig retryConfig;

    public ResourceRequestWrapper(RequestSpec request, RetryConfig retryConfig) {
        super(request);
        this.retryConfig = retryConfig;
    }

    public ResourceRequestWrapper(RequestSource request, RetryConfig retryConfig) {
        super(request);
        this.retryConfig = retryConfig;
    }
}
