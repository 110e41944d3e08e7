package permission.helper;

/**
 * The outcome of a permission request made through PermissionManager. onNoRemind gets the
 * permissions that were refused with "don't ask again", which only the settings page can grant.
 */
public abstract class Job {

    public abstract void onGranted(String[] permissions);

    public abstract void onDenied(String[] permissions);

    public void onNoRemind(String[] permissions) {
    }
}
