/*
 * UriRequestBase specialized to IconInfo, passing the URI and tag straight through.
 */
package unnamed;

import java.net.URI;

public final class UriRequest extends UriRequestBase<IconInfo> {

    public UriRequest(URI uri, Object tag) {
        super(uri, tag);
    }
}
