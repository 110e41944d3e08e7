/*
 * Shows a bottom-anchored unlock sheet offering a rewarded video, a VIP unlock and a close button,
 * built on BaseBottomDialog's listener fields. onCreateView inflates the layout, routes the three
 * buttons to onClick, fills the texts and installs the back-key listener. onActivityCreated then
 * sizes the window and asks RewardAdLoader to preload a rewarded ad. onClick forwards each tap to
 * the matching listener held by the base class.
 */
package app.editor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.R;
import app.ad.flow.nativead.RewardAdLoader;
import ad.frequency.RewardCountManager;

public final class BottomUnlockDialog extends BaseBottomDialog implements View.OnClickListener {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Without a window there is nothing to lay out, so the dialog is dismissed at once, with
        // state loss allowed.
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet spans the full width at its
            // content height. Gravity 80 is Gravity.BOTTOM, and the transparent ColorDrawable
            // replaces the default window background so the layout's own background shows.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        RewardAdLoader.preloadAd("PickU2_ResSave_Rewarded");
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        if (id == R.id.rl_watch_video) {
            View.OnClickListener onClickListener = getWatchVideoListener();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        } else if (id
                == R.id.img_close_btn) {
            View.OnClickListener onClickListener2 = getCloseClickListener();
            if (onClickListener2 != null) {
                onClickListener2.onClick(view);
            }
            // The close button always dismisses, after its listener has run.
            dismiss();
        } else if (id
                == R.id.ll_vip_unlock) {
            View.OnClickListener onClickListener3 = getVipUnlockListener();
            if (onClickListener3 != null) {
                onClickListener3.onClick(view);
            }
        }
        // Applies to every click that reaches here, including the close button and ids not matched
        // above.
        if (isCloseOnAction()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.layout_bottom_unlock_resource_dialog_cn, viewGroup, false);
        inflate.findViewById(R.id.rl_watch_video).setOnClickListener(this);
        inflate.findViewById(R.id.img_close_btn).setOnClickListener(this);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title_des);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_video_des);

        View findViewById = inflate.findViewById(R.id.ll_vip_unlock);
        findViewById.setOnClickListener(this);
        Intrinsics.checkNotNullExpressionValue(findViewById, "it");
        findViewById.setVisibility(View.VISIBLE);
        if (getTitleRes() != 0) {
            textView.setText(getTitleRes());
        }
        if (getVideoDesRes() != 0) {
            textView2.setText(getVideoDesRes());
        }
        // Checked after the resource id, so a set description string replaces any text taken from
        // videoDesRes.
        if (getVideoDescription() != null) {
            textView2.setText(getVideoDescription());
        }
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_ten_times_reward);
        Intrinsics.checkNotNullExpressionValue(textView3, "");
        textView3.setVisibility(View.VISIBLE);
        textView3.setText(RewardCountManager.INSTANCE.getTitle());
        Context context = inflate.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // Called during onCreateView, when DialogFragment has already created its dialog, so the
        // back-key listener attaches to that dialog.
        attachKeyListener(context);
        return inflate;
    }
}
