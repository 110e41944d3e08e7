/*
 * Shows a full-width dialog whose text comes from RemoteConfig.getCopyLink(). Tapping the copy
 * icon puts that text on the clipboard, shows a toast and closes the dialog, while the confirm
 * button only closes it. Colours follow the remote night-mode switch. The window is sized in
 * onActivityCreated, once the dialog exists, and show() adds the fragment through a transaction
 * that tolerates saved state.
 */
package app.camera.ui;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.StringDecryptor;
import app.payment.config.RemoteConfig;
import app.ui.util.ToastUtils;
import app.camera.core.common.util.DisplayUtils;
import app.channel.AppInfo;

/**
 * Dialog showing a link text that can be copied to the clipboard.
 */
public class CopyDialogFragment extends DialogFragment {

    public static CopyDialogFragment newInstance() {
        return new CopyDialogFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A dialog without a window can't be sized, so it is closed instead;
        // dismissAllowingStateLoss avoids an exception if state was already saved.
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes == null) {
            return;
        }
        // Width is the full screen width in pixels and height -2 is WRAP_CONTENT, so the dialog
        // spans the screen and grows with its content.
        attributes.width = DisplayUtils.getScreenSize(getDialog().getContext()).x;
        attributes.height = -2;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View mainLayout = view.findViewById(R.id.a5g);
        View dashedViewLayoutTop = view.findViewById(R.id.yg);
        TextView tvTitleTop = view.findViewById(R.id.b4c);
        TextView tvDescTop = view.findViewById(R.id.ayc);
        TextView tvSubTop = view.findViewById(R.id.b1p);
        ImageView ivCopy = view.findViewById(R.id.zc);
        TextView tvConfirm = view.findViewById(R.id.b0e);

        // The copy handler later reads the text back from this view, not from RemoteConfig.
        tvSubTop.setText(RemoteConfig.getCopyLink());
        ivCopy.setOnClickListener(v -> {
            try {
                CharSequence copyContent = tvSubTop.getText();
                Context context = AppInfo.getApp();
                // The system service is cast to ClipboardManager. The null checks skip both the
                // copy and the toast if the service or the text is missing.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(""));
                if (cmb != null && copyContent != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(StringDecryptor.decrypt(""), copyContent.toString()));
                    ToastUtils.showToast(context, this.getString(R.string.asr));
                }
            } catch (Exception ignored) {
            }
            // Any exception while copying is swallowed, and the dialog closes whether or not the
            // copy succeeded.
            dismissAllowingStateLoss();
        });
        tvConfirm.setOnClickListener(v -> dismissAllowingStateLoss());

        Application context = AppInfo.getApp();
        // Night mode uses one drawable, shows the dashed top view, and tints the three texts and
        // the copy icon with one colour. Otherwise the other drawable is used, the dashed view is
        // removed from layout, the texts turn white and the icon gets a separate tint.
        if (RemoteConfig.isNightModeEnabled()) {
            mainLayout.setBackgroundResource(R.drawable.ge);
            dashedViewLayoutTop.setVisibility(View.VISIBLE);
            tvTitleTop.setTextColor(ContextCompat.getColor(context, R.color.cy));
            tvDescTop.setTextColor(ContextCompat.getColor(context, R.color.cy));
            tvSubTop.setTextColor(ContextCompat.getColor(context, R.color.cy));
            ivCopy.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cy)));
        } else {
            mainLayout.setBackgroundResource(R.drawable.gd);
            dashedViewLayoutTop.setVisibility(View.GONE);
            tvTitleTop.setTextColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            tvDescTop.setTextColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            tvSubTop.setTextColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            ivCopy.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.e0)));
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Returning early stops the same instance being added twice and avoids transactions on a
        // destroyed manager.
        if (this.isAdded()) {
            return;
        }
        if (fragmentManager.isDestroyed()) {
            return;
        }
        addFragment(fragmentManager, tag);
    }

    public final void addFragment(FragmentManager fragmentManager, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // This commit succeeds even after the host has saved its state, but the addition can be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
