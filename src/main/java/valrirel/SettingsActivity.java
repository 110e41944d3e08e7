/*
 * Drives a settings screen. On creation it picks a layout from remote configuration, or in lite
 * mode forwards to MineActivity and finishes. It then binds its rows and wires each one to a
 * preference write, a web page or another activity. Switch rows take their starting state from
 * AppPrefs or DefaultPrefs and write back on each toggle. Login state comes from SessionManager
 * and is re-read on every resume, while storage access goes through a document-tree picker whose
 * answer returns to onActivityResult. The cache size is computed on a background task and written
 * to the screen on the UI thread.
 */
package valrirel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sybetro.account.login.PhoneLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;

import com.lanlevel.cameraaccts.R;

import app.splash.UserAttributionManager;

import app.channel.AppInfo;
import sdk.kit.core.util.NetworkUtils;

import app.bar.core.ImmersiveBar;
import app.help.HelpCenter;
import app.gallery.picture.model.PictureConfig;
import app.ui.core.lib.ui.CutoutAction;
import app.ui.core.lib.ui.CutoutResultHandler;
import app.ui.core.lib.ui.DefaultMigrator;
import app.editor.parcel.EditResultOperation;
import app.privacy.ui.LinkTextHelper;
import app.account.cancel.LoginCallback;
import app.account.cancel.SessionManager;
import app.common.core.feature.util.AdConfig;
import app.common.core.lib.AppContext;
import app.ui.base.BaseActivity;
import app.ui.util.ToastUtils;
import app.common.core.widget.ViewCleaner;
import app.display.hdr.device.ShareContext;
import app.common.core.base.bar.lib.FeedbackAgent;
import app.common.core.base.dialog.ClearCacheDialog;
import app.ui.dialog.ConfirmDialog3;
import app.common.core.base.dialog.LoaderListener;
import app.common.core.base.face.agreement.FaceConfig;
import app.cutout.dialog.CutoutWarningDialog;
import app.common.core.base.face.config.EntryConfig;
import app.common.core.base.helper.ActivityHelper;
import app.common.core.base.helper.AdListener;
import app.common.core.base.helper.AppPrefs;
import app.camera.order.CameraUtils;
import app.common.core.base.helper.ClickThrottle;
import app.common.core.base.helper.DownloadManager2;
import app.common.core.base.helper.StorageConfig;
import app.common.core.base.helper.StorageUriHelper;
import app.face.ui.agreement.AgreeDialogHandler;
import app.prefs.DefaultPrefs;
import app.payment.config.RemoteConfig;
import app.common.core.base.theme.ThemeHelper;
import app.common.core.base.track.ClickTracker;
import app.common.core.base.track.EventTracker;
import app.common.core.base.track.PageTracker;

/**
 * Acts as the ConfirmDialog3 check listener for prompts with request code 2. Its own
 * View.OnClickListener method does nothing, because each row gets its own lambda or anonymous
 * listener instead.
 */
public class SettingsActivity extends BaseActivity implements ConfirmDialog3.CheckListener, View.OnClickListener {

    // Request code for the document-tree picker
    private static final int CODE_REQUEST_STORAGE = 1640;

    /**
     * Serves as both label and button. Its text shows the login state, and a tap either opens the
     * logout dialog or starts phone login.
     */
    public TextView loginText;
    public TextView cacheSizeText;

    public TextView bannerText;

    /**
     * Origin reported to page tracking in onCreate and onStart. It is read from the "form_source"
     * extra and falls back to pageName when that extra is missing or empty.
     */
    public String formSource;
    public String pageName = "settings_page";

    /**
     * Holds the dialog from the latest showLogoutDialog call so that performLogout's onFinish can
     * dismiss it. It stays null until the dialog has been shown once.
     */
    public LoaderListener logoutDialog;
    /**
     * True while a logout request is running. Taps on the login row are ignored until one of the
     * onFinish, onSuccess or onFail callbacks clears it.
     */
    public boolean loginInProgress;

