/*
 * Shows a full-screen, transparent, non-cancelable loading dialog holding an AdLoadingView.
 * onCreateView sets up the dialog window and inflates the layout, and onViewCreated binds the
 * loading view and applies any text stored before it existed. updateLoadingText and updateProgress
 * can be called at any time; before the view is bound, text is only stored and progress is
 * dropped. show and dismiss are overridden so that showing or closing after the host's state is
 * saved does not throw.
 */
package app.ad.flow.nativead.common.loading;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import valrirel.AdLoadingView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

import app.ad.flow.nativead.common.BaseAdapter;
import app.ad.flow.nativead.common.ListUtils;

public final class AppConfig extends DialogFragment {
    public AdLoadingView loadingView;
    public String loadingText = "";

    public final void setCallback(Function0<Unit> callback) {
        // 空实现，回调未被使用
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            // This window feature must be requested before the dialog's content is set, which is
            // why it comes first here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        final Dialog dialog1 = this.getDialog();
        final Window window = dialog1 == null ? null : dialog1.getWindow();
        if (window == null) {
            // With no window, no view is created, so onViewCreated does not run and loadingView
            // stays null.
            return null;
        } else {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // A color of 0 is fully transparent, so only the inflated layout is visible over the
            // full-size window.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setAttributes(layoutParams);
            final Dialog dialog2 = this.getDialog();
            if (dialog2 != null) {
                // Together with the next step, neither back nor an outside touch closes the
                // dialog; only dismiss does.
                dialog2.setCancelable(false);
            }

            final Dialog dialog3 = this.getDialog();
            if (dialog3 != null) {
                dialog3.setCanceledOnTouchOutside(false);
            }

            final View rootView = inflater.inflate(ListUtils.ad_loading_dialog_layout, container, false);
            return rootView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.loadingView = view.findViewById(BaseAdapter.ad_loading_view);
        final AdLoadingView adLoadingView = this.loadingView;
        if (adLoadingView != null) {
            adLoadingView.setIndeterminate(true);
        }

        // This applies text set through updateLoadingText before the view was bound.
        if (this.loadingText.length() > 0) {
            final AdLoadingView targetView = this.loadingView;
            if (targetView != null) {
                targetView.setLoadingText(this.loadingText);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");

        try {
            // Any exception from the base show is discarded, so the dialog is just not shown.
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public final void updateLoadingText(String text) {
        // Null is stored as "", but the view receives the original value.
        this.loadingText = text == null ? "" : text;
        final AdLoadingView adLoadingView = this.loadingView;
        if (adLoadingView != null) {
            adLoadingView.setLoadingText(text);
        }
    }

    public final void updateProgress(int progress) {
        AdLoadingView adLoadingView = this.loadingView;
        if (adLoadingView != null) {
            adLoadingView.setLoadingProgress(progress);
        }
    }

}
