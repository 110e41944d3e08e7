package app.resource.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request: with(activity), permission(...), then callback(listener) starts it.
 * Permissions already held are answered at once as quickGranted; the rest are asked through a
 * headless fragment, whose result goes to the listener.
 */
public final class AdError2 {

    public final Activity activity;
    public final List<String> permissions = new ArrayList<>();

    private AdError2(Activity activity) {
        this.activity = activity;
    }

    public static AdError2 with(Activity activity) {
        return new AdError2(activity);
    }

    public AdError2 permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    public void callback(PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.requested = missing;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_request").commitAllowingStateLoss();
    }

    /** Asks for the permissions once it is attached and reports the answer. */
    public static final class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 1025;
        PermissionListener listener;
        List<String> requested;

        @Override
        public void onResume() {
            super.onResume();
            if (requested != null) {
                requestPermissions(requested.toArray(new String[0]), REQUEST_CODE);
                requested = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || listener == null) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    if (!shouldShowRequestPermissionRationale(names[i])) never = true;
                }
            }
            if (denied.isEmpty()) listener.onGranted(granted, false);
            else listener.onDenied(denied, never);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