    public SettingPreferenceView agreementItem;

    public SettingPreferenceView galleryItem;

    public SettingPreferenceView editItem;

    public SettingPreferenceView cutoutItem;

    public SettingPreferenceView privacySettingsItem;

    public SettingPreferenceView privacyPolicyItem;
    public SettingPreferenceView userPrivacyItem;
    public SettingPreferenceView sharingItem;
    public SettingPreferenceView personalInfoItem;
    public SwitchPreferenceView adSwitch;

    public SwitchPreferenceView personalSwitch;


    public SwitchPreferenceView pushSwitch;

    public SwitchPreferenceView faceSwitch;

    public SwitchPreferenceView storageSwitch;

    public SwitchPreferenceView cameraSwitch;

    public SettingPreferenceView withdrawItem;

    public SettingPreferenceView cacheItem;

    public SettingPreferenceView policyItem;

    public ProgressBar progressBar;

    /**
     * Created lazily the first time the face switch is turned on, with an AgreeDialogHandler as
     * listener, and reused for later toggles.
     */
    public CutoutWarningDialog byteStringDecoder;

    /**
     * Reacts only to CODE_REQUEST_STORAGE. On RESULT_OK with document-tree mode on, a tree URI
     * that passes validation is saved and its read and write grant is persisted; an invalid URI
     * clears the granted flag instead. With RESULT_OK and document-tree mode off, nothing happens.
     * Any other result code clears the flag and unchecks the storage switch. Every path that acts
     * ends with a long toast.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_STORAGE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (StorageConfig.useDocumentTree) {
                    if (StorageUriHelper.isValidTreeUri(uri)) {
                        StorageUriHelper.saveTreeUri(uri.toString());
                        // Without takePersistableUriPermission the grant lasts only as long as the
                        // current process, so the saved tree URI could not be opened again after a
                        // restart.
                        getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(uri.toString()), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        AppPrefs.getInstance().setStorageTreeGranted(true);
                        ToastUtils.show(SettingsActivity.this, AppInfo.getContext().getString(R.string.ce), Toast.LENGTH_LONG);
                    } else {
                        AppPrefs.getInstance().setStorageTreeGranted(false);
                        ToastUtils.show(SettingsActivity.this, AppInfo.getContext().getString(R.string.cd), Toast.LENGTH_LONG);
                    }
                }
            } else {
                // Only this branch unchecks the switch; the invalid-URI branch above clears the
                // flag but leaves the switch as it was.
                AppPrefs.getInstance().setStorageTreeGranted(false);
                storageSwitch.setChecked(false);
                ToastUtils.show(SettingsActivity.this, AppInfo.getContext().getString(R.string.cd), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Overrides the exit animation only when other activities sit below this one in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isTaskRoot()) {
            overridePendingTransition(0, R.anim.c4);
        }
    }

    /**
     * Builds the screen in a fixed order: theme, layout, bars, tracking, views, then listeners and
     * visibility. In lite mode it returns early, so bindViews never runs and every view field
     * stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and setContentView so that the theme applies to
        // the inflated views.
        if (ThemeHelper.shouldApplyTheme(this)) {
            setTheme(R.style.ij);
        }
        super.onCreate(savedInstanceState);

        if (RemoteConfig.isLiteMode()) {
            startActivity(new Intent(this, MineActivity.class));
            finish();
            return;
        } else {

            // The same flag also picks the navigation bar colours in setupImmersiveBar, so the
            // layout and the bar styling stay matched.
            if (RemoteConfig.useNewLayout()) {
                setContentView(R.layout.bk);
            } else {
                setContentView(R.layout.bi);
            }
        }
        setupImmersiveBar();
        if (getIntent() != null) {
            formSource = getIntent().getStringExtra("form_source");
        }
        // For example, a launch without the extra gives formSource "settings_page", the same as
        // pageName.
        if (TextUtils.isEmpty(formSource)) {
            formSource = pageName;
        }

        EventTracker.trackPage(pageName, formSource);

        // Must run before the setup calls below, because they dereference the fields it assigns.
        bindViews();

        // Forces the privacy entries visible whatever the layout declares.
        privacySettingsItem.setVisibility(View.VISIBLE);

        if (privacyPolicyItem != null) privacyPolicyItem.setVisibility(View.VISIBLE);
        if (userPrivacyItem != null) userPrivacyItem.setVisibility(View.VISIBLE);

        setupClickListeners();

        setupCameraSwitch();

        setupSwitchItems();

        ActivityHelper.setup(this);

        loadCacheSize();

        findViewById(R.id.b16).setVisibility(View.GONE);

        // Runs after setupSwitchItems, so the visibility that method chose for these two switches
        // is overwritten here. Their checked listeners stay attached.
        adSwitch.setVisibility(View.GONE);
        faceSwitch.setVisibility(View.GONE);

        cacheItem.setVisibility(View.GONE);
        // Runs last, so the agreement row's visibility comes from remote configuration rather than
        // the layout.
        updateAgreementItem();
    }

    // onCreate sets the content itself (layout bk or bi, or none in lite mode).
    @Override
    public int getLayoutResId() {
        return 0;
    }

    public void onCacheCleared() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewCleaner.release(this);
    }

    @Override
    public void onPause() {
        // Detaches the storage switch listener and hides the progress bar each time the screen
        // leaves the foreground.
        super.onPause();
        storageSwitch.setOnCheckedChangeListener(null);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen. Coming back from phone login or account withdrawal
        // therefore refreshes the login row and the withdraw row without recreating the activity.
        super.onResume();
        hideStorageSwitch();
        updateLoginText();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the literal page name, not the pageName field, alongside the resolved formSource.
        PageTracker.onPageStart("settings_page", formSource);
    }

    /**
     * Throttled by ClickThrottle and opens PolicyActivity with extra_type 0. The row that calls it
     * is set to GONE in setupClickListeners.
     */
    public void openAuthPage() {
        if (!ClickThrottle.canClick()) {
            return;
        }
        Intent intent = new Intent(this, PolicyActivity.class);
        intent.putExtra("extra_type", 0);
        startActivity(intent);
    }

