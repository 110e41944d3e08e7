/*
 * Binds one UnlockInfo filter entry into a RecyclerView row and sends taps on that row back out.
 * bind stores the position and entry, then sets the label, icon, download progress bar and vip or
 * try badge, and finishes by calling updatePayload for the selection state. onClick is gated by
 * ScanThrottle and marks the stored entry selected. It then hands the entry to the IndexedConsumer
 * when the entry is vipEnabled and its type string is in DownloadStore, and otherwise to the
 * ResultCallback. Taps do nothing until bind has set config.
 */
package app.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.instagram.share.AppContext;
import app.instagram.share.AppConfig;
import app.editor.adjust.UnlockInfo;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.instagram.share.DownloadStore;
import app.common.core.res.R;
import app.camera.order.ScanThrottle;

public class FilterViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public ImageView iconView;
    public ImageView selectView;
    public View obscurationView;
    public ImageView vipView;
    public View unlockView;
    public IndexedConsumer listener;
    public ResultCallback callback;
    public UnlockInfo config;
    public SeekBar progressView;
    /**
     * Adapter position recorded by bind and passed back with the entry on click; it stays 0 until
     * bind runs.
     */
    public int position = 0;

    public FilterViewHolder2(View itemView, ResultCallback callback, IndexedConsumer listener) {
        super(itemView);
        this.callback = callback;
        this.listener = listener;
        iconView = itemView.findViewById(R.id.iv_icon_view);
        selectView = itemView.findViewById(R.id.iv_icon_select_view);
        // The background is set once per holder, so bind and updatePayload only need to toggle the
        // selected state.
        selectView.setBackgroundResource(R.drawable.cutout_res_round_selected_bg);
        nameView = itemView.findViewById(R.id.tv_name_view);
        vipView = itemView.findViewById(R.id.iv_need_buy_tip);
        obscurationView = itemView.findViewById(R.id.obscuration_view);
        unlockView = itemView.findViewById(R.id.ll_unlock);
        progressView = itemView.findViewById(R.id.sb_download_progress);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When allow() returns false the tap is dropped entirely, and the entry is not marked
        // selected.
        if (ScanThrottle.allow()) {
            if (config != null) {
                // The flag is set on the shared entry object before either receiver sees it. The
                // row's views are not refreshed here; they change only when bind or updatePayload
                // runs again.
                config.selected = true;
                // Example: vipEnabled true and type 7 with "7" in DownloadStore goes to listener.
                // A null listener, vipEnabled false or a missing key falls through to callback.
                if (listener != null && config.vipEnabled &&
                        DownloadStore.INSTANCE.contains(String.valueOf(config.type))) {
                    listener.accept(position, config);
                } else {
                    if (callback != null)
                        this.callback.onResult(position, config);
                }
            }
        }
    }

    /**
     * Hides the overlay and shows selection on exactly one of iconView or selectView, clearing the
     * other, so a reused row never shows two marks. Can be called alone to refresh selection
     * without a full rebind.
     */
    public final void updatePayload(UnlockInfo his) {
        obscurationView.setVisibility(View.GONE);
        // id 1000 has no label; its selection is shown on the icon itself
        if (his.type == 1000) {
            nameView.setVisibility(View.GONE);
            iconView.setSelected(his.selected);
            selectView.setSelected(false);
        } else {
            nameView.setVisibility(View.VISIBLE);
            iconView.setSelected(false);
            selectView.setSelected(his.selected);
        }
    }

    public void bind(int position, UnlockInfo his) {
        this.position = position;
        this.config = his;
        String name = this.config.label;
        nameView.setText(name);
        iconView.setTag(null);
        // The stored progress is passed to the SeekBar unchanged, so its meaning follows the bar's
        // max.
        if (config.downloading) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(config.progress);
        } else {
            progressView.setVisibility(View.GONE);
        }

        final int resID = config.iconRes;
        iconView.setImageResource(resID);
        // unlock badge stays hidden in both cases
        if (config.vipEnabled && DownloadStore.INSTANCE.contains(String.valueOf(config.type))) {
            unlockView.setVisibility(View.GONE);
        } else {
            unlockView.setVisibility(View.GONE);
        }

        //vip
        vipView.setVisibility(View.GONE);
        // The badge was hidden just above so that a reused holder that showed it for a vip entry
        // hides it for a non-vip one.
        if (config.vipEnabled) {
            vipView.setVisibility(View.VISIBLE);
            // A null config() counts as non-vip and shows the try icon.
            AppContext appContext = AppConfig.INSTANCE.config();
            if (appContext != null && appContext.isVip()) {
                vipView.setImageResource(R.drawable.icon_vip);
            } else {
                vipView.setImageResource(R.drawable.icon_try);
            }
        }
        // This runs last so selection reflects the newly stored entry.
        updatePayload(his);
    }

    public void recycle() {

    }
}
