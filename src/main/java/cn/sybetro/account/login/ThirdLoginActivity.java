/*
 * Runs the third-party login screen, where the user must tick the agreement toggle before the
 * WeChat, QQ or phone entry does anything. Each third-party path checks that the matching client
 * package is installed and shows a shared loading dialog while the login prepares. On success it
 * sets a login type, tracks a sign_in event with the form source, dismisses the dialog and closes
 * the screen. The form source comes in as an intent extra from the static launch helpers, and it
 * is passed on to the phone screen and to each tracked event. Activity results are forwarded to
 * the phone login callback and to the current QQ helper.
 */
package cn.sybetro.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.account.ui.core.AccountHelper;
import app.account.ui.core.R;
import app.account.ui.stat.event.EventTracker;
import app.ui.util.ToastUtils;
import app.account.ui.widget.LoadingDialog;
import app.bar.core.ImmersiveBar;
import app.common.ui.base.dialog.support.util.AppContext;
import app.ui.login.base.host.LoginListener;
import app.account.login.core.auth.impl.DimenUtils;
import app.ui.login.base.result.Record;
import passport.sdk.login.core.store.RecordStore;
import app.ui.login.host.AppConfig;

public class ThirdLoginActivity extends AppCompatActivity {

    public LinearLayout wechatLoginLayout;
    public ImageView qqLoginIcon, phoneLoginIcon, closeButton;
    public ImageView agreeTipIcon;
    public LinearLayout agreeTipLayout;
    public TextView agreeTextView;
    public TextView equityTips;
    public ImageView equityBg;

    /**
     * agreed gates all three login buttons, and agreedToggle decides which way toggleAgree flips.
     * Both start false, so the first tap on any button only shows the agree tip.
     */
    public Boolean agreed = false;
    public Boolean agreedToggle = false;

    /**
     * onCreate overwrites this with the form_source extra, which is null when the launcher did not
     * set it.
     */
    public String formSource = "";

    /**
     * Created on the first WeChat login that passes all checks, reused for later taps, and
     * released in onDestroy.
     */
    public AppConfig appConfig;
    /**
     * The one loading dialog that both third-party logins share. showLoading creates it on demand
     * and releaseLoginListener nulls it, so the next login builds a fresh one.
     */
    public LoadingDialog constructorMarker;
    /**
     * Replaced with a new instance on each QQ attempt that passes the checks, and kept so
     * onActivityResult can forward results to it.
     */
    public DimenUtils qqLogin;

    // Apps in this list go to phone login instead of WeChat login
    public ArrayList<String> allowedPackages = new ArrayList<>();

    /**
     * Sets no showPayGuide extra, so onCreate reads false and hides the equity views.
     */
    public static void startActivity(Context context, String formSource) {
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        intent.putExtra("form_source", formSource);
        context.startActivity(intent);
    }

    /**
     * showEquityDialog is stored under the showPayGuide key, and when true onCreate shows the
     * equity background and tips.
     */
    public static void startActivity(Context context, String formSource, boolean showEquityDialog) {
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        intent.putExtra("form_source", formSource);
        intent.putExtra("showPayGuide", showEquityDialog);
        context.startActivity(intent);
    }

