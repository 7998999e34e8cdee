/*
 * Exception for media I/O failures that passes an error code to its base class and keeps a type
 * hint. wrapIoException classifies an IOException by its class and its message into one of several
 * codes. It returns a CleartextException for the cleartext case and a MediaIoException otherwise.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class MediaIoException extends MediaException {
    public final int typeHint;

    public MediaIoException() {
        super(2008);
        this.typeHint = 1;
    }

    public MediaIoException(IOException cause, int errorTypeHint, int originalType) {
        // Code 2000 becomes 2001 only when originalType is 1; the message constructor replaces
        // 2000 in every case.
        super(cause, errorTypeHint == 2000 && originalType == 1 ? 2001 : errorTypeHint);
        this.typeHint = originalType;
    }

    public MediaIoException(String message, IOException cause, int errorTypeHint) {
        super(message, cause, errorTypeHint == 2000 ? 2001 : errorTypeHint);
        this.typeHint = 1;
    }

    public static MediaIoException wrapIoException(IOException ioException, int type) {
        String message = ioException.getMessage();
        int errorCode;
        // SocketTimeoutException extends InterruptedIOException, so it must be tested first to
        // receive its own code.
        if (ioException instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (ioException instanceof InterruptedIOException) {
            errorCode = 1004;
        } else if (message != null && StringCase.toLowerCase(message).matches("cleartext.*not permitted.*")) {
            errorCode = 2007;
        } else {
            errorCode = 2001;
        }
        return errorCode == 2007 ? new CleartextException("Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted", ioException, 2007) : new MediaIoException(ioException, errorCode, type);
    }
}
