package app.resource.permission;

import java.util.List;

/**
 * Outcome of a permission request made through {@link AdError2}.
 */
public interface PermissionListener {

    /**
     * @param permission the granted permissions
     * @param allGranted true when every requested permission is granted
     */
    void onGranted(List<String> permission, boolean allGranted);

    /**
     * @param permission    the denied permissions
     * @param doNotAskAgain true when the system will not ask again for one of them
     */
    void onDenied(List<String> permission, boolean doNotAskAgain);
}
