/*
 * Shows the photo of a music record handed in through the intent and turns each tap into an
 * analytics event plus a navigation outcome. Launcher.start stores the record under "MUSIC_RECORD"
 * and starts this screen for a result; onCreate reads it back before initViews binds the views,
 * routes their clicks to onClick, picks the tip text from remote config and loads the photo with
 * Glide. onClick dispatches by view id to open a preview, return a result code, close, or open a
 * feedback web page, reporting the event through reportClick first.
 */
package com.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lanlevel.cameraaccts.R;

import valrirel.ShareWebActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lottie.MusicPhotoLauncher;
import app.lottie.MusicRecord;
import app.image.glide.PhotoPermissionHelper;
import app.display.hdr.device.analytics.EventTracker;
import app.camera.order.ScanThrottle;
import app.payment.config.RemoteConfig;
import app.ui.base.BaseActivity;

public final class MusicPhotoFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The marker constructor ignores its argument and just calls the no-argument one.
     */
    public static final Launcher Companion = new Launcher(null);

    public ImageView backButton;

    public TextView okButton;

    public View againButton;

    public View previewButton;

    public TextView feedbackText;

    public TextView tipText;

    public ImageView photoView;

    /**
     * Null when the intent carried no "MUSIC_RECORD" extra; it is passed on unchanged to Glide and
     * to the preview launcher.
     */
    public MusicRecord musicRecord;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the super call, so the event is sent even though the activity is already
        // finishing.
        reportClick("back");
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // ignore clicks that come too fast after the previous one
        if (!ScanThrottle.allow()) {
            return;
        }
        int id = v.getId();
        // The photo view and the preview button share one path; the inner switch only picks the
        // event name: a1k gives "photo", any other id here (a_3) gives "preview".
        if (id == R.id.a1k || id == R.id.a_3) {
            String str;
            switch (v.getId()) {
                case R.id.a1k:
                    str = "photo";
                    break;
                default:
                    str = "preview";
            }
            reportClick(str);
            MusicPhotoLauncher.launchPreviewDefault(this, this.musicRecord, "music_end_page", false, 8, null);
            return;
        }
        switch (v.getId()) {
            case R.id.b2b:
                PhotoPermissionHelper.Companion.reset(this, "");
                reportClick("again");
                // result code 3 asks the caller to start over
                setResult(3);
                finish();
                break;
            case R.id.zv:
                reportClick("back");
                finish();
                break;
            // RESULT_OK reaches the caller of Launcher.start as the accepted outcome, unlike the 3
            // sent by "again" or the default result left by back.
            case R.id.azl:
                reportClick("ok");
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.azd:
                reportClick("feedback");
                Intent intent = new Intent(this, ShareWebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_title", getString(R.string.va));
                intent.putExtra("extra_url", "https://survey.example/s2/feedback");
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getParcelableExtra returns null if the extra is missing, so musicRecord may stay null.
        this.musicRecord = (MusicRecord) getIntent().getParcelableExtra("MUSIC_RECORD");
        // Must run after musicRecord is set, because it loads that record's photo.
        initViews();
        EventTracker.trackPageView("music_end_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Every view but photoView is null-checked, so a layout without one of them still works;
     * photoView is required by the checkNotNull below.
     */
    public final void initViews() {
        this.backButton = (ImageView) findViewById(R.id.zv);
        this.okButton = (TextView) findViewById(R.id.azl);
        this.againButton = findViewById(R.id.b2b);
        this.photoView = (ImageView) findViewById(R.id.a1k);
        this.previewButton = findViewById(R.id.a_3);
        this.feedbackText = (TextView) findViewById(R.id.azd);
        this.tipText = (TextView) findViewById(R.id.b4c);

        ImageView imageView = this.backButton;
        if (imageView != null) imageView.setOnClickListener(this);

        TextView textView = this.okButton;
        if (textView != null) textView.setOnClickListener(this);

        View view = this.againButton;
        if (view != null) view.setOnClickListener(this);

        View view2 = this.previewButton;
        if (view2 != null) view2.setOnClickListener(this);

        TextView textView2 = this.feedbackText;
        if (textView2 != null) textView2.setOnClickListener(this);

        ImageView imageView2 = this.photoView;
        if (imageView2 != null) imageView2.setOnClickListener(this);

        // Remote config chooses between the two tip strings; the text is set only if b4c exists in
        // the layout.
        if (RemoteConfig.isTipEnabled()) {
            TextView textView3 = this.tipText;
            if (textView3 != null) textView3.setText(R.string.a5s);
        } else {
            TextView textView4 = this.tipText;
            if (textView4 != null) textView4.setText(R.string.a5r);
        }

        RequestManager with = Glide.with(this);
        MusicRecord record = this.musicRecord;
        // With no record Glide receives null as its source.
        Object source = record != null ? record.getPhotoPath() : null;
        RequestBuilder<Drawable> load = with.load(source);
        ImageView target = this.photoView;
        // Throws a NullPointerException when the layout has no a1k view, before any load starts.
        Intrinsics.checkNotNull(target);
        load.into(target);
    }

    /**
     * Every event is recorded under the fixed page name "music_end_page", with the click name
     * passed in the third argument.
     */
    public final void reportClick(String event) {
        EventTracker.track("music_end_page", null, event, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The request code i comes back to context's onActivityResult together with 3 or
         * RESULT_OK; a null context or bean throws before any intent is built.
         */
        public final void start(Activity context, int i, MusicRecord bean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(bean, "bean");
            Intent intent = new Intent(context, MusicPhotoFinishActivity.class);
            intent.putExtra("MUSIC_RECORD", bean);
            context.startActivityForResult(intent, i);
        }
    }
}
