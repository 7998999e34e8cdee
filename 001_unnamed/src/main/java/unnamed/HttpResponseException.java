/*
 * Exception built from an HTTP response code. Its message comes from TextJoin.withPrefix with the
 * code and "Response code: ". It passes the request spec and 2004 to MediaIoException.
 */
package unnamed;

import java.util.List;
import java.util.Map;

// Carries the HTTP status code and the response headers.
public final class HttpResponseException extends MediaIoException {
    public final int statusCode;
    public final Map<String, List<String>> responseHeaders;

    public HttpResponseException(int i, RequestSpec requestSpec, Map map) {
        super(TextJoin.withPrefix(i, "Response code: "), requestSpec, 2004);
        this.statusCode = i;
        this.responseHeaders = map;
    }
}
