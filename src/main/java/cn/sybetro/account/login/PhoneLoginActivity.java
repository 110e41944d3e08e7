/*
 * Runs a two-stage phone login screen. In the first stage the user types a mainland number, which
 * is reformatted into 3-4-4 groups, accepts the agreement and asks for an SMS code. In the second
 * stage the user enters the six-digit code, which is submitted as a login. The phoneMode flag
 * selects the stage and updateViewState swaps the visible views to match. The static
 * activityCallback is created when a code is sent and reused when the code is checked, so a send
 * must succeed in creating it before verifyCode can do anything. The requesting flag blocks
 * overlapping sends, and SendCodeTimer blocks resends for 60 seconds.
 */
package cn.sybetro.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import valrirel.VerificationCodeEditText;

import app.account.login.login.exception.CodeException;
import app.ui.login.base.host.ActivityCallback;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import passport.sdk.login.core.store.RecordStore;

import app.common.ui.base.dialog.support.util.AppContext;
import app.account.ui.base.BaseActivity;
import app.account.ui.core.AccountHelper;
import app.account.ui.core.R;
import app.account.ui.stat.event.EventTracker;
import app.account.ui.toast.AppConfig;
import app.account.ui.util.ImageLoader2;
import app.account.ui.widget.LoadingDialog;
import app.statusbar.core.ImmersiveBar;
import com.gyf.immersionbar.BarHide;

/**
 * The class registers itself on the code field, so a fully typed code reaches onInputCompleted and
 * is checked without a button press.
 */
public class PhoneLoginActivity extends BaseActivity implements VerificationCodeEditText.OnVerificationCodeChangedListener {
    public ImageView backIcon;
    public ImageView cancelPhoneIcon;
    public EditText phoneInput;
    public Button codeButton;
    public TextView titleText;
    public TextView loginTipText;
    public LinearLayout phoneLayout;
    public VerificationCodeEditText codeInput;
    public TextView editorText;
    public ImageView agreeTipIcon;
    public TextView agreeTextView;
    /**
     * Read from the "is_unNatural" extra in onCreate; when true, the back key in the phone stage
     * is consumed without finishing the screen.
     */
    public Boolean isUnNatural = false;
    public LinearLayout agreeTipLayout;
    /**
     * Created lazily by setCodeSent, reused for later sends, cancelled by updateViewState in the
     * phone stage and released in onDestroy.
     */
    public SendCodeTimer sendCodeTimer;
    /**
     * Passed to ActivityCallback.Factory.create each time a code is requested.
     */
    public int loginType = 8;
    public String formSource = "";
    /**
     * True while a send-code request is pending; cleared by onPrepareFinish, failure, success, or
     * when no callback could be created.
     */
    public boolean requesting;
    public LoadingDialog loadingDialog;

    /**
     * True while the phone number is being entered, false while the code is being entered.
     */
    public boolean phoneMode = true;
    /**
     * Static, so it is shared by every instance and keeps the callback built by the most recent
     * send until the next one replaces it.
     */
    public static ActivityCallback activityCallback;

    /**
     * Both this and agreed are only written together by toggleAgree; onGetCodeClick gates sending
     * on agreed.
     */
    public Boolean agreeSelected = false;
    public Boolean agreed = false;

    public static void startActivity(Context context, Boolean isUnNatural) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("is_unNatural", isUnNatural);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // the login service's error listener hands the app's context
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUnNatural = getIntent().getBooleanExtra("is_unNatural", false);

        // initViews must run first because the later init steps dereference the view fields it
        // assigns, and it also renders the phone stage.
        initViews();
        initPhoneInput();
        initCancelButton();
        initClickListeners();
        // May be null when the extra is absent; it ends up in the sign_in tracking event after a
        // successful login.
        formSource = getIntent().getStringExtra("form_source");
        if (AccountHelper.getInstance() != null) {
            AccountHelper.getInstance().attach(this, agreeTextView);
        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button after the screen is destroyed.
        if (this.sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the code stage the back key returns to number entry; in the phone stage it finishes
        // only for a natural start, and the key is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!phoneMode) {
                resetToPhoneInput();
                return true;
            }
            if (!isUnNatural)
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_phone_login;
    }

