/*
 * Sends the user on to a camera or gallery step, chosen by a string extra on the launching intent.
 * onCreate picks the action, stores it in faceFusionResultLive, and asks the Sticker whether a
 * permission request is still pending. If none is pending, it continues at once and finishes;
 * otherwise it shows a message and waits. onActivityResult then uses the stored action to open
 * CameraActivity2 or call closeFlow.
 */
package com.bramerel.edit.free.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

import valrirel.CameraActivity;
import valrirel.CameraActivity2;

import kotlin.jvm.internal.Intrinsics;
import app.ui.base.BaseActivity;
import app.display.hdr.device.StringDecryptor;
import app.editor.parcel.Sticker;
import app.ui.util.ToastUtils;

public final class LockTransitActivity extends BaseActivity {
    public static final String EXTRA_ACTION;
    public Sticker sticker;
    /**
     * Holds the action chosen in onCreate, so a later onActivityResult can tell which branch
     * started the request.
     */
    public String faceFusionResultLive;

    public static final String ACTION_CAMERA;

    public static final String ACTION_GALLERY;

    public LockTransitActivity() {
        this.faceFusionResultLive = StringDecryptor.decode("UQ==");
    }

    static {
        StringDecryptor.decode("LQVaPjkTC1cmBBUrWiEEFwNNLA==");
        EXTRA_ACTION = StringDecryptor.decode("BBJNJww+HkAlCA==");
        ACTION_CAMERA = StringDecryptor.decode("UQ==");
        ACTION_GALLERY = StringDecryptor.decode("UA==");
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps any sticker already set on the instance and creates one only when none exists.
        if (sticker == null) {
            sticker = new Sticker();
        }
        String action;
        Intent intent = getIntent();
        // A missing intent or a missing extra both fall back to the camera action.
        if (intent == null || (action = intent.getStringExtra(EXTRA_ACTION)) == null) {
            action = ACTION_CAMERA;
        }
        faceFusionResultLive = action;
        if (Intrinsics.areEqual(action, ACTION_CAMERA)) {
            Sticker sticker = this.sticker;
            // A null sticker counts like requestCamera returning false (no request needed), so the camera opens. Otherwise
            // only a message is shown and the activity stays open.
            if (sticker == null ? true : !sticker.requestCamera(this, StringDecryptor.decode("DQVaPjIRC14w"))) {
                CameraActivity.start(this, StringDecryptor.decode("DQVaPjIRC14w"), true, false);
                finish();
            } else {
                ToastUtils.showMessage(this, R.string.a9p);
            }
        } else if (Intrinsics.areEqual(faceFusionResultLive, ACTION_GALLERY)) {
            Sticker sticker2 = this.sticker;
            // A null sticker counts like requestStoragePermission returning false (no request needed). In that case the flow
            // closes and the activity finishes.
            if (sticker2 != null ? !sticker2.requestStoragePermission(this, StringDecryptor.decode("DQVaPjIRC14w"), true) : true) {
                closeFlow();
                finish();
            } else {
                ToastUtils.showMessage(this, R.string.a9p);
            }
        } else {
            // Any action other than the camera or gallery value closes the activity without doing
            // anything else.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the activity always finishes, after the camera branch opens CameraActivity2
        // or the gallery branch calls closeFlow.
        if (resultCode == Activity.RESULT_OK) {
            if (Intrinsics.areEqual(faceFusionResultLive, ACTION_CAMERA)) {
                Intent camera = new Intent(this, CameraActivity2.class);
                camera.putExtra("form_source", StringDecryptor.decode("DQVaPjIRC14w"));
                startActivity(camera);
            } else if (Intrinsics.areEqual(faceFusionResultLive, ACTION_GALLERY)) {
                closeFlow();
            }
            finish();
        } else if (resultCode == 9001) {
            finish();
        }
    }

    public final void closeFlow() {

    }
}
