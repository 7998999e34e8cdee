package unnamed;

import java.net.URL;

public final class UrlRequest extends BaseUrlRequest {
    public UrlRequest() {
        super((BaseUrlRequest) null);
        // not meant to be created without arguments
        throw null;
    }

    /**
     * This is the only usable constructor; the no-argument one always throws.
     */
    public UrlRequest(RequestBuilder.Builder builder, URL url) {
        super(builder, url);
    }
}
