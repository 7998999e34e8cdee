/*
 * IOException carrying an HTTP status code and an optional status message; the no-argument
 * constructor leaves the code at 0 and the message null.
 */
package unnamed;

import java.io.IOException;

public final class HttpException2 extends IOException {
    public String statusMessage;
    public int statusCode;

    public HttpException2() {}

    public HttpException2(int statusCode) {
        this.statusCode = statusCode;
        statusMessage = null;
    }

    public HttpException2(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Formats as HttpException(code,message,cause), for example HttpException(404,null,null)
        // when only a code was given.
        return "HttpException" + "(" + statusCode + "," + statusMessage + "," + getCause() + ")";
    }
}
