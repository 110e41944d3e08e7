/*
 * Shows a full-width popup with an image taken from the OverlayInfo in the launching intent, and
 * closes on the close button, an image tap (which first opens the overlay's deep link), a
 * blank-area tap, an outside touch or back. Each way of closing reports its own action string
 * through trackPage, which reads the two fields set in onCreate.
 */
package valrirel;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.R.id;
import com.lanlevel.cameraaccts.R;

import app.core.common.module.analytics.EventTracker;
import app.deeplink.navigation.DeepLinks;
import app.core.common.module.overlay.ImageLoader2;
import app.prinelia.OverlayInfo;

public final class OverlayActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get notified about touches outside the window while letting them pass to windows behind
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setContentView(R.layout.b4);
        // Applied after setContentView: full screen width but only content height, so the rest of
        // the screen counts as outside the window.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        overlayInfo = getIntent().getParcelableExtra("key_overlay");
        showOnInstallDay = getIntent().getStringExtra("key_show_on_install_day");
        // Closing here skips the image load, timestamp and impression, so later null checks never
        // see null.
        if (overlayInfo == null) {
            finish();
            return;
        }
        Glide.with(this)
                .load(overlayInfo == null ? null : overlayInfo.getImgUrl())
                .centerCrop()
                .into((ImageView) findViewById(id.iv_image));

        // Show time as epoch milliseconds, stored under the "lastShowTime" key.
        CommonSharedPrefs.saveLong("overlay", this, "lastShowTime", System.currentTimeMillis());
        if (overlayInfo != null) {
            ImageLoader2.INSTANCE.reportImpression(overlayInfo);
        }

        ((ImageView) findViewById(id.iv_close)).setOnClickListener((v) -> {
            trackPage("close_btn");
            OverlayActivity.this.finish();
        });

        ((ImageView) findViewById(id.iv_image)).setOnClickListener((v) -> {
            trackPage("click_btn");
            // A missing deep link becomes an empty string, and the activity finishes after the
            // link is opened.
            String linkUrl = overlayInfo == null ? null : overlayInfo.getDeepLink();
            DeepLinks.openDeepLink(linkUrl == null ? "" : linkUrl,
                    OverlayActivity.this,
                    "overlay_page");
            OverlayActivity.this.finish();
        });

        ((ConstraintLayout) findViewById(id.root_view)).setOnClickListener((v) -> {
            // Taps on the root view outside the image and close button count as "close_blank", the
            // same as outside touches.
            trackPage("close_blank");
            OverlayActivity.this.finish();
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 4 is ACTION_OUTSIDE: a touch outside the overlay closes it
        if (event != null && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            trackPage("close_blank");
            finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        trackPage("close_back");
        // Tracked before super, which closes the activity.
        super.onBackPressed();
    }

    public final void trackPage(String action) {
        // Title and deep link go in as null when there is no overlay.
        EventTracker.track("pg_pull", null, null, showOnInstallDay, overlayInfo == null ? null : overlayInfo.getTitle(), null, overlayInfo == null ? null : overlayInfo.getDeepLink(), null, null, action, null, null, null, null, null, null, null, 130470, null);
    }

    /**
     * Set in onCreate and read later by the listeners and trackPage.
     */
    public OverlayInfo overlayInfo;
    public String showOnInstallDay;
}
