package unnamed;

import java.util.List;

/**
 * onGranted must be implemented; onDenied does nothing by default.
 */
public interface PermissionCallback {
    void onGranted(List<String> grantedList, boolean z);

    default void onDenied(List<String> deniedList, boolean z) {
    }
}