    /**
     * Same extras as the first launcher, but started with the caller's request code through
     * startActivityForResult.
     */
    public static void startActivityForResult(Activity activity, String formSource, int code) {
        Intent intent = new Intent(activity, ThirdLoginActivity.class);
        intent.putExtra("form_source", formSource);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go first to the static callback on PhoneLoginActivity, then to the QQ helper if
        // one was created, and only then to the superclass.
        if (PhoneLoginActivity.activityCallback != null) {
            PhoneLoginActivity.activityCallback.onActivityResult(requestCode, resultCode, data);
        }
        if (qqLogin != null) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat click looks up the host app's own package name in this list. The list is a
        // per-instance field, so repeated onCreate calls on new instances do not duplicate
        // entries.
        allowedPackages.add("com.jlxjandroid.cameraaccts");
        allowedPackages.add("com.lxxjandroid.cameraaccts");
        allowedPackages.add("com.shuizhuxjandroid.cameraaccts");
        allowedPackages.add("com.lanlevel.cameraaccts");
        allowedPackages.add("com.hxandroid.bzdialects");

        allowedPackages.add("com.pipiandroid.wacts");
        allowedPackages.add("com.scxjandroid.cameraaccts");
        allowedPackages.add("com.xmxjandroid.cameraaccts");
        setContentView(R.layout.activity_third_login);
        ImmersiveBar immersiveBar = ImmersiveBar.with(this);
        immersiveBar.statusBarColor(R.color.transparent);
        immersiveBar.statusBarDarkFont(false);
        immersiveBar.init();
        ImmersiveBar.setTitleBar(this, findViewById(R.id.statusBar));

        // Views must be bound before the listeners and the setup methods below, because they
        // dereference these fields.
        bindViews();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The agreement text and its surrounding layout flip the same toggle.
        findViewById(R.id.agree_tv).setOnClickListener(v -> {
            toggleAgree();
        });

        agreeTipLayout.setOnClickListener(v -> {
            toggleAgree();
        });
        // The helper is attached to the agreement text only when its singleton exists.
        if (null != AccountHelper.getInstance()) {
            AccountHelper.getInstance().attach(this, agreeTextView);
        }

        setupQqLogin();
        setupPhoneLogin();
        setupWechatLogin();

        // The setup methods run before this line, but their listeners read formSource only when
        // clicked, so they see the value read here.
        formSource = getIntent().getStringExtra("form_source");
        boolean showEquity = getIntent().getBooleanExtra("showPayGuide", false);
        if (showEquity) {
            equityBg.setVisibility(View.VISIBLE);
            equityTips.setVisibility(View.VISIBLE);
        } else {
            equityBg.setVisibility(View.GONE);
            equityTips.setVisibility(View.GONE);
        }
        // Records that the login screen was shown, tagged with the form source.
        EventTracker.trackEvent("sign_home", formSource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // appConfig exists only if a WeChat login got past its checks, hence the null check.
        if (appConfig != null) {
            appConfig.release();
        }
        // Also dismisses a loading dialog that is still showing when the screen is destroyed.
        releaseLoginListener();
    }

    /**
     * Reuses one dialog across calls, so the activity argument matters only when the dialog is
     * first created. businessType becomes the message, and both logins pass an empty one.
     */
    public void showLoading(Activity activity, String businessType) {
        if (constructorMarker == null) {
            constructorMarker = new LoadingDialog(activity);
        }
        constructorMarker.setMessage(businessType);
        AppContext.showDialog(constructorMarker);
    }

    /**
     * Returns false for a null or empty name, and also when the package manager throws
     * NameNotFoundException, which is how a missing package shows up. A non-null PackageInfo means
     * installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public final void setupPhoneLogin() {
        phoneLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement only the toast appears and the screen stays open. With it, the
                // phone screen opens with the form source and this screen finishes.
                if (!agreed) {
                    ToastUtils.showToast(ThirdLoginActivity.this, getString(R.string.please_agree_tip), Toast.LENGTH_SHORT);
                    return;
                } else {
                    Intent phoneLoginIntent = new Intent(ThirdLoginActivity.this, PhoneLoginActivity.class);
                    phoneLoginIntent.putExtra("form_source", formSource);
                    startActivity(phoneLoginIntent);
                }
                finish();
            }
        });
    }

    /**
     * Dismisses and drops the shared loading dialog. It runs after each login outcome and in
     * onDestroy.
     */
    public void releaseLoginListener() {
        AppContext.dismissDialog(constructorMarker);
        constructorMarker = null;
    }

    /**
     * Both flags are flipped together and the icon is swapped, so after any call agreed equals
     * agreedToggle and the icon matches it.
     */
    public final void toggleAgree() {
        if (!agreedToggle) {
            agreeTipIcon.setImageResource(R.drawable.agree_select);
            agreedToggle = agreed = true;
        } else if (agreedToggle) {
            agreeTipIcon.setImageResource(R.drawable.agree_default);
            agreedToggle = agreed = false;
        }
    }

    public final void setupWechatLogin() {
        wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: agreement, then the host package list, then the client
                // install check. Listed apps therefore reach phone login even when the WeChat
                // client is missing.
                if (!agreed) {
                    ToastUtils.showToast(ThirdLoginActivity.this, getString(R.string.please_agree_tip), Toast.LENGTH_SHORT);
                    return;
                } else if (allowedPackages.contains(getPackageName())) {
                    Intent phoneLoginIntent = new Intent(ThirdLoginActivity.this, PhoneLoginActivity.class);
                    phoneLoginIntent.putExtra("form_source", formSource);
                    startActivity(phoneLoginIntent);
                    finish();
                    return;
                } else if (!isPackageInstalled("com.tencent.mm")) {
                    ToastUtils.showToast(ThirdLoginActivity.this, "未安装应用");
                    return;
                }

                // The config is reused across taps, so repeated WeChat attempts share one instance
                // until onDestroy.
                if (appConfig == null) {
                    appConfig = new AppConfig(ThirdLoginActivity.this);
                }
                appConfig.login(new LoginListener() {
                    @Override
                    public void onPrePrepare(int requestCode) {
                        // The loading dialog appears at the prepare stage and is removed only on
                        // success, on failure or in onDestroy.
                        showLoading(ThirdLoginActivity.this, "");
                    }

                    @Override
                    public void onPrepareFinish() {

                    }

                    @Override
                    public void onPreLogin(int requestCode) {

                    }

                    @Override
                    public void onLoginSuccess(Record record) {
                        // The outcome is read from the stored record, not from the callback
                        // argument. Login type 2 is set only when that record has a non-empty
                        // userId.
                        Record wxLoginConfig = RecordStore.getRecord(ThirdLoginActivity.this);
                        if (wxLoginConfig != null && !TextUtils.isEmpty(wxLoginConfig.userId)) {
                            if (null != AccountHelper.getInstance()) {
                                AccountHelper.getInstance().setLoginType(2);
                            }
                        }
                        String WXLogReasonValue = null;
                        if (wxLoginConfig != null) {
                            if (TextUtils.isEmpty(wxLoginConfig.userId)) {
                                WXLogReasonValue = wxLoginConfig.userId;
                            }
                        }
                        // trackEvent is positional: form source, the record-derived value, then
                        // the channel name wechat, with every other slot null.
                        EventTracker.trackEvent("sign_in", formSource, WXLogReasonValue, null, null,
                                null, "wechat", null, null, null, null, null, null,
                                null, null);
                        releaseLoginListener();
                        finish();
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                        // On failure the dialog closes but the screen stays open, so the user can
                        // retry or pick another method.
                        releaseLoginListener();
                        ToastUtils.showToast(ThirdLoginActivity.this, getString(R.string.wx_login_fail), Toast.LENGTH_SHORT);
                    }
                });

            }
        });
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated activity_third_login
     * layout.
     */
    public final void bindViews() {
        wechatLoginLayout = findViewById(R.id.wechat_login);
        qqLoginIcon = findViewById(R.id.login_qq);
        phoneLoginIcon = findViewById(R.id.login_phone);
        closeButton = findViewById(R.id.close_third);
        agreeTipIcon = findViewById(R.id.agree_tip_2);
        agreeTipLayout = findViewById(R.id.agree_tip_ll);
        agreeTextView = findViewById(R.id.agree_tv);
        equityTips = findViewById(R.id.tvEquityTips);
        equityBg = findViewById(R.id.iv_equity_bg);
    }

    public final void setupQqLogin() {
        qqLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement the toast shows, a debug line is logged, and no helper is
                // created.
                if (!agreed) {
                    ToastUtils.showToast(ThirdLoginActivity.this, getString(R.string.please_agree_tip), Toast.LENGTH_SHORT);
                    Log.d("ThirdLoginActivity", getString(R.string.click_login_qq));
                    return;
                } else if (!isPackageInstalled("com.tencent.mobileqq")) {
                    ToastUtils.showToast(ThirdLoginActivity.this, "未安装应用");
                    return;
                }
                // A new helper is built on each attempt that passes the checks, replacing any
                // earlier one. It gets an app id string and a file provider authority.
                qqLogin = new DimenUtils(ThirdLoginActivity.this, "YOUR_QQ_APP_ID", "com.lanlevel.cameraaccts.fileprovider");
                qqLogin.setListener(new LoginListener() {
                    @Override
                    public void onPrePrepare(int requestCode) {
                        showLoading(ThirdLoginActivity.this, "");
                    }

                    @Override
                    public void onPrepareFinish() {
                    }

                    @Override
                    public void onPreLogin(int requestCode) {
                    }

                    @Override
                    public void onLoginSuccess(Record record) {
                        // Mirrors the WeChat success path, except that the login type is 3 and the
                        // tracked channel is qq.
                        Record qqLoginConfig = RecordStore.getRecord(ThirdLoginActivity.this);
                        if (qqLoginConfig != null && !TextUtils.isEmpty(qqLoginConfig.userId)) {
                            if (null != AccountHelper.getInstance()) {
                                AccountHelper.getInstance().setLoginType(3);
                            }
                        }
                        String qqLogReasonValue = null;
                        if (qqLoginConfig != null) {
                            if (TextUtils.isEmpty(qqLoginConfig.userId)) {
                                qqLogReasonValue = qqLoginConfig.userId;
                            }
                        }
                        EventTracker.trackEvent("sign_in", formSource, qqLogReasonValue, null, null,
                                null, "qq", null, null, null, null, null, null,
                                null, null);
                        releaseLoginListener();
                        finish();
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                        // Only the failure message differs from the WeChat path; the screen stays
                        // open for another attempt.
                        releaseLoginListener();
                        ToastUtils.showToast(ThirdLoginActivity.this, getString(R.string.qq_login_fail), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }
}
