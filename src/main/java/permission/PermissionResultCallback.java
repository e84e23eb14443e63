/*
 * Receives whether all permissions were granted, plus both name lists.
 */
package permission;

import java.util.List;

public interface PermissionResultCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
