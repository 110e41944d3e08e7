package app.editor.parcel;

/**
 * Receives the outcome of a permission request as arrays of permission names.
 */
public interface PermissionListener {

    /**
     * 申请权限成功回调
     * @param permissions 权限列表
     */
    void onGranted(String[] permissions);

    /**
     * 申请权限被拒时回调
     * @param permissions 权限列表
     */
    void onDenied(String[] permissions);
}
