/*
 * Shows a borderless, non-cancelable full-screen dialog, inflates its layout and wires three
 * buttons to handlers. Each handler logs a tracking event, runs the matching callback and then
 * dismisses. Callers set the agree and cancel callbacks and an optional text setter before calling
 * showIn or show. The close and cancel buttons both run the cancel callback. Dismissal clears
 * every callback field, and showing logs an exposure event first.
 */
package com.filter.camera.lite.tricks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.channel.camera.AppContext;

import app.display.hdr.device.analytics.EventTracker;

/**
 * Full-screen consent dialog shown before photos are processed in the cloud.
 */
public final class DialogBuilder extends DialogFragment {

    /**
     * A null callback means a click only logs and dismisses.
     */
    public Function0<Unit> cancelCallback;
    public Function0<Unit> agreeCallback;

    /**
     * Receives the app context and the description TextView in onViewCreated so a caller can fill
     * in the text. The view argument is null when tv_desc is not found.
     */
    public Function2<? super Context, ? super TextView, Unit> attemptCount;


    /**
     * Reads the callback before clearAndDismiss nulls it. Otherwise the cancel callback would
     * never run.
     */
    public static void onCloseClick(DialogBuilder this$0, View it) {

        EventTracker.track("关闭", "云照片处理弹窗", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, 131068, null);

        Function0<Unit> callback = this$0.getCancelCallback();


        if (callback != null) {
            callback.invoke();
        }


        // Dismissing after the callback means the callback runs while the dialog is still
        // attached.
        this$0.clearAndDismiss();

    }


    /**
     * Same sequence as onCloseClick, but with the agree label and agreeCallback.
     */
    public static void onAgreeClick(DialogBuilder this$0, View it) {

        EventTracker.track("同意", "云照片处理弹窗", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, 131068, null);

        Function0<Unit> callback = this$0.getAgreeCallback();


        if (callback != null) {
            callback.invoke();
        }


        this$0.clearAndDismiss();
    }

    public static void onCancelClick(DialogBuilder this$0, View it) {

        EventTracker.track("取消", "云照片处理弹窗", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, 131068, null);

        Function0<Unit> callback = this$0.getCancelCallback();


        if (callback != null) {
            callback.invoke();
        }


        this$0.clearAndDismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no dialog, all window setup is skipped and only the layout is inflated.
        Dialog dialog = getDialog();

        if (dialog != null) {

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window2 = dialog.getWindow();

            if (window2 != null) {

                window2.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                window2.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams params = window2.getAttributes();

                // -1 is MATCH_PARENT for both sizes and 17 is Gravity.CENTER, so the window fills
                // the screen.
                params.width = -1;
                params.height = -1;
                params.gravity = 17;

                // No dimming and a transparent background (color 0), so only the inflated layout
                // is drawn.
                window2.setDimAmount(0.0f);
                window2.setBackgroundDrawable(new ColorDrawable(0));
            }

            // Back presses and outside touches cannot dismiss the dialog, so dismissal from the UI
            // goes through the button handlers.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.game_play_change_face_privacy_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        View root = getView();
        ConstraintLayout constraintLayout = (ConstraintLayout) (root == null ? null
                : root.findViewById(R.id.privacy_layout));

        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
        }


        // The raw Function2 type lets the found view be passed without a cast to TextView.
        Function2 function2 = this.attemptCount;

        if (function2 != null) {
            Context context = AppContext.getContext();
            root = getView();
            function2.invoke(context, root == null ? null : root.findViewById(R.id.tv_desc));
        }


        root = getView();
        View tvContinue = root == null ? null : root.findViewById(R.id.tv_continue);

        // Each lookup re-reads getView and null-checks the result. A missing view id leaves that
        // button unwired instead of failing.
        if (tvContinue != null) {
            ((TextView) tvContinue).setOnClickListener(v ->

                {

                    DialogBuilder.this.onAgreeClick(DialogBuilder.this, v);
                }

            );
        }


        root = getView();
        View tvCancel = root == null ? null : root.findViewById(R.id.tv_cancel);

        if (tvCancel != null) {
            ((TextView) tvCancel).setOnClickListener(v ->

                {

                    DialogBuilder.this.onCancelClick(DialogBuilder.this, v);
                }

            );
        }


        root = getView();
        View flClose = root == null ? null : root.findViewById(R.id.fl_close);

        if (flClose != null) {
            ((FrameLayout) flClose).setOnClickListener(v ->

                    {

                        DialogBuilder.this.onCloseClick(DialogBuilder.this, v);
                    }

            );
        }
    }

    // Logs the impression, then shows; failures while showing are swallowed.
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            EventTracker.logExposure("云照片处理弹窗", null, null, null, null, null, null, null, null, null, null,
                    2046, null);

            super.show(manager, tag);
        } catch (Exception e) {
            // Errors are only printed, so the caller gets no signal that the dialog did not
            // appear.
            e.printStackTrace();
        }
    }

    /**
     * Nulling the callbacks first drops references to the caller and keeps a later click from
     * invoking them again. dismissAllowingStateLoss lets this run even after the host's state has
     * been saved.
     */
    public final void clearAndDismiss() {
        this.cancelCallback = null;
        this.agreeCallback = null;
        this.attemptCount = null;

        dismissAllowingStateLoss();
    }

    public final Function0<Unit> getCancelCallback() {
        return this.cancelCallback;
    }

    public final void setCancelCallback(Function0<Unit> cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public final Function0<Unit> getAgreeCallback() {
        return this.agreeCallback;
    }

    public final void setAgreeCallback(Function0<Unit> agreeCallback) {
        this.agreeCallback = agreeCallback;
    }

    public final void setAttemptCount(Function2<? super Context, ? super TextView, Unit> attemptCount) {
        this.attemptCount = attemptCount;
    }



    /**
     * Uses the activity's support fragment manager with a fixed tag. Exceptions are caught inside
     * show.
     */
    public final void showIn(FragmentActivity activity) {

        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

        show(supportFragmentManager, "UploadPrivacyDialog");
    }

}
