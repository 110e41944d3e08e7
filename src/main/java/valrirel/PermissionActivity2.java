/*
 * Shows a permission-request screen for one of five request types and reports back whether the
 * needed permissions ended up granted. Callers launch it with start(), which passes the type, a
 * source tag and an auto-finish flag as extras. onCreate reads these extras, builds the
 * PermissionItem list for the type, and then either lets handleAlreadyGranted deal with it or
 * shows PermissionListDialog inside fragment_container. When the dialog is dismissed,
 * finishWithResult checks the actual grants through PermissionManager. It sets RESULT_OK or
 * RESULT_CODE_PERMISSION_DENIED only when the auto-finish flag is set; returnedFromSettings makes
 * onResume repeat the install-time check.
 */
package valrirel;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import sdk.access.core.AppConfig;
import permission.helper.PermissionManager;

import com.lanlevel.cameraaccts.R;

import com.gyf.immersionbar.BarHide;
import app.bar.core.ImmersiveBar;
import app.editor.parcel.PermissionListDialog;
import app.editor.parcel.PermissionListener;
import app.editor.parcel.PermissionItem;
import app.editor.parcel.PermissionHelper;
import app.editor.parcel.PermissionTracker;
import app.camera.order.ListenerRegistry;
import app.ui.dialog.ConfirmDialog;
import app.router.core.common.BaseActivity;

/**
 * Permission Manager Activity.
 *
 */
public class PermissionActivity2 extends BaseActivity {
    /**
     * Request code matched in onActivityResult; a result arriving with this code only triggers a
     * ListenerRegistry message, and its result code and data are ignored.
     */
    private static final int REQUEST_SETTINGS = 1100;

    /**
     * The REQUEST_TYPE values are matched against requestType in both onCreate and
     * finishWithResult; a type outside 0 to 4 has no case, so permissionItems stays null.
     */
    private static final int REQUEST_TYPE_DEFAULT = 0x0;

    // 相机
    private static final int REQUEST_TYPE_CAMERA = 0x1;

    // 定位
    private static final int REQUEST_TYPE_LOCATION = 0x2;

    // 文件
    private static final int REQUEST_TYPE_STORAGE = 0x3;

    // 日历
    private final static int REQUEST_TYPE_CALENDAR = 0x4;

    /**
     * type 权限类型 0:默认 1:相机 2:定位 3:文件 4:日历
     */
    public int requestType;

    /**
     * When false, finishWithResult finishes without setting a result and the exit button sets none
     * either, so the caller never sees RESULT_CODE_PERMISSION_DENIED from this screen.
     */
    public boolean autoFinishParent;

    /**
     * Only forwarded to PermissionListDialog.setup; this class does not read it otherwise.
     */
    public String formSource;

    /**
     * Reported when the grant check fails or the user exits in auto-finish mode; it differs from
     * the launch request code 9000, so callers must compare it as a result code.
     */
    public static final int RESULT_CODE_PERMISSION_DENIED = 9001;

    /**
     * Launches for result with request code 9000, so the caller's onActivityResult receives the
     * code set here. The extra keys, including the spelling "auto_finsh_parent", must match the
     * ones onCreate reads. The slide-in animation pairs with the slide-out in finish.
     */
    public static void start(Activity activity, int type, String formSource, boolean autoFinishParent) {
        Intent intent = new Intent(activity, PermissionActivity2.class);
        intent.putExtra("type", type);
        intent.putExtra("auto_finsh_parent", autoFinishParent);
        intent.putExtra("form_source", formSource);
        activity.startActivityForResult(intent, 9000,
                ActivityOptions.makeCustomAnimation(activity,
                        R.anim.slide_in_from_bottom, R.anim.no_animation).toBundle());
    }

    /**
     * Kept so that a repeated handleAlreadyGranted call, for example from onResume, does not stack
     * a second no-permission dialog on one that is still showing.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Null until onCreate picks a builder; with an unknown type it stays null, so
     * handleAlreadyGranted returns false and the dialog is set up with a null list.
     */
    public List<PermissionItem> permissionItems = null;

    /**
     * Reused across showPermissionList calls, so a second call from onNewIntent re-runs setup on
     * the same fragment instance instead of creating a new one.
     */
    public PermissionListDialog dialog;

