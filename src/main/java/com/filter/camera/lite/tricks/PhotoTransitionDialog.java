/*
 * A loading dialog that plays the face recognition animation while it is shown and ignores the
 * back key. onStart preloads the optional Analytics object with the dialog context and starts the
 * animation if it is idle. onStop clears it with the same context and cancels the animation.
 * setDesc updates the description text, and dismissWith runs a callback before dismissing.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import valrirel.InterruptibleLottieView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.bitmap.util.DialogUtils;
import app.camera.main.widget.BaseDialog;

/**
 * 人脸识别加载对话框.
 */
public final class PhotoTransitionDialog extends BaseDialog {

    public final Analytics attemptCount;
    public InterruptibleLottieView loadingView;
    public TextView faceFusionResultLive;

    public PhotoTransitionDialog(Context context, Analytics count) {
        super(context);
        this.attemptCount = count;
        setContentView(BitmapResult.dialog_photo_transition);

        // findViewById returns null when the layout lacks an id, which is why every later use of
        // these views checks for null.
        loadingView = findViewById(ViewIds.full_screen_loading);
        faceFusionResultLive = findViewById(ViewIds.desc);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Preloaded with the dialog context on start and cleared with the same context in onStop,
        // so the two calls stay paired per show.
        if (attemptCount != null) {
            attemptCount.preload(getContext());
        }
        LottieAnimationView faceRecognitionAnimationView = loadingView;
        if (faceRecognitionAnimationView != null) {
            // The asset folder is set before the animation so the images it references resolve
            // under "anim".
            faceRecognitionAnimationView.setImageAssetsFolder("anim");
            faceRecognitionAnimationView.setAnimation(RawAssets.face_recognition);
            // The guard avoids restarting from the first frame when onStart runs again while the
            // animation still plays.
            if (!faceRecognitionAnimationView.isAnimating()) {
                faceRecognitionAnimationView.playAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (attemptCount != null) {
            attemptCount.clear(getContext());
        }
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
    }

    /**
     * Left empty so the back key never closes the dialog; only explicit dismissal does.
     */
    @Override
    public void onBackPressed() {
    }

    public final void setDesc(String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // setDesc does nothing when the layout has no text view.
        TextView pageManager = this.faceFusionResultLive;
        if (pageManager != null) {
            pageManager.setText(desc);
        }
    }

    public final void dismissWith(Function0<Unit> callback) {
        // The callback runs while the dialog is still showing; with a null callback the method
        // only dismisses.
        if (callback != null) {
            callback.invoke();
        }
        DialogUtils.dismiss(this);
    }

}