    /**
     * A complete formatted number is 13 characters, 11 digits plus the two spaces the text watcher
     * inserts, e.g. "138 0013 8000"; it must also start with "1". Shorter input shows num_error,
     * and input longer than 13 neither toasts nor sends.
     */
    public final void onGetCodeClick() {
        if (!agreed) {
            AppConfig.showToast(this, getString(R.string.please_agree_tip), Toast.LENGTH_SHORT);
            return;
        }

        if (phoneInput.length() == 0)
            return;

        // The empty check above guarantees at least one character here.
        String code = phoneInput.getText().toString().substring(0, 1);

        if (phoneInput.length() < 13) {
            AppConfig.showToast(this, getString(R.string.num_error), Toast.LENGTH_SHORT);
        } else if (phoneInput.length() == 13) {
            if (!code.equals("1")) {
                AppConfig.showToast(this, getString(R.string.num_error), Toast.LENGTH_SHORT);
            } else {
                sendVerificationCode();
            }
        }



    }

    /**
     * Shows a loading dialog, builds the login callback and asks it to send a code; the listener
     * then closes the dialog and moves the screen on via setCodeSent.
     */
    public final void sendVerificationCode() {
        if (requesting)
            return;
        requesting = true;
        showLoading(this, "");
        try {
            // If create throws, the exception is printed and activityCallback keeps whatever value
            // it held before this call.
            activityCallback = ActivityCallback.Factory.create(this, loginType);
        } catch (CodeException e) {
            e.printStackTrace();
        }

        if (activityCallback!=null) {
            Bundle data = new Bundle();
            // Spaces are stripped, so "138 0013 8000" is sent as "13800138000", always with nation
            // code 86.
            data.putString("user_name", phoneInput.getText().toString().replaceAll(" ", ""));
            data.putString("nation_code", "86");
            activityCallback.sendCode(data, new LoginListener() {

                @Override
                public void onPrepareFinish() {
                    // Only the flag is cleared here; the dialog is closed by the failure or
                    // success handlers.
                    requesting = false;
                }

                @Override
                public void onPrePrepare(int errorCode) {
                }

                @Override
                public void onLoginFailed(int errorCode, String reason) {
                    requesting = false;
                    dismissLoading();
                    // Even on failure this switches to the code stage if still in the phone stage,
                    // but leaves the button enabled so the user can ask again.
                    setCodeSent(false);
                    // Error codes 40022 and 20002 show code_frequently, 40023 shows phone_illegal,
                    // and any other code shows the generic network message.
                    if (errorCode == 40022 || errorCode == 20002) {
                        AppConfig.showToast(PhoneLoginActivity.this, getString(R.string.code_frequently), Toast.LENGTH_LONG);
                    } else if (errorCode == 40023) {
                        AppConfig.showToast(PhoneLoginActivity.this, getString(R.string.phone_illegal), Toast.LENGTH_LONG);
                    } else {
                        AppConfig.showToast(PhoneLoginActivity.this, getString(R.string.intenet_error), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onLoginSuccess(Record record) {
                    requesting = false;
                    dismissLoading();
                    // Clears any code left from an earlier attempt before the new countdown
                    // starts.
                    codeInput.setText("");
                    setCodeSent(true);
                    record.showCodeSent(PhoneLoginActivity.this, true);
                }

                @Override
                public void onPreLogin(int errorCode) {
                }
            });
        } else {
            // Without a callback nothing will call back, so the flag and dialog are undone here to
            // allow another try.
            requesting = false;
            dismissLoading();
        }
    }

    /**
     * Reached from onInputCompleted; codes shorter than six characters are rejected locally, and
     * nothing is sent when no callback exists yet.
     */
    public final void verifyCode(String code) {
        RecordStore.getRecord(this);
        if (code.length() < 6) {
            AppConfig.showToast(this, getString(R.string.error_code), Toast.LENGTH_SHORT);
            return;
        }

        if (activityCallback != null) {
            activityCallback.login(code, new LoginListener() {

                @Override
                public void onPrepareFinish() {
                }

                @Override
                public void onPrePrepare(int errorCode) {
                }

                @Override
                public void onLoginFailed(int errorCode, String reason) {
                    // A rejected code is wiped so the user types it again from the first box.
                    getCodeInput(PhoneLoginActivity.this).setText("");
                    AppConfig.showToast(PhoneLoginActivity.this, getString(R.string.code_error), Toast.LENGTH_SHORT);
                }

                @Override
                public void onLoginSuccess(Record record) {
                    // The record argument is replaced by the one held in RecordStore.
                    record = RecordStore.getRecord(PhoneLoginActivity.this);
                    // A non-empty stored message both sets the helper's login type to 1 and is
                    // reported as the event's message below; otherwise null is reported.
                    if (record != null && !TextUtils.isEmpty(record.message)) {
                        if (AccountHelper.getInstance() != null) {
                            AccountHelper.getInstance().setLoginType(1);
                        }
                    }
                    String errorMsg = null;
                    if (record != null && !TextUtils.isEmpty(record.message)) {
                        errorMsg = record.message;
                    }
                    EventTracker.trackEvent("sign_in", getFormSource(PhoneLoginActivity.this), errorMsg,
                            null, null, null, "phone_num", null, null, null, null,
                            null, null, null, null);

                    ImageLoader2.showSuccess(PhoneLoginActivity.this, getString(R.string.verify_success), Toast.LENGTH_SHORT);
                    // The code field is cleared before the screen closes.
                    getCodeInput(PhoneLoginActivity.this).clear();
                    finish();
                }

                @Override
                public void onPreLogin(int errorCode) {
                }
            });
        }
    }

    /**
     * Applies phoneMode to the views. In the code stage the get-code button is disabled until the
     * countdown ends or setCodeSent re-enables it.
     */
    public final void updateViewState() {
        if (phoneMode) {
            phoneLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            editorText.setVisibility(View.GONE);

            titleText.setText(R.string.login_phone_title);
            loginTipText.setText(R.string.phone_login_tip);
            codeButton.setText(R.string.get_code);
            // Cancelling stops onTick from overwriting the get_code label just set above.
            if (sendCodeTimer != null)
                sendCodeTimer.cancel();
        } else {
            codeInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            editorText.setVisibility(View.VISIBLE);
            titleText.setText("输入6位验证码");
            loginTipText.setText(R.string.send_code_to);
            editorText.setText(phoneInput.getText().toString());
            codeButton.setBackgroundResource(R.drawable.get_code_normal);
            codeButton.setEnabled(false);
            // Registered only when the code stage appears, so completion callbacks begin once a
            // send has been attempted.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }



    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onInputCompleted(@Nullable CharSequence s) {
        // Typing the last digit submits immediately.
        verifyCode(s.toString());
    }

    public final void initCancelButton() {
        cancelPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setText("");
                // Clearing the text makes the watcher return before its button update, so the
                // background is reset here directly.
                codeButton.setBackgroundResource(R.drawable.get_code_normal);
            }
        });
    }

    public final void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_iv);
        cancelPhoneIcon = (ImageView) findViewById(R.id.cancel_phone);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        codeButton = (Button) findViewById(R.id.get_code);
        titleText = (TextView) findViewById(R.id.title_tv);
        loginTipText = (TextView) findViewById(R.id.login_tip_tv);
        phoneLayout = (LinearLayout) findViewById(R.id.llPhone);
        codeInput = (VerificationCodeEditText) findViewById(R.id.editCode);
        editorText = (TextView) findViewById(R.id.tvEditor);
        agreeTipIcon = (ImageView) findViewById(R.id.agree_tip_2);
        agreeTextView = (TextView) findViewById(R.id.agree_tv);
        agreeTipLayout = (LinearLayout) findViewById(R.id.agree_tip_ll);

        updateViewState();
    }

