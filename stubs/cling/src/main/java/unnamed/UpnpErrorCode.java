// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: UPnP error codes.
package unnamed;

public enum UpnpErrorCode {
    INVALID_ACTION(401, "Invalid Action"),
    INVALID_ARGS(402, "Invalid Args"),
    ACTION_FAILED(501, "Action Failed"),
    TRANSITION_NOT_AVAILABLE(701, "Transition not available"),
    ILLEGAL_SEEK_TARGET(711, "Illegal seek target");

    private final int code;
    private final String description;

    UpnpErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
