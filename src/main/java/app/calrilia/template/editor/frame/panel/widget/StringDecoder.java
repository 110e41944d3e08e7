/*
 * View holder for one photo frame row. The constructor caches the icon, the selection mark, the
 * paid badge, the overlay and the download bar. bind then resets each of them and sets it from the
 * frame's data and the selected id. A frame id of 1,500,000 gets a bundled icon and shows its
 * selection on the icon itself.
 */
package app.calrilia.template.editor.frame.panel.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import app.channel.AppInfo;
import app.display.hdr.device.ImageLoader;
import app.studio.template.editor.feature.frame.model.PhotoFrame;
import app.ui.base.BaseRecyclerAdapter;

/**
 * 相框类
 */
public final class StringDecoder extends BaseRecyclerAdapter.BaseViewHolder {
    public ImageView icon;
    public ImageView selectView;
    public ImageView needBuyTip;
    public View obscurationView;
    public SeekBar downloadProgress;

    /**
     * 构造图
     *
     * @param itemView itemView
     */
    public StringDecoder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.a0f);
        this.icon = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.a0d);
        this.selectView = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.a1b);
        this.needBuyTip = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.ad3);
        this.obscurationView = findViewById4;
        View findViewById5 = itemView.findViewById(R.id.anx);
        this.downloadProgress = (SeekBar) findViewById5;
    }

    /**
     * 绑定数据
     *
     * @param data      p
     * @param selectIdx 当前选中
     */
    public final void bind(PhotoFrame data, int selectIdx) {
        if (data == null) {
            // A null frame leaves this recycled row's views as they were.
            return;
        }
        if (data.getFrameId() == 1500 * 1000) {
            // Clears any tag left on this recycled view before it shows the bundled drawable.
            this.icon.setTag(null);
            this.icon.setImageResource(R.drawable.p8);
        } else {
            ImageView imageView = this.icon;
            // Every other frame loads its preview URL, using caching strategy ALL.
            String path = data.getPreviewUrl();
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            ImageLoader.load$default(imageView, path, R.drawable.a4y, R.drawable.a4y, diskCacheStrategy, false, false, 96, null);
        }
        // Hidden first because holders are reused; it is shown again only for paid frames, with a
        // badge picked by VIP status.
        this.needBuyTip.setVisibility(View.GONE);
        if (data.isNeedPay()) {
            this.needBuyTip.setVisibility(View.VISIBLE);
            this.needBuyTip.setImageResource(AppInfo.isVip() ? R.drawable.ams : R.drawable.amm);
        }
        // Selection compares the frame id, not the position. With selectIdx 1,500,000 the built-in
        // frame highlights its icon; any other frame whose id matches highlights selectView
        // instead.
        if (data.getFrameId() == 1500 * 1000) {
            this.icon.setSelected(data.getFrameId() == selectIdx);
            this.selectView.setSelected(false);
        } else {
            this.icon.setSelected(false);
            this.selectView.setSelected(data.getFrameId() == selectIdx);
        }
        this.obscurationView.setVisibility(View.GONE);
        this.downloadProgress.setVisibility(View.GONE);
        // -1 means no download in progress
        if (data.getDownloadProgress() != -1) {
            // An active download overrides selection. For example, frame 42 with selectIdx 42 and
            // progress 30 ends up unselected, with the overlay shown and the bar at 30.
            this.selectView.setSelected(false);
            this.obscurationView.setVisibility(View.VISIBLE);
            this.downloadProgress.setVisibility(View.VISIBLE);
            this.downloadProgress.setProgress(data.getDownloadProgress());
        }
    }
}