    // sent 为 true 时开始 60 秒倒计时并禁用按钮，否则恢复可点击
    public final void setCodeSent(boolean sent) {
        // Any send outcome, success or failure, leaves the phone stage.
        if (phoneMode) {
            phoneMode = false;
            updateViewState();
        }
        if (sent) {
            if (sendCodeTimer == null)
                sendCodeTimer = new SendCodeTimer(60 * 1000L, 1000L);
            sendCodeTimer.start();
            codeButton.setBackgroundResource(R.drawable.get_code_normal);
            codeButton.setEnabled(false);
        } else {
            codeButton.setBackgroundResource(R.drawable.get_code_press);
            codeButton.setEnabled(true);
        }
    }

    @Override
    public void initStatusBar() {
        // Configures a transparent, hidden status bar with a white navigation bar; nothing takes
        // effect until apply.
        ImmersiveBar immersiveBar = ImmersiveBar.of(this);
        immersiveBar.setStatusBarColor(R.color.transparent);
        immersiveBar.setLightStatusBar(false);
        immersiveBar.setFitsSystemWindow(false);
        immersiveBar.setFlags(BarHide.FLAG_HIDE_STATUS_BAR);
        immersiveBar.setNavigationBarColor(R.color.white);
        immersiveBar.apply();
    }

