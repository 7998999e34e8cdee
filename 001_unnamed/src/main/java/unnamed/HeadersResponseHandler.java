/*
 * Response handler that wraps the response's header map in a read-only view and passes it to the
 * subclass's onHeaders.
 */
package unnamed;

import java.util.Collections;
import java.util.logging.Logger;

public abstract class HeadersResponseHandler extends BaseResponseHandler {
    static {
        Logger.getLogger(HeadersResponseHandler.class.getName());
    }


    public abstract void onHeaders(ResponseHeaders headers);

    public HeadersResponseHandler(ResponseInfo responseInfo) {
        super(responseInfo);
    }


    @Override
    public final void handleResponse(ResponseInfo responseInfo) {
        // Writes through the view throw UnsupportedOperationException; the map is wrapped rather
        // than copied, so later changes to responseInfo.headers still show through.
        ResponseHeaders headers = new ResponseHeaders(Collections.unmodifiableMap(responseInfo.headers));
        onHeaders(headers);
    }

}
