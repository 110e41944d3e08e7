/*
 * Wraps a PermissionManager request for Android runtime permissions, passes its granted, denied
 * and no-remind results on to a PermissionListener, and records each step through the
 * PermissionTracker singleton. requestPermissions merges several PermissionItems into one request
 * and, on no-remind, hands control to a SettingsCallback. requestPermission handles a single item
 * and shows its own ConfirmDialog, which can open the system settings screen. Both log every
 * requested permission through reportRequest, then set a Job listener, then call start, and keep
 * no state beyond what that anonymous Job captures. showNoPermissionDialog builds a separate
 * prompt that names the missing permissions.
 */
package app.editor.parcel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.lanlevel.cameraaccts.R;

import app.bitmap.util.ActivityUtils;
import app.channel.AppInfo;
import app.ui.dialog.ConfirmDialog;
import permission.helper.Job;
import permission.helper.PermissionManager;

@SuppressLint("LongLogTag")
public class PermissionHelper {
    /**
     * Lets the caller decide how settings are opened when a multi-item request ends in no-remind;
     * it receives the same context that was given to requestPermissions.
     */
    public interface SettingsCallback {
        void onSettingsOpen(Context context);
    }

    /**
     * page is only used as a tracking label. listener and settingsCallback may be null, but items
     * and each item's permissions array are read without null checks.
     */
    public static void requestPermissions(final String page, final Context context, final List<PermissionItem> items,
                                          final SettingsCallback settingsCallback, final PermissionListener listener) {
        // Flattens the items in list order and keeps duplicates, so items [{A,B},{C}] give
        // [A,B,C].
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PermissionItem item = items.get(i);
            for (int j = 0; j < item.permissions.length; j++) {
                permissionList.add(item.permissions[j]);
            }
        }
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        reportRequest(permissions, page);
        PermissionManager EditRendererBean = PermissionManager.from(context);
        EditRendererBean.setPermissions(permissions);
        // The Job must be set before start is called, or the results would reach neither the
        // listener nor the tracker.
        EditRendererBean.setListener(new Job() {
            @Override
            public void onGranted(String[] permissions) {
                // The listener is called first and each returned permission is tracked afterwards;
                // a null array skips only the tracking.
                if (listener != null) {
                    listener.onGranted(permissions);
                }
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionTracker.getInstance().trackPermission(permissions[i], "permission_action_accepted", page, "");
                    }
                }
            }