    /**
     * Set by the confirm dialog's onDenied callback and never cleared here, so from then on every
     * onResume re-runs the install-time check.
     */
    public boolean returnedFromSettings = false;

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish to replace the exit transition; the activity slides down
        // while the one below gets no enter animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            // Notifies whatever is registered with ListenerRegistry that the settings screen
            // returned; whether permissions changed is left to those listeners.
            ListenerRegistry.dispatch(new ListenerRegistry.Message2<>(1));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.isInitialized = false;
        if (getIntent() != null) {
            // Missing extras fall back to type 0 (the storage list), a null source and no
            // auto-finish; with a null intent the int field's default 0 gives the same type.
            requestType = getIntent().getIntExtra("type", 0);
            formSource = getIntent().getStringExtra("form_source");
            autoFinishParent = getIntent().getBooleanExtra("auto_finsh_parent", false);
        }


        switch (requestType) {
            case REQUEST_TYPE_DEFAULT: {
                permissionItems = defaultItems();
                break;
            }
            case REQUEST_TYPE_CAMERA: {
                permissionItems = cameraItems();
                break;
            }
            case REQUEST_TYPE_LOCATION: {
                permissionItems = locationItems();
                break;
            }
            case REQUEST_TYPE_STORAGE: {
                permissionItems = storageItems();
                break;
            }
            case REQUEST_TYPE_CALENDAR:
                permissionItems = calendarItems();
                break;
        }

        // A true result means the activity is already finishing or a confirm dialog is up, so the
        // list must not be shown on top of it.
        if (!handleAlreadyGranted()) {
            showPermissionList();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read, so the type, items and flags from the first launch
        // stay in force.
        showPermissionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (returnedFromSettings) {
            // The return value is ignored: if everything is now granted the activity finishes with
            // RESULT_OK, and otherwise the isShowing guard keeps a second confirm dialog from
            // opening.
            handleAlreadyGranted();
        }
    }

    @LayoutRes
    @Override
    public int getLayoutResId() {
        // showPermissionList replaces R.id.fragment_container, so this layout needs a view with
        // that id.
        return R.layout.activity_empty;
    }

    @Override
    public void setupStatusBar() {
        // Hides the status bar for a full-screen sheet; the color and dark-font settings apply
        // only if the bar is shown again.
        ImmersiveBar bar = ImmersiveBar.with(PermissionActivity2.this);
        bar.setFlag(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.setStatusBarColor(R.color.colorAccent);
        bar.statusBarDarkFont(true);
        bar.apply();
    }

    /**
     * Builds a fresh list with one required item covering both external-storage permissions, with
     * the same content as storageItems.
     */
    public final List<PermissionItem> defaultItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = getResources();

        PermissionItem item = null;

        {
            item = new PermissionItem();

            item.permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            item.required = true;

            item.titleRes = R.string.permission_storage_title;

            item.titleColor = resources.getColor(R.color.permission_color_title);
            item.textColor = resources.getColor(R.color.white);
            item.subtitleRes = R.string.permission_storage_title_sub;

            item.selectedTitleColor = resources.getColor(R.color.permission_color_title);
            item.selectedTextColor = resources.getColor(R.color.white);

            item.accentColor = resources.getColor(R.color.permission_color_storage);
            item.commonColor = resources.getColor(R.color.permission_color_common);

            item.iconRes = R.drawable.ic_permission_storage;
            item.selectedIconRes = R.drawable.ic_permission_storage_selected;

            items.add(item);
        }

        return items;
    }

    /**
     * Two required items, camera first and then storage; finishWithResult checks only CAMERA and
     * WRITE_EXTERNAL_STORAGE for this type.
     */
    public final List<PermissionItem> cameraItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = getResources();

        PermissionItem item = null;

        {
            item = new PermissionItem();

            item.permissions = new String[] {Manifest.permission.CAMERA};

            item.required = true;

            item.titleRes = R.string.permission_camera_title;

            item.titleColor = resources.getColor(R.color.permission_color_title);
            item.textColor = resources.getColor(R.color.white);
            item.subtitleRes = R.string.permission_camera_title_sub;

            item.selectedTitleColor = resources.getColor(R.color.permission_color_title);
            item.selectedTextColor = resources.getColor(R.color.white);

            item.accentColor = resources.getColor(R.color.permission_color_camera);
            item.commonColor = resources.getColor(R.color.permission_color_common);

            item.iconRes = R.drawable.ic_permission_camera;
            item.selectedIconRes = R.drawable.ic_permission_camera_selected;

            items.add(item);
        }

