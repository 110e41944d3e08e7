package valrirel;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

import app.privacy.ui.LinkTextHelper;
import app.camera.order.ScanThrottle;
import app.ui.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    public TextView versionText;
    public TextView privacyPolicyText;
    public TextView userPrivacyText;
    public TextView copyrightText;
    public TextView titleText;

    @Override
    public int getLayoutResId() {
        return R.layout.a3;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before listeners are attached, or bindClicks would dereference
        // null fields.
        initViews();
        bindClicks();

        versionText.setText("1.1.1.101.1002");
        // Paint.setFlags replaces all of the paint's flags, leaving only the underline flag set.
        privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPrivacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        copyrightText.setVisibility(View.GONE);

    }

    public final void initViews() {
        versionText = findViewById(R.id.b66);
        privacyPolicyText = findViewById(R.id.b1w);
        userPrivacyText = findViewById(R.id.b45);
        copyrightText = findViewById(R.id.ax7);
        titleText = findViewById(R.id.d9);
    }

    public void openPrivacyPolicy() {
        // Returns early whenever ScanThrottle.allow() is false, so a blocked tap does nothing.
        if (!ScanThrottle.allow()) {
            return;
        }
        // The null second argument and the page URL are passed straight to LinkTextHelper.open.
        LinkTextHelper.open(this, null,
                "https://www.policy-host.example/policy/app/privacy.html");
    }

    public void onCopyrightClick() {
        if (!ScanThrottle.allow()) {
            return;
        }

    }

    public final void bindClicks() {
        privacyPolicyText.setOnClickListener(v -> openPrivacyPolicy());
        copyrightText.setOnClickListener(v -> onCopyrightClick());
        userPrivacyText.setOnClickListener(v -> onUserPrivacyClick());
    }

    public void openUserPrivacy() {
        if (!ScanThrottle.allow()) {
            return;
        }
        LinkTextHelper.open(this, null,
                "https://www.policy-host.example/policy/app/user_privacy.html");
    }

    /**
     * Delegates to openUserPrivacy, which applies the same ScanThrottle check.
     */
    public void onUserPrivacyClick() {
        openUserPrivacy();
    }
}