            @Override
            public void onDenied(String[] permissions) {
                if (listener != null) {
                    listener.onDenied(permissions);
                }
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionTracker.getInstance().trackPermission(permissions[i], "permission_action_denied", page, "");
                    }
                }
            }

            @Override
            public void onNoRemind(String[] permissions) {
                super.onNoRemind(permissions);
                // With no settings page, the caller gets onDenied and a short toast only, and
                // nothing is tracked as no-remind on this branch.
                if (!AppInfo.hasSettingsPage()) {
                    if (listener != null) listener.onDenied(permissions);
                    Toast.makeText(context, "请在系统设置中获取相应权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    // The label lets a match leave both loops. If only required items are among
                    // the denied permissions, the listener gets no callback here. For example,
                    // with an optional item {S1,S2}, denied [S1] fires onDenied once, while denied
                    // [S2] finds no match.
                    optional:
                    for (int i = 0; i < items.size(); i++) {
                        PermissionItem item = items.get(i);
                        if (!item.required) {
                            for (int j = 0; j < permissions.length; j++) {
                                // Only the first permission of each optional item is matched, and
                                // onDenied fires once, at the first match.
                                if (permissions[j].equals(item.permissions[0])) {
                                    listener.onDenied(permissions);
                                    break optional;
                                }
                            }
                        }
                    }
                }
                // Runs whether or not onDenied fired, so a denial that touches only required items
                // still leads to settings.
                if (settingsCallback != null) {
                    settingsCallback.onSettingsOpen(context);
                }
                PermissionTracker.getInstance().trackView("access_permission", "settings");
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionTracker.getInstance().trackPermission(permissions[i], "permission_action_no_remind", page, "");
                    }
                }
            }
        });
        EditRendererBean.start();
    }

    /**
     * Unlike requestPermissions, a grant here is not tracked as accepted, and the no-remind path
     * shows a dialog instead of calling a SettingsCallback.
     */
    public static void requestPermission(final String page, final Context context, final PermissionItem item, final PermissionListener listener) {
        reportRequest(item.permissions, page);
        PermissionManager EditRendererBean = PermissionManager.from(context);
        EditRendererBean.setPermissions(item.permissions);
        EditRendererBean.setListener(new Job() {
            @Override
            public void onGranted(String[] permissions) {
                if (listener != null) {
                    listener.onGranted(permissions);
                }
            }

            @Override
            public void onDenied(String[] permissions) {
                if (listener != null) {
                    listener.onDenied(permissions);
                }
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionTracker.getInstance().trackPermission(permissions[i], "permission_action_denied", page, "");
                    }
                }
            }

            @Override
            public void onNoRemind(String[] permissions) {
                super.onNoRemind(permissions);
                // A required item is reported denied at once; an optional one is reported when there
                // is no settings page or the dialog is cancelled.
                if (item.required && listener != null) {
                    listener.onDenied(permissions);
                }
                // A required item was already reported at the check above, so only optional items
                // are reported here, which keeps onDenied from firing twice.
                if (!AppInfo.hasSettingsPage()) {
                    if (!item.required && listener != null) listener.onDenied(permissions);
                    return;
                }
                String title = context.getResources().getString(R.string.tips);
                String message = context.getResources().getString(R.string.permission_reject_no_remind);
                // Returning here skips both the dialog and the tracking below whenever the context
                // belongs to a destroyed activity.
                if (ActivityUtils.isDestroyed(context)) {
                    return;
                }
                // Confirm opens settings with request code 1100 and calls no listener method.
                // Cancel calls onDenied, which for a required item is a second onDenied after the
                // one above.
                new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onDenied(permissions);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        PermissionTracker.getInstance().trackEvent("access_permission_done", "settings");
                        PermissionManager.from(context).openSettingsForResult(context, 1100);
                    }
                }).show();
                // The tracker logs the view once the dialog is shown, and logs the permissions as
                // denied rather than no-remind, unlike requestPermissions.
                PermissionTracker.getInstance().trackView("access_permission", "settings");
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionTracker.getInstance().trackPermission(permissions[i], "permission_action_denied", page, "");
                    }
                }
            }
        });
        EditRendererBean.start();
    }

    /**
     * Public, so callers can log a request made elsewhere; a null array logs nothing.
     */
    public static void reportRequest(String[] permissions, String page) {
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                PermissionTracker.getInstance().trackPermission(permissions[i], "permission_action_request", page, "");
            }
        }
    }

    /**
     * Returns the shown dialog so the caller can dismiss it. Confirm opens settings and calls
     * onGranted(null) at once, and cancel calls onDenied(null), so listeners must accept a null
     * array.
     */
    public static ConfirmDialog showNoPermissionDialog(final Context context,
                                                       List<PermissionItem> items,
                                                       final PermissionListener listener) {
        String title = context.getResources().getString(R.string.tips);
        String permissionName;
        // A null or empty list falls back to the camera and storage titles joined by a full-width
        // comma. Otherwise each item's titleRes string is joined with an ASCII comma, so two items
        // give "titleA,titleB".
        if (items == null || items.size() == 0) {
            permissionName = context.getResources().getString(R.string.permission_camera_title_sub) + "，" +
                    context.getResources().getString(R.string.permission_storage_title_sub);

        } else {
            StringBuilder builder = new StringBuilder();
            for (PermissionItem item : items) {
                if (builder.length() > 0) builder.append(",");
                builder.append(context.getString(item.titleRes));
            }
            permissionName = builder.toString();
        }
        // no_permission_tip is used as a format string with one argument, the joined names.
        String message = String.format(
                context.getResources().getString(R.string.no_permission_tip), permissionName);
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onDenied(null);
                }
            }

            @Override
            public void onConfirm() {
                PermissionTracker.getInstance().trackEvent("access_permission_done", "settings");
                PermissionManager.from(context).openSettingsForResult(context, 1100);
                if (listener != null) {
                    listener.onGranted(null);
                }
            }
        });
        dialog.show();
        return dialog;
    }
}