    /**
     * Records the click and initialises FeedbackAgent with this activity. It then opens
     * ShareWebActivity in a new task, with the title from resources and the URL from remote
     * config.
     */
    public void openFeedback() {
        ClickTracker.trackClick("settings_page", "feed_back", null, null, null);
        FeedbackAgent.INSTANCE.init(this);
        Intent intent = new Intent(this, ShareWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_title", getString(R.string.va));
        intent.putExtra("extra_url", RemoteConfig.getFeedbackUrl());
        startActivity(intent);
    }

    public void openHelpCenter() {
        HelpCenter.open(this);
    }

    public void openPrivacyPolicy() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    public void openWithdrawAccount() {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    /**
     * Does nothing unless document-tree mode is on. It asks the picker to show advanced roots, and
     * the result arrives in onActivityResult under CODE_REQUEST_STORAGE. Any exception from the
     * launch is caught and ignored, so no result comes back in that case.
     */
    public final void openStorageTree() {
        if (StorageConfig.useDocumentTree) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, CODE_REQUEST_STORAGE);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Assigns every view field from the current layout. The later setup methods call most of these
     * fields without null checks, so each id is expected in whichever layout onCreate inflated.
     */
    public final void bindViews() {
        faceSwitch = (SwitchPreferenceView) findViewById(R.id.af9);
        storageSwitch = (SwitchPreferenceView) findViewById(R.id.afc);
        cameraSwitch = (SwitchPreferenceView) findViewById(R.id.afb);


        pushSwitch = (SwitchPreferenceView) findViewById(R.id.apu);
        bannerText = (TextView) findViewById(R.id.b23);

        personalSwitch = (SwitchPreferenceView) findViewById(R.id.afw);
        adSwitch = (SwitchPreferenceView) findViewById(R.id.afq);

        personalInfoItem = (SettingPreferenceView) findViewById(R.id.afm);
        sharingItem = (SettingPreferenceView) findViewById(R.id.afs);

        userPrivacyItem = (SettingPreferenceView)findViewById(R.id.afr);
        galleryItem = (SettingPreferenceView) findViewById(R.id.afl);

        cutoutItem = (SettingPreferenceView) findViewById(R.id.afg);

        editItem = (SettingPreferenceView) findViewById(R.id.afj);


        agreementItem = (SettingPreferenceView) findViewById(R.id.afe);
        cacheSizeText = (TextView) findViewById(R.id.axs);
        cacheItem = (SettingPreferenceView) findViewById(R.id.afh);

        progressBar = (ProgressBar) findViewById(R.id.ag9);

        loginText = (TextView) findViewById(R.id.afk);
        withdrawItem = (SettingPreferenceView) findViewById(R.id.afx);

        privacySettingsItem = (SettingPreferenceView) findViewById(R.id.af_);
        privacyPolicyItem = (SettingPreferenceView) findViewById(R.id.afp);
        policyItem = (SettingPreferenceView) findViewById(R.id.af8);

        // When enabled, all three rows open MediaSelectActivity with a freshly built
        // PictureConfig. The cutout row adds cutout mode, a CutoutAction and a CutoutResultHandler
        // under the "cutout" animation key. The gallery and edit rows build identical configs that
        // route results from "gallery_page" to "edit_page".
        if (EntryConfig.isEnabled()) {
            cutoutItem.setVisibility(View.VISIBLE);
            galleryItem.setVisibility(View.VISIBLE);
            editItem.setVisibility(View.VISIBLE);

            cutoutItem.setOnClickListener(v->{
                MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
                PictureConfig.Builder builder = new PictureConfig.Builder();
                builder.atDirectory(true);
                builder.removeOriginImage(true);
                builder.becomeUserAction(new CutoutAction("cutout", false));
                builder.needAnimation("cutout");
                builder.setCutoutMode(true);
                builder.setResultHandler(new CutoutResultHandler());
                builder.publish(new DefaultMigrator());
                companion.launch(this, builder.build());
            });

            galleryItem.setOnClickListener(v->{
                MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
                PictureConfig.Builder builder = new PictureConfig.Builder();
                builder.becomeUserAction(new EditResultOperation("gallery_page", "edit_page", null));
                builder.atDirectory(true);
                builder.removeOriginImage(true);
                builder.needAnimation("edit_page");
                builder.publish(new DefaultMigrator());
                companion.launch(this, builder.build());
            });

            editItem.setOnClickListener(v->{
                MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
                PictureConfig.Builder builder = new PictureConfig.Builder();
                builder.becomeUserAction(new EditResultOperation("gallery_page", "edit_page", null));
                builder.atDirectory(true);
                builder.removeOriginImage(true);
                builder.needAnimation("edit_page");
                builder.publish(new DefaultMigrator());
                companion.launch(this, builder.build());
            });
        } else {
            cutoutItem.setVisibility(View.GONE);
            galleryItem.setVisibility(View.GONE);
            editItem.setVisibility(View.GONE);
        }

    }

    /**
     * Called from onResume, so the storage switch stays hidden. onActivityResult and
     * onCancelClicked can still change its checked state.
     */
    public final void hideStorageSwitch() {
        storageSwitch.setVisibility(View.GONE);
    }

    /**
     * AdListener.getCacheSize runs on a bolts background thread. The continuation runs on the UI
     * thread executor because it writes to cacheSizeText. It also runs again after a cache clear
     * to refresh the size shown.
     */
    public final void loadCacheSize() {
        bolts.Task.callInBackground(() -> AdListener.getCacheSize(SettingsActivity.this)).continueWith(task -> {
            cacheSizeText.setText(task.getResult());
            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Sets the in-progress flag before the request so that repeated taps on the login row do
     * nothing. The flag is cleared in onFinish, onSuccess and onFail, so the row unlocks once any
     * of those callbacks is delivered.
     */
    public final void performLogout() {
        loginInProgress = true;
        SessionManager.INSTANCE.logout(SettingsActivity.this, new LoginCallback() {
            @Override
            public void onFinish() {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                loginInProgress = false;
            }

            @Override
            public void onSuccess(@Nullable String s) {
                // Sets the logged-out label straight away. updateLoginText then re-reads
                // SessionManager to set the label and the withdraw row's visibility.
                loginText.setText(getString(R.string.a1j));
                updateLoginText();
                loginInProgress = false;
            }

            @Override
            public void onFail(@Nullable Integer integer, @Nullable String s) {
                loginInProgress = false;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Shows the switch only when a front camera is found. It is checked before the listener is
     * attached, so loading the stored value does not write it straight back.
     */
    public final void setupCameraSwitch() {
        if (CameraUtils.hasFrontCamera(new Camera.CameraInfo())) {
            cameraSwitch.setVisibility(View.VISIBLE);
        } else {
            cameraSwitch.setVisibility(View.GONE);
        }
        boolean rotationEnable = AppPrefs.getInstance().isCameraSettingEnabled();
        cameraSwitch.setChecked(rotationEnable);
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getInstance().setCameraSettingEnabled(isChecked);
            }
        });
    }

    public final void setupClickListeners() {
        // The privacy-settings row and the four policy-page rows below go through
        // ClickThrottle.canClick, so rapid repeat taps are dropped.
        privacySettingsItem.setOnClickListener(v -> openPrivacySettings());

        privacyPolicyItem.setOnClickListener(v -> {
            if (!ClickThrottle.canClick()) {
                return;
            }
            LinkTextHelper.openUrl(SettingsActivity.this,null,"https://www.policy-site.example/policy/com_lanlevel_cameraaccts/privacy.html");
        });

         userPrivacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClick()) {
                    return;
                }
                LinkTextHelper.openUrl(SettingsActivity.this,null,"https://www.policy-site.example/policy/com_lanlevel_cameraaccts/user_privacy.html");
            }
        });

        sharingItem.setOnClickListener(v -> {
            if (!ClickThrottle.canClick()) {
                return;
            }
            LinkTextHelper.openUrl(SettingsActivity.this,null,"https://www.policy-site.example/policy/com_lanlevel_cameraaccts/Third-party-information-sharing-list.html");
        });


         personalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClick()) {
                    return;
                }
                LinkTextHelper.openUrl(SettingsActivity.this,null,"https://www.policy-site.example/policy/com_lanlevel_cameraaccts/Personal-information-description-list.html");
            }
        });

        cacheItem.setOnClickListener(v -> onCacheCleared());

        findViewById(R.id.aft).setOnClickListener(v -> openHelpCenter());

        findViewById(R.id.afi).setOnClickListener(v -> openFeedback());

        // The row is hidden here but still gets a listener, so it works if something later makes
        // it visible.
        View authPage = findViewById(R.id.aff);
        authPage.setVisibility(View.GONE);
        authPage.setOnClickListener(v -> {
            openAuthPage();
        });

        // R.id.af8 is the same view that bindViews stores in policyItem.
        findViewById(R.id.af8).setOnClickListener(v -> openPrivacyPolicy());
        withdrawItem.setOnClickListener(v -> openWithdrawAccount());

        loginText.setOnClickListener(v -> {
            // While a logout is running the tap is ignored. Otherwise a logged-in user gets the
            // logout dialog, and a logged-out user goes to phone login with the attribution flag.
            if (loginInProgress) return;
            if (SessionManager.INSTANCE.isLoggedIn()) {
                showLogoutDialog();
            } else {
                PhoneLoginActivity.startActivity(SettingsActivity.this, UserAttributionManager.INSTANCE.isAttributed(SettingsActivity.this));
            }
        });

        // Opens the clear-cache dialog. The size shown is refreshed after the clear completes, as
        // set in showClearCacheDialog.
        findViewById(R.id.a7b).setOnClickListener(v -> showClearCacheDialog());

        agreementItem.setOnClickListener(v -> {
            // Reads the URL and title at tap time, so remote-config changes made after
            // updateAgreementItem reach the opened page.
            String url = RemoteConfig.getAgreementUrl();
            String title = RemoteConfig.getAgreementTitle();
            Intent intent = new Intent(this, ShareWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        });
        loginText.setVisibility(View.VISIBLE);
    }

    public void openPrivacySettings() {
        if (!ClickThrottle.canClick()) {
            return;
        }
        Intent intent = new Intent(SettingsActivity.this, PrivacySettingsActivity.class);
        startActivity(intent);
    }

    /**
     * The status bar is always white. The new layout gets a white navigation bar with dark icons,
     * while the old one gets a resource colour with light icons. Nothing takes effect until
     * apply().
     */
    public final void setupImmersiveBar() {
        ImmersiveBar immersiveBar = ImmersiveBar.of(this);
        immersiveBar.setFitsSystemWindows(true);
        immersiveBar.setStatusBarColor(org.lorvaria.mediation.ssp.R.color.white);



        if (RemoteConfig.useNewLayout()) {
            immersiveBar.setNavigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
            immersiveBar.setDarkNavigationIcons(true);
        }else {

            immersiveBar.setNavigationBarColor(R.color.cd);
            immersiveBar.setDarkNavigationIcons(false);
        }

        immersiveBar.apply();
    }

    /**
     * Each switch is hidden when its feature is off; otherwise it gets its stored value and then a
     * listener that writes each toggle back.
     */
    public final void setupSwitchItems() {
        // Hidden when ads are disabled or the user is premium. onCreate hides this switch
        // afterwards in every case.
        if (AdConfig.isAdDisabled() || AdConfig.isPremium()) {
            adSwitch.setVisibility(View.GONE);
        } else {
            boolean enable = AppPrefs.getInstance().isAdEnabled();
            adSwitch.setChecked(enable);
            adSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppPrefs.getInstance().setAdEnabled(isChecked);
                }
            });
        }

        if (FaceConfig.isEnabled()) {
            faceSwitch.setVisibility(View.VISIBLE);
            boolean supportFace = DefaultPrefs.getBoolean("agree_face_api_key", false);
            faceSwitch.setChecked(supportFace);
            faceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Turning the switch on only shows the agreement dialog and stores nothing on this
                // path, while turning it off writes false directly. The checked state therefore
                // does not by itself show that "agree_face_api_key" is set.
                if (isChecked) {
                    if (byteStringDecoder == null) {
                        byteStringDecoder = CutoutWarningDialog.create(this);
                        byteStringDecoder.setListener(new AgreeDialogHandler(this));
                    }
                    byteStringDecoder.show();
                } else {
                    DefaultPrefs.putBoolean("agree_face_api_key", false);
                }
            });
        } else {
            faceSwitch.setVisibility(View.GONE);
        }

        if (!RemoteConfig.isPersonalizationEnabled()) {
            personalSwitch.setVisibility(View.GONE);
        } else {
            boolean enable = AppPrefs.getInstance().isPersonalEnabled();
            personalSwitch.setChecked(enable);
            personalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AppPrefs.getInstance().setPersonalEnabled(isChecked));
        }

        boolean showUpdateSetting = RemoteConfig.isPushSettingEnabled();
        // For example, a push flag of true with a matching device model and lite mode on gives
        // false. The switch is then hidden and DownloadManager2 is stopped.
        if (ShareContext.isSameModel(ShareContext.EditorApp.HUAHAI) && RemoteConfig.isLiteMode()) {
            showUpdateSetting = false;
        }
        if (!showUpdateSetting) {
            pushSwitch.setVisibility(View.GONE);
            DownloadManager2.stop();
        }

        // The banner is hidden only when both the personalization and push rows are off. For
        // example, personalization off with push shown keeps the banner visible.
        if (!RemoteConfig.isPersonalizationEnabled() && !showUpdateSetting) {
            bannerText.setVisibility(View.GONE);
        } else {
            bannerText.setVisibility(View.VISIBLE);
        }

        // The push switch is loaded and given a listener even when it is hidden. Each toggle both
        // stores the value and starts or stops DownloadManager2 to match.
        boolean enablePush = AppPrefs.getInstance().isPushEnabled();
        pushSwitch.setChecked(enablePush);
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppPrefs.getInstance().setPushEnabled(isChecked);
            if (!isChecked) {
                DownloadManager2.stop();
            } else {
                DownloadManager2.start();
            }
        });
    }

    /**
     * Replaces logoutDialog with a new instance on every call. Confirm checks the network first;
     * when offline it shows a toast and returns without logging out. The dialog is shown only if
     * the activity is not finishing.
     */
    public final void showLogoutDialog() {
        logoutDialog = LoaderListener.Companion.newInstance();
        logoutDialog.setOnCancelClickListener(v -> {});
        logoutDialog.setOnConfirmClickListener(v -> {
            if (!NetworkUtils.isConnected(AppContext.get())) {
                ToastUtils.showMessage(this,getString(R.string.a09));
                return;
            }
            performLogout();
        });
        if (!isFinishing()) {
            logoutDialog.show(getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
        }
    }

    /**
     * Shows the row only when the entry flag is on and both title and URL are non-empty. For
     * example, the flag on with an empty URL keeps the row hidden.
     */
    public final void updateAgreementItem() {
        boolean show = RemoteConfig.isAgreementEntryEnabled();
        String title = RemoteConfig.getAgreementTitle();
        String url = RemoteConfig.getAgreementUrl();
        if (!show || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            agreementItem.setVisibility(View.GONE);
        } else {
            agreementItem.setVisibility(View.VISIBLE);
            agreementItem.setTitle(title);
        }
    }

    /**
     * Returns early once the activity is finishing. When the dialog's clear completes, the
     * callback calls loadCacheSize so the size shown is recomputed.
     */
    public final void showClearCacheDialog() {
        if (isFinishing()) {
            return;
        }
        EventTracker.trackEvent("clear_cache_dialog", "", "clear_cache");
        ClearCacheDialog bottomDialog = new ClearCacheDialog();
        bottomDialog.setOnClearListener(cleanCache -> AdListener.clearCache(SettingsActivity.this, cleanCache, () -> {
            loadCacheSize();
            return null;
        }));
        bottomDialog.show(getSupportFragmentManager(), "ClearCacheDialogFragment");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Request code 2 is the prompt whose enable path opens the storage tree picker. Cancelling it
     * clears the granted flag and unchecks the switch to match.
     */
    @Override
    public void onCancelClicked(int requestCode) {
        if (requestCode == 2) {
            AppPrefs.getInstance().setStorageTreeGranted(false);
            storageSwitch.setChecked(false);
        }
    }

    @Override
    public void onEnableClicked(int requestCode) {
        if (requestCode == 2) {
            openStorageTree();
        }
    }

    /**
     * The withdraw row is visible only while logged in, so account withdrawal cannot be reached
     * from a logged-out state.
     */
    public final void updateLoginText() {
        if (SessionManager.INSTANCE.isLoggedIn()) {
            loginText.setText(getString(R.string.a1r));
            withdrawItem.setVisibility(View.VISIBLE);
        } else {
            loginText.setText(getString(R.string.a1j));
            withdrawItem.setVisibility(View.GONE);
        }
    }
}
