// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the device's answer to a failed action.
package unnamed;

public final class ActionError {
    private final int statusCode;
    private final String statusMessage;

    public ActionError(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}
