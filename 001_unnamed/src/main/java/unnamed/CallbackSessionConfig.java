/*
 * Wraps a stream request and reads two of its headers: the first CALLBACK header as a URL list and
 * the first SID header as a session id string. Each getter returns null when its header is absent.
 */
package unnamed;

import java.net.URL;
import java.util.List;

public final class CallbackSessionConfig extends StreamRequest {
    public final List<URL> getCallbacks() {
        UpnpHeader header = (CallbackHeader) headers.getFirstHeader(UpnpHeader.UpnpHeaderName.CALLBACK, CallbackHeader.class);
        if (header != null) {
            // Only the first matching header counts; any later CALLBACK headers are ignored.
            return (List) header.value;
        }
        return null;
    }

    public final String getSessionId() {
        UpnpHeader header = (SubscriptionIdHeader) headers.getFirstHeader(UpnpHeader.UpnpHeaderName.SID, SubscriptionIdHeader.class);
        if (header != null) {
            return (String) header.value;
        }
        return null;
    }

    public CallbackSessionConfig(StreamRequest request) {
        super(request);
    }
}