    /**
     * Inner class so its callbacks can reach codeButton on the owning activity.
     */
    public class SendCodeTimer extends CountDownTimer {


        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setText(PhoneLoginActivity.this.getString(R.string.get_again) );
            codeButton.setBackgroundResource(R.drawable.get_code_press);
            codeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated, e.g. 45300 ms left shows the get_again text followed by
            // "45s".
            codeButton.setText(PhoneLoginActivity.this.getString(R.string.get_again) + millisUntilFinished / 1000L + "s");
        }
    }

    public final void initPhoneInput() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text skips both formatting and the button update.
                if (s == null || s.length() == 0) return;

                StringBuilder sb = new StringBuilder();

                // 按 3-4-4 的格式插入空格
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are kept only at indexes 3 and 8, their slots in the 3-4-4 layout;
                    // stray spaces elsewhere are dropped. When the builder reaches length 4 or 9
                    // with a digit at the end, a space is slipped in before that digit.
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Example: typing "0" after "138" gives s = "1380", start = 3, before = 0; the
                // builder yields "138 0", the char at index 3 is a space and nothing was deleted,
                // so the cursor goes to 3 + 1 + 1 = 5, after the new digit.
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    // The watcher is detached while the text is replaced, so the setText does not
                    // re-enter this method, then attached again.
                    getPhoneInput(PhoneLoginActivity.this).removeTextChangedListener(this);
                    getPhoneInput(PhoneLoginActivity.this).setText(sb.toString());
                    getPhoneInput(PhoneLoginActivity.this).addTextChangedListener(this);
                    // The cursor is clamped so it never passes the end of the rewritten text.
                    getPhoneInput(PhoneLoginActivity.this).setSelection(Math.min(index, sb.length()));
                }
                // Only a full 13-character formatted number enables the button.
                if (getPhoneInput(PhoneLoginActivity.this).length() == 13) {
                    getCodeButton(PhoneLoginActivity.this).setBackgroundResource(R.drawable.get_code_press);
                    getCodeButton(PhoneLoginActivity.this).setEnabled(true);
                } else {
                    getCodeButton(PhoneLoginActivity.this).setBackgroundResource(R.drawable.get_code_normal);
                    getCodeButton(PhoneLoginActivity.this).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when there is text to clear.
                if (s.length() == 0) {
                    getCancelIcon(PhoneLoginActivity.this).setVisibility(View.GONE);
                } else {
                    getCancelIcon(PhoneLoginActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void initClickListeners() {
        codeButton.setOnClickListener(v -> onGetCodeClick());

        // Unlike the back key, the back icon finishes the phone stage even when isUnNatural is
        // set.
        backIcon.setOnClickListener(v -> {
            if (!phoneMode) {
                resetToPhoneInput();
                return;
            }
            codeInput.clear();
            finish();
        });

        // Tapping the shown number returns to number entry so it can be edited.
        editorText.setOnClickListener(v -> resetToPhoneInput());

        agreeTipLayout.setOnClickListener(v -> toggleAgree());
        agreeTextView.setOnClickListener(v -> toggleAgree());
    }

    /**
     * Returns to the phone stage with the code cleared and the button enabled at once;
     * onGetCodeClick still validates the number on click.
     */
    public final void resetToPhoneInput() {
        phoneMode = true;
        updateViewState();
        codeInput.setText("");
        codeButton.setBackgroundResource(R.drawable.get_code_press);
        codeButton.setEnabled(true);
    }



    /**
     * Static accessors expose the instance's fields and setCodeSent to outside callers;
     * setRequesting returns the value it assigned.
     */
    public static boolean setRequesting(PhoneLoginActivity activity, boolean b) {
        return activity.requesting = b;
    }

    public static Button getCodeButton(PhoneLoginActivity activity) {
        return activity.codeButton;
    }

    public static void setCodeSentState(PhoneLoginActivity activity, boolean sent) {
        activity.setCodeSent(sent);
    }

    public static EditText getPhoneInput(PhoneLoginActivity activity) {
        return activity.phoneInput;
    }

    public static VerificationCodeEditText getCodeInput(PhoneLoginActivity activity) {
        return activity.codeInput;
    }

    public static ImageView getCancelIcon(PhoneLoginActivity activity) {
        return activity.cancelPhoneIcon;
    }

    /**
     * Flips both agreement flags together and swaps the checkbox icon to match.
     */
    public final void toggleAgree(){
        if(!agreeSelected){
            agreeTipIcon.setImageResource(R.drawable.agree_select);
            agreed = agreeSelected = true;
        }else if(agreeSelected){
            agreeTipIcon.setImageResource(R.drawable.agree_default);
            agreed = agreeSelected = false;
        }
    }

    /**
     * The dialog is built lazily and reused until dismissLoading drops it, after which the next
     * call builds a new one.
     */
    public void showLoading(Activity activity, String msg){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        loadingDialog.setMessage(msg);
        AppContext.showDialog(loadingDialog);
    }

    public void dismissLoading(){
        AppContext.dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    /**
     * Feeds the sign_in tracking event; returns null when no form_source extra was supplied.
     */
    public static String getFormSource(PhoneLoginActivity activity) {
        return activity.formSource;
    }
}
