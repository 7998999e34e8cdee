/*
 * Mutable holder for an endpoint's host, port, URI, retry count and timeout in milliseconds.
 */
package unnamed;

import java.net.URI;

public final class EndpointConfig {
    public String host;
    public int port;
    public int retryCount;
    public int timeoutMillis;
    public URI uri;
}
