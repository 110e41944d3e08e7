/*
 * Collects a six-character verification code and hands it to the login callback that
 * PhoneLoginActivity holds in a static field. onCreate binds the views, starts a 60-second
 * countdown shown on the single action button, and watches the input so the button switches to a
 * login look once six characters are typed. Clicking the button passes the typed text to
 * submitCode. A successful login notifies the returned record, records a sign-in event tagged with
 * the form source from the intent, and closes the screen. The back arrow returns to
 * PhoneLoginActivity.
 */
package cn.sybetro.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core.common.base.base.Drawables;
import core.common.base.base.Ids;
import core.common.base.base.Layouts;
import core.common.base.base.Strings;
import core.common.base.base.TrackerProvider;
import core.common.base.stats.event.EventTracker;
import core.common.base.widget.ToastUtils;
import app.ui.login.base.host.ActivityCallback;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import sdk.common.base.base.user.UserStore;

public class GetCodeActivity extends AppCompatActivity {

    public Button countButton;
    public EditText inputCodeEdit;
    public ImageView backImage;
    public TextView codeNumText;

    public CountDownTimer2 countDownTimer;
    /**
     * Read once, when the activity is constructed, so it picks up whatever PhoneLoginActivity held
     * at that moment; null makes submitCode do nothing for full-length codes.
     */
    public ActivityCallback loginCallback = PhoneLoginActivity.activityCallback;
    public String formSource = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_getcode);
        initView();
        //倒计时
        countDownTimer = new CountDownTimer2(60000, 1000);
        countDownTimer.start();
        initEvent();
        String num = getIntent().getStringExtra("num");
        codeNumText.getPaint().setFakeBoldText(true);
        codeNumText.setText(getString(Strings.send_code_to) + num);
        inputCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At exactly six characters the countdown is cancelled, so later ticks cannot
                // overwrite the login label. Deleting a character restores the get-code look, but
                // the countdown does not restart.
                if (inputCodeEdit.getText().length() == 6) {
                    countButton.setBackgroundResource(Drawables.get_code_press);
                    countButton.setText(Strings.login);
                    countDownTimer.cancel();
                } else {
                    countButton.setBackgroundResource(Drawables.get_code_normal);
                    countButton.setText(Strings.get_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Every click submits whatever is typed, whichever label the button currently shows.
        countButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = inputCodeEdit.getText().toString();
                submitCode(code);
            }
        });
        // Stored for the sign_in tracking event sent after a successful login; it is null if the
        // intent lacks this extra.
        formSource = getIntent().getStringExtra("form_source");
    }

    public final void initView() {
        countButton = (Button) findViewById(Ids.count_btn);
        inputCodeEdit = (EditText) findViewById(Ids.input_code);
        backImage = (ImageView) findViewById(Ids.back_iv);
        codeNumText = (TextView) findViewById(Ids.show_code_num);
    }

    public final void submitCode(String code) {
        UserStore.getRecord(GetCodeActivity.this);
        // Codes shorter than six characters get an error toast, and the login callback is never
        // reached.
        if (code.length() < 6) {
            ToastUtils.showToast(GetCodeActivity.this, getString(Strings.error_code), 0);
        } else {
            ActivityCallback callback = loginCallback;
            if (callback != null) {
                callback.login(code, new LoginListener() {
                    @Override
                    public void onPreLogin(int status) {

                    }

                    @Override
                    public void onPrepareFinish() {

                    }

                    @Override
                    public void onPrePrepare(int status) {

                    }

                    @Override
                    public void onLoginSuccess(Record record) {
                        if (record != null) {
                            record.notifyLoggedIn(GetCodeActivity.this, true);
                        }

                        Record currentRecord = UserStore.getRecord(GetCodeActivity.this);
                        // The tracker step is set to 1 only when the stored record exists and has
                        // a non-empty phone number.
                        if (currentRecord != null && !TextUtils.isEmpty(currentRecord.phoneNum) && TrackerProvider.getTracker() != null) {
                            TrackerProvider.getTracker().setTrackStep(1);
                        }

                        // Passes null rather than an empty string when no phone number is stored,
                        // so the event carries no phone value.
                        String phoneNum = currentRecord != null && !TextUtils.isEmpty(currentRecord.phoneNum) ? currentRecord.phoneNum : null;
                        EventTracker.track("sign_in", formSource, phoneNum, null, null, null, "phone_num", null, null, null, null, null, null, null, null);
                        ToastUtils.showToast(GetCodeActivity.this, getString(Strings.verify_success), 0);
                        finish();
                    }

                    @Override
                    public void onLoginFailed(int status, String statusMsg) {
                        ToastUtils.showToast(GetCodeActivity.this, getString(Strings.code_error), 0);
                    }
                });
            }
        }
    }

    public final void initEvent() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes before the phone login screen is started, so this screen
                // is not kept on the back stack.
                finish();
                startActivity(new Intent(GetCodeActivity.this, PhoneLoginActivity.class));
            }
        });
    }

    /**
     * An inner (non-static) class, so each tick can reach the enclosing activity's countButton.
     */
    public class CountDownTimer2 extends CountDownTimer {
        public CountDownTimer2(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated, e.g. 45300 ms left gives 45 and the label becomes the
            // get-again text followed by "45s".
            countButton.setText(getString(Strings.get_again) + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Only the background is reset; the label keeps the text from the last tick.
            countButton.setBackgroundResource(Drawables.get_code_normal);
        }
    }
}
