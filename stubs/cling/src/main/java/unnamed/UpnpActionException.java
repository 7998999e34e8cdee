// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: an action the device refused.
package unnamed;

public final class UpnpActionException extends Exception {
    private final UpnpErrorCode errorCode;

    public UpnpActionException(UpnpErrorCode errorCode, String message) {
        this(errorCode, message, null);
    }

    public UpnpActionException(UpnpErrorCode errorCode, String message, Throwable cause) {
        super(errorCode.getDescription() + ". " + message, cause);
        this.errorCode = errorCode;
    }

    public UpnpErrorCode getErrorCode() {
        return errorCode;
    }
}
