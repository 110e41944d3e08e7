/*
 * Each factory returns a new manager tied to one context; setPermissions and setListener configure
 * it, and start() checks the list. Missing permissions go to a RequestFragment added to the
 * FragmentActivity, which launches the system request in onStart. The fragment passes the answer
 * to onResult, which sorts each permission into granted, denied or no-remind for the Job. Other
 * contexts get onDenied at once. The settings helpers open the app details page for permissions
 * the system will no longer ask for.
 */
package permission.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdk.access.core.AppConfig;

/**
 * Checks and requests runtime permissions. A request needs a FragmentActivity as context: the
 * permissions still missing are asked for through a small headless fragment, and the Job hears
 * which were granted, which denied and which were refused for good.
 */
public class PermissionManager {
    private static final String TAG = "permission.helper.request";

    private final Context context;
    /**
     * The list starts empty, so start() on an unconfigured manager calls onGranted with an empty
     * array.
     */
    private String[] permissions = new String[0];
    private Job listener;

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager getInstance(Context context) {
        // Every factory method builds a new manager, and no two managers share state.
        return new PermissionManager(context);
    }

    public static PermissionManager from(Context context) {
        return new PermissionManager(context);
    }

    public static PermissionManager of(Context context) {
        return new PermissionManager(context);
    }

    public static PermissionManager getManager(Context context) {
        return new PermissionManager(context);
    }

    public base.permission.core.AppConfig checkPermission(String permission) {
        return isGranted(permission) ? base.permission.core.AppConfig.PERMISSION_GRANTED
                : base.permission.core.AppConfig.PERMISSION_DENIED;
    }

    public static PermissionManager get(Context context) {
        return new PermissionManager(context);
    }

    /**
     * GRANTED when the permission is held; otherwise it is asked for and DENIED is answered.
     */
    public lib.permission.core.PermissionState request(String permission) {
        if (isGranted(permission)) {
            return lib.permission.core.PermissionState.GRANTED;
        }
        setPermissions(new String[]{permission});
        start();
        return lib.permission.core.PermissionState.DENIED;
    }

    public void setPermissions(String[] permissions) {
        // A null list becomes empty, so start() and onResult can loop over it without a null
        // check.
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public void permissions(String[] permissions) {
        setPermissions(permissions);
    }

    public void setListener(Job listener) {
        this.listener = listener;
    }

    public void callback(Job listener) {
        setListener(listener);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * GRANTED only when every one of the permissions is held.
     */
    public AppConfig check(String[] permissions) {
        // A null array counts as all held, and so does an empty one.
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(permission)) return AppConfig.DENIED;
            }
        }
        return AppConfig.GRANTED;
    }

    public AppConfig check(String permission) {
        return check(new String[]{permission});
    }

    public AppConfig checkAll(String[] permissions) {
        return check(permissions);
    }

    public void request() {
        start();
    }

    /**
     * Reports at once when all are held; otherwise asks for the missing ones.
     */
    public void start() {
        List<String> missing = new ArrayList<>();
        // Only the permissions not yet held are passed to the fragment, but the Job later hears
        // about the full list.
        for (String permission : permissions) {
            if (!isGranted(permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            // When nothing is missing, the Job gets the whole list at once, with no fragment and
            // no system dialog.
            if (listener != null) listener.onGranted(permissions);
            return;
        }
        // The fragment needs a FragmentActivity host, so any other context ends in onDenied with
        // the missing permissions.
        if (!(context instanceof FragmentActivity)) {
            if (listener != null) listener.onDenied(missing.toArray(new String[0]));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        // manager and missing are set as plain fields rather than fragment arguments, which is why
        // a fragment recreated by the system arrives with manager null.
        fragment.manager = this;
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /**
     * Sorts the answer: granted ones go to onGranted, refused ones to onDenied, or to onNoRemind
     * when the system will no longer ask.
     */
    void onResult(Activity activity, Map<String, Boolean> result) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> noRemind = new ArrayList<>();
        // The loop covers the full list, not just the missing ones, so permissions held before the
        // request come out as granted too.
        for (String permission : permissions) {
            Boolean answer = result.get(permission);
            // A permission absent from the result map falls back to a fresh check, for example one
            // already held that was never asked for.
            if (answer == null ? isGranted(permission) : answer) {
                granted.add(permission);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                denied.add(permission);
            } else {
                noRemind.add(permission);
            }
        }
        if (listener == null) return;
        // onGranted is called only when nothing was refused; a mixed answer reports only the
        // refusals.
        if (denied.isEmpty() && noRemind.isEmpty()) {
            listener.onGranted(granted.toArray(new String[0]));
            return;
        }
        // One request can end in both onDenied and onNoRemind, with onDenied called first.
        if (!denied.isEmpty()) listener.onDenied(denied.toArray(new String[0]));
        if (!noRemind.isEmpty()) listener.onNoRemind(noRemind.toArray(new String[0]));
    }

    /**
     * Asks the system for the permissions from the activity, answering in its
     * onRequestPermissionsResult under requestCode.
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Opens this app's page in the system settings, where refused permissions can be granted.
     */
    public void openSettingsForResult(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // From an Activity the result comes back under requestCode; any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity and gets no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void requestPermission(Context context, int requestCode) {
        openSettingsForResult(context, requestCode);
    }

    public static class RequestFragment extends Fragment {
        PermissionManager manager;
        String[] missing;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The launcher is registered in onCreate, before the fragment starts, as the Activity
            // Result API requires.
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onAnswer);
            if (manager == null) {
                // Recreated by the system without its request: nothing to ask any more.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // missing is cleared before launching, so a later onStart, such as when the host
            // resumes after the dialog, does not ask again.
            if (manager != null && missing != null) {
                String[] ask = missing;
                missing = null;
                launcher.launch(ask);
            }
        }

        private void onAnswer(@NonNull Map<String, Boolean> result) {
            PermissionManager m = manager;
            // manager is cleared before reporting, so any later answer reports nothing, and the
            // fragment removes itself because its one request is done.
            manager = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (m != null) m.onResult(requireActivity(), result);
        }
    }
}
