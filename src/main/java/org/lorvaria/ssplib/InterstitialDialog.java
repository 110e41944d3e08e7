/*
 * Shows a full-screen image ad in a dialog with a close button and reports clicks and closes to a
 * registered listener. The constructor stretches the window to fill the screen, centers it and
 * then builds the content. A tap on the main image calls onAdClick and leaves the dialog open. A
 * tap on the close button dismisses it, and the dismiss listener turns that dismissal, or any
 * other, into onAdClose. Until a listener is set through the setter, both events are dropped.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import Encodings.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class InterstitialDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public IDialogEventListener iDialogEventListener;
    public final String mainImageUrl;
    public final int themeInt;

    /**
     * onAdClose is raised from the dismiss listener, so it fires for every dismissal and not only
     * for a tap on the close button.
     */
    public interface IDialogEventListener {
        void onAdClick();

        void onAdClose();
    }

    public InterstitialDialog(Activity context, int themeResId, String mainImageUrl) {
        super(context, themeResId);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(mainImageUrl, StringDecryptor.decrypt(""));
        this.activity = context;
        this.themeInt = themeResId;
        this.mainImageUrl = mainImageUrl;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            // -1 is WindowManager.LayoutParams.MATCH_PARENT and 17 is Gravity.CENTER, so the
            // window fills the screen with its content centered.
            layoutParams.width = -1;
        }
        if (layoutParams != null) {
            layoutParams.height = -1;
        }
        if (layoutParams != null) {
            layoutParams.gravity = 17;
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // The edited attributes are written back so they take effect; if the dialog has no
            // window, nothing changes.
            window2.setAttributes(layoutParams);
        }
        // initDialog runs after the fields are assigned because it reads mainImageUrl and
        // activity.
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.layout_interstitial_view);
        ((ImageView) findViewById(R.id.interstitial_main_image)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.interstitial_close)).setOnClickListener(this);
        // A tap outside the dialog cannot close it, so the ad closes only through the close button
        // or a dismiss from elsewhere.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                IDialogEventListener iDialogEventListener = InterstitialDialog.this.iDialogEventListener;
                if (iDialogEventListener != null) {
                    iDialogEventListener.onAdClose();
                }
            }
        });
        // The image loads through Glide only for a non-empty URL; with an empty URL the view keeps
        // whatever the layout gives it.
        if (!StringUtils.isEmpty(mainImageUrl)) {
            Glide.with(activity).load(mainImageUrl).into((ImageView) findViewById(R.id.interstitial_main_image));
        }
    }

    @Override
    public void onClick(View view) {
        // A null view maps to a null id, which matches neither branch, so the click is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        int i = R.id.interstitial_main_image;
        if (valueOf != null && valueOf.intValue() == i) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            IDialogEventListener iDialogEventListener = this.iDialogEventListener;
            if (iDialogEventListener != null) {
                iDialogEventListener.onAdClick();
                return;
            }
            return;
        }
        int i2 = R.id.interstitial_close;
        if (valueOf == null || valueOf.intValue() != i2) {
            return;
        }
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Dismissing fires the dismiss listener set in initDialog, and that listener reports
        // onAdClose.
        dismiss();
    }

    /**
     * Replaces any earlier listener; null is rejected by the parameter check.
     */
    public final void setOnICloseListener$ssplib_1_6_6_glide4xRelease(IDialogEventListener iclose) {
        Intrinsics.checkNotNullParameter(iclose, StringDecryptor.decrypt(""));
        this.iDialogEventListener = iclose;
    }
}
