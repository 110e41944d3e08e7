/*
 * Runs a privacy settings screen on top of BaseActivity, which gets its layout from
 * getLayoutResId. onCreate binds the views and then sets the personalized-ads switch from
 * PersonalAdsUtil. Flipping the switch opens a confirmation dialog whose handler receives this
 * activity. The static closeActivity and refreshViewsOf helpers let outside code finish the screen
 * or re-sync it. A clear-data row, when ScanThrottle allows, asks for confirmation, then starts
 * BrowserDataCleaner's asynchronous clear and shows a toast.
 */
package valrirel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import app.ui.dialog.util.BrowserDataCleaner;

import app.ads.PersonalAdsUtil;
import app.camera.order.ScanThrottle;
import app.face.ui.agreement.ActivityCloseHandler;
import app.face.ui.agreement.FaceAgreeHandler;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ConfirmDialog3;
import app.ui.base.BaseActivity;
import app.ui.util.ToastUtils;

public class PrivacySettingsActivity extends BaseActivity {

    public SwitchPreferenceView afvItem;

    public SwitchPreferenceView afoItem;

    public SwitchPreferenceView personalAdsSwitch;

    public SwitchPreferenceView afuItem;

    private void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    // Lets the consent handlers close the given activity.
    public static void closeActivity(PrivacySettingsActivity activity) {
        activity.finish();
    }

    // Lets other classes refresh the switch state of the given activity.
    public static void refreshViewsOf(PrivacySettingsActivity activity) {
        activity.refreshViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews must run before refreshViews, because refreshViews dereferences the fields
        // that initViews assigns; reversing the order would throw a NullPointerException.
        initViews();
        refreshViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showClearDataDialog() {
        // When allowDefault returns false the tap is ignored and no dialog appears.
        if (ScanThrottle.allowDefault()) {
            showConfirmDialog(getResources().getString(R.string.ol), getResources().getString(R.string.aut), new ConfirmDialog3.CheckListener() {
                @Override
                public void onCancelClicked(int i) {
                }

                @Override
                public void onEnableClicked(int i) {
                    BrowserDataCleaner browserDataCleaner = BrowserDataCleaner.getInstance();
                    browserDataCleaner.clearAllAsync();
                    // The toast appears right after the clear is started, so it does not wait for
                    // the clearing to finish.
                    ToastUtils.showToast(PrivacySettingsActivity.this, getResources().getString(R.string.ado));
                }
            });
        }
    }

    public final void refreshViews() {
        // The listener is detached before setChecked so that syncing the stored status does not
        // count as a user toggle and open a dialog; it is attached again afterwards.
        this.personalAdsSwitch.setOnCheckedChangeListener(null);
        this.personalAdsSwitch.setChecked(PersonalAdsUtil.getStatus());
        this.personalAdsSwitch.setOnCheckedChangeListener((compoundButton, z) -> {
            if (z) {
                new ConfirmDialog(PrivacySettingsActivity.this, getResources().getString(R.string.ab7), "", new FaceAgreeHandler(PrivacySettingsActivity.this)).show();
            } else {
                showConfirmDialog(getResources().getString(R.string.om), getResources().getString(R.string.ah5), new ActivityCloseHandler(PrivacySettingsActivity.this));
            }
        });
        // These three rows are hidden on every refresh. The ads switch is hidden only when ads are
        // unavailable, and nothing here makes it visible again.
        this.afvItem.setVisibility(View.GONE);
        this.afoItem.setVisibility(View.GONE);
        if (!PersonalAdsUtil.isAdsAvailable()) {
            this.personalAdsSwitch.setVisibility(View.GONE);
        }
        this.afuItem.setVisibility(View.GONE);
    }

    public final void initViews() {
        this.afvItem = findViewById(R.id.afv);
        this.afoItem = findViewById(R.id.afo);
        this.personalAdsSwitch = findViewById(R.id.afn);
        this.afuItem = findViewById(R.id.afu);
        // The clear-data row is kept as a local rather than a field, since only its click listener
        // needs it.
        SwitchPreferenceView clearDataItem = findViewById(R.id.afd);
        clearDataItem.setLeftTextColor(-16777216);
        clearDataItem.setOnClickListener(view -> PrivacySettingsActivity.this.showClearDataDialog());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bb;
    }

    public void showConfirmDialog(String str, String str2, ConfirmDialog3.CheckListener checkListener) {
        ConfirmDialog3 dialog = ConfirmDialog3.newInstance(CameraApp.getGlobalContext(), str, str2, -1, CameraApp.getGlobalContext().getResources().getString(R.string.du), CameraApp.getGlobalContext().getResources().getString(R.string.og), true, true);
        dialog.setCheckListener(checkListener);
        // The second string doubles as the fragment tag, so dialogs with the same message share a
        // tag.
        dialog.show(getSupportFragmentManager(), str2);
    }
}