        {
            item = new PermissionItem();

            item.permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            item.required = true;

            item.titleRes = R.string.permission_storage_title;

            item.titleColor = resources.getColor(R.color.permission_color_title);
            item.textColor = resources.getColor(R.color.white);
            item.subtitleRes = R.string.permission_storage_title_sub;

            item.selectedTitleColor = resources.getColor(R.color.permission_color_title);
            item.selectedTextColor = resources.getColor(R.color.white);

            item.accentColor = resources.getColor(R.color.permission_color_storage);
            item.commonColor = resources.getColor(R.color.permission_color_common);

            item.iconRes = R.drawable.ic_permission_storage;
            item.selectedIconRes = R.drawable.ic_permission_storage_selected;

            items.add(item);
        }

        return items;
    }


    /**
     * Coarse and fine location share one item; finishWithResult checks the same pair with
     * checkAll.
     */
    public final List<PermissionItem> locationItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = getResources();

        PermissionItem item = null;

        {
            item = new PermissionItem();

            item.permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

            item.required = true;

            item.titleRes = R.string.permission_location_title;

            item.titleColor = resources.getColor(R.color.permission_color_title);
            item.textColor = resources.getColor(R.color.white);
            item.subtitleRes = R.string.permission_location_title_sub;

            item.selectedTitleColor = resources.getColor(R.color.permission_color_title);
            item.selectedTextColor = resources.getColor(R.color.white);

            item.accentColor = resources.getColor(R.color.permission_color_location);
            item.commonColor = resources.getColor(R.color.permission_color_common);

            item.iconRes = R.drawable.ic_permission_location;
            item.selectedIconRes = R.drawable.ic_permission_location_selected;

            items.add(item);
        }

        return items;
    }

    public final List<PermissionItem> storageItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = getResources();

        PermissionItem item = null;

        {
            item = new PermissionItem();

            item.permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            item.required = true;

            item.titleRes = R.string.permission_storage_title;

            item.titleColor = resources.getColor(R.color.permission_color_title);
            item.textColor = resources.getColor(R.color.white);
            item.subtitleRes = R.string.permission_storage_title_sub;

            item.selectedTitleColor = resources.getColor(R.color.permission_color_title);
            item.selectedTextColor = resources.getColor(R.color.white);

            item.accentColor = resources.getColor(R.color.permission_color_storage);
            item.commonColor = resources.getColor(R.color.permission_color_common);

            item.iconRes = R.drawable.ic_permission_storage;
            item.selectedIconRes = R.drawable.ic_permission_storage_selected;

            items.add(item);
        }


        return items;
    }

    /**
     * Read and write calendar share one item; its title and subtitle are calendar strings, while
     * its accent color and icons come from the storage resources.
     */
    public final List<PermissionItem> calendarItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = getResources();

        PermissionItem item = null;

        {
            item = new PermissionItem();

            item.permissions = new String[] {
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
            };

            item.required = true;

            item.titleRes = R.string.permission_calendar_title;

            item.titleColor = resources.getColor(R.color.permission_color_title);
            item.textColor = resources.getColor(R.color.white);
            item.subtitleRes = R.string.permission_calendar_title_sub;

            item.selectedTitleColor = resources.getColor(R.color.permission_color_title);
            item.selectedTextColor = resources.getColor(R.color.white);

            item.accentColor = resources.getColor(R.color.permission_color_storage);
            item.commonColor = resources.getColor(R.color.permission_color_common);

            item.iconRes = R.drawable.ic_permission_storage;
            item.selectedIconRes = R.drawable.ic_permission_storage_selected;

            items.add(item);
        }


        return items;
    }

    public final void showPermissionList() {

        if (dialog == null) {
            dialog = new PermissionListDialog();
        }
        // Setup runs before the transaction is committed, so the fragment already holds the items
        // and source when it is attached.
        dialog.setup(this, permissionItems, formSource);

        // A commit that allows state loss does not throw when this runs after the state has been
        // saved, for example from onNewIntent; replace with a fixed tag swaps the fragment rather
        // than stacking copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, dialog, "PermissionListDialog").commitAllowingStateLoss();

        // The commit runs asynchronously on the main thread, so both listeners are in place before
        // the fragment is attached.
        dialog.setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit path skips finishWithResult, so no grant check runs here; in
                // auto-finish mode it always reports denied, and otherwise no result is set.
                if (autoFinishParent) {
                    setResult(RESULT_CODE_PERMISSION_DENIED);
                }
                // Records the exit with PermissionTracker before the activity closes.
                PermissionTracker.getInstance().track(0);
                PermissionActivity2.this.finish();
            }
        });

        dialog.setOnDismissListener(new PermissionListDialog.DismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal, unlike exit, goes through the real grant check in finishWithResult.
                finishWithResult();
            }
        });
    }

    public final void finishWithResult() {
        // 如果不是自动关闭父Activity的，直接关闭页面
        if (!autoFinishParent) {
            finish();
            return;
        }

        // Stays false for any type without a case below. Such
        // types always report RESULT_CODE_PERMISSION_DENIED.
        boolean result = false;
        // Fetched on each call; the manager is only used for the checks in the switch below.
        PermissionManager manager = PermissionManager.getInstance(PermissionActivity2.this);

        AppConfig state ;
        switch (requestType) {
            case PermissionActivity2.REQUEST_TYPE_DEFAULT: {

                // For targets below API 23, the runtime check is replaced by PermissionChecker
                // with Binder's calling ids; outside an incoming binder call these are this
                // process's own pid and uid. Only WRITE_EXTERNAL_STORAGE is checked, not READ.
                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M){
                    result = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Binder.getCallingPid(), Binder.getCallingUid(), getPackageName()) == PackageManager.PERMISSION_GRANTED;
                }
                else {
                    state = manager.check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    result = (AppConfig.GRANTED == state);
                }

                break;
            }

            case PermissionActivity2.REQUEST_TYPE_CAMERA: {
                // Both checks must equal GRANTED; for example, camera granted but storage denied
                // makes result false, and the caller gets 9001.
                AppConfig stateCamera = manager.check(Manifest.permission.CAMERA);
                AppConfig stateStorage = manager.check(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                result = (AppConfig.GRANTED == stateCamera) && (AppConfig.GRANTED == stateStorage);

                break;
            }

            case PermissionActivity2.REQUEST_TYPE_LOCATION: {
                // result is true only when checkAll returns AppConfig.GRANTED for the pair.
                AppConfig locationState = manager.checkAll(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                });

                result = (AppConfig.GRANTED == locationState);

                break;
            }
            case PermissionActivity2.REQUEST_TYPE_STORAGE: {


                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M){
                    result = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Binder.getCallingPid(), Binder.getCallingUid(), getPackageName()) == PackageManager.PERMISSION_GRANTED;
                }
                else {
                    state = manager.check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    result = (AppConfig.GRANTED == state);
                }

                break;
            }
            case PermissionActivity2.REQUEST_TYPE_CALENDAR: {
                AppConfig calendarState = manager.checkAll(new String[]{
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                });

                result = (AppConfig.GRANTED == calendarState);

                break;
            }
        }

        // Any failed check, or a type with no case, reports RESULT_CODE_PERMISSION_DENIED;
        // setResult must run before finish for the code to reach the caller.
        if (!result) {
            setResult(PermissionActivity2.RESULT_CODE_PERMISSION_DENIED);
        } else {
            setResult(Activity.RESULT_OK);
        }

        finish();
    }

    /**
     * Acts only when the target is below API 23 and items exist; otherwise it returns false and
     * the caller shows the list. A true result means the activity is finishing or a confirm dialog
     * is showing.
     */
    public final boolean handleAlreadyGranted() {
        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && permissionItems != null) {
            boolean needHandle = true;

            // needHandle starts true and turns false at the first permission that is not granted;
            // break leaves only the inner loop, and nothing sets the flag back to true. Null items
            // are skipped, so an empty list finishes with RESULT_OK. For example, the camera type
            // with CAMERA granted but WRITE_EXTERNAL_STORAGE denied gives false.
            for (PermissionItem item: permissionItems) {
                if (item == null || item.permissions == null) {
                    continue;
                }

                for (String permission: item.permissions) {
                    if (PermissionChecker.checkPermission(this, permission, Binder.getCallingPid(), Binder.getCallingUid(), getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        needHandle = false;
                        break;
                    }
                }
            }

            if (needHandle) {
                setResult(RESULT_OK);
                finish();
                return true;
            } else {
                // A dialog that is still showing counts as handled, so no second one is created.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    return true;
                }
                // onGranted finishes with RESULT_OK whatever autoFinishParent is; onDenied only
                // sets the flag, so the activity stays open and onResume checks again.
                confirmDialog = PermissionHelper.showNoPermissionDialog(PermissionActivity2.this, permissionItems, new PermissionListener() {
                    @Override
                    public void onGranted(String[] permission) {
                        setResult(RESULT_OK);

                        PermissionActivity2.this.finish();
                    }

                    @Override
                    public void onDenied(String[] permission) {
                        returnedFromSettings = true;
                    }
                });
                return true;
            }
        }
        // Reached for targets at API 23 or above, or when permissionItems is null.
        return false;
    }

    /**
     * The back press is swallowed without calling super, so the screen closes only through the
     * exit button, dialog dismissal or the grant paths.
     */
    @Override
    public void onBackPressed() {
        // no back
    }
}
