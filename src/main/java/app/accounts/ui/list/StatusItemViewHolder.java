/*
 * A RecyclerView row holder that shows one status label. It looks up its three child views once at
 * construction and restyles them through bindState. Callers can chain bindState, setStatusText and
 * setOnItemClickListener, since each returns the holder. The showVip path hides the selection
 * icon, bolds the label and puts a small drawable under it. The other path undoes all of that,
 * which matters because holders are reused across rows.
 */
package app.accounts.ui.list;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.channel.AppInfo;

import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.ShareContext;
import app.camera.order.ScreenUtils;
import app.payment.config.RemoteConfig;

public class StatusItemViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout rootLayout;
    public ImageView selectedIcon;
    public TextView statusText;

    public StatusItemViewHolder(View itemView) {
        super(itemView);
        // initViews must run here, before any bind call, or the three view fields are still null.
        initViews();
    }

    /**
     * Each branch sets the background, text colour, size and boldness, so a recycled row keeps no
     * style from its last binding; select is read only when showVip is false.
     */
    public StatusItemViewHolder bindState(boolean showVip, boolean select) {
        if (showVip) {
            selectedIcon.setVisibility(View.GONE);
            // For this one editor app the label gets a fixed parsed colour, 15sp text and a single
            // drawable; other apps pick colour and drawable by the light-theme flag.
            if (ShareContext.isApp(ShareContext.EditorApp.QINGHOU)) {
                rootLayout.setBackgroundResource(R.color.st);
                statusText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                statusText.getPaint().setFakeBoldText(true);
                Drawable drawable = ContextCompat.getDrawable(AppInfo.getContext(), R.drawable.ahx);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing without explicit bounds, so they are set
                    // here to 14 by 5 dp converted to pixels.
                    drawable.setBounds(0, 0, ScreenUtils.dpToPx(AppInfo.getContext(), 14), ScreenUtils.dpToPx(AppInfo.getContext(), 5));
                    // This padding of 5 is in raw pixels, not dp.
                    statusText.setCompoundDrawablePadding(5);
                    statusText.setCompoundDrawables(null, null, null, drawable);
                }
            } else {
                rootLayout.setBackgroundResource(R.color.st);
                // Black text on the light theme, white otherwise.
                statusText.setTextColor(RemoteConfig.isLightTheme() ? 0xFF000000 : 0xFFFFFFFF);
                statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                statusText.getPaint().setFakeBoldText(true);
                Drawable drawable = ContextCompat.getDrawable(AppInfo.getContext(), RemoteConfig.isLightTheme() ? R.drawable.c5 : R.drawable.c4);
                if (drawable != null) {
                    drawable.setBounds(0, 0, ScreenUtils.dpToPx(AppInfo.getContext(), 14), ScreenUtils.dpToPx(AppInfo.getContext(), 5));
                    statusText.setCompoundDrawablePadding(5);
                    statusText.setCompoundDrawables(null, null, null, drawable);
                }
            }
        } else {
            rootLayout.setBackgroundResource(R.color.st);
            statusText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            selectedIcon.setVisibility(select ? View.VISIBLE : View.GONE);
            statusText.getPaint().setFakeBoldText(false);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Removing the bottom drawable undoes the showVip styling on a reused holder.
            statusText.setCompoundDrawables(null, null, null, null);
        }
        return this;
    }

    public StatusItemViewHolder setStatusText(String statusStr) {
        // Null or empty input leaves the current text in place, which may be a previous row's
        // label.
        if (!TextUtils.isEmpty(statusStr)) {
            statusText.setText(statusStr);
        }
        return this;
    }

    public void initViews() {
        // The casts throw ClassCastException if these ids belong to other view types in the row
        // layout.
        rootLayout = (ConstraintLayout) itemView.findViewById(R.id.a7a);
        selectedIcon = (ImageView) itemView.findViewById(R.id.a20);
        statusText = (TextView) itemView.findViewById(R.id.ayr);
    }

    public StatusItemViewHolder setOnItemClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
        return this;
    }
}
