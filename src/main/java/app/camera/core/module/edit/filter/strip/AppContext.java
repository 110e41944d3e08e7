/*
 * View holder for one page item, showing an icon, a title and an optional badge. bind draws the
 * page and stores it as the item view's tag. onClick reads the page back from that tag, so a row
 * must be bound before it can be clicked. Clicks are dropped when ClickThrottle refuses them or
 * the page is disabled; otherwise the page goes to the listener.
 */
package app.camera.core.module.edit.filter.strip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.camera.core.module.edit.badge.FeatureBadges;
import app.camera.core.module.ratings.core.RatingStore;
import app.common.core.base.helper.ClickThrottle;
import app.instagram.share.DownloadStore;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.PageListener;

public class AppContext extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView thumbnail;
    public ImageView badge;
    public PageListener listener;
    public TextView title;

    public AppContext(View itemView, PageListener EditRendererBean) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.a0a);
        badge = itemView.findViewById(R.id.a2y);
        title = itemView.findViewById(R.id.b19);
        this.listener = EditRendererBean;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Throttling is checked first, so a refused click never reads the tag.
        if (!ClickThrottle.canClick()) {
            return;
        }
        PageContract Page = (PageContract) view.getTag();
        // A disabled page is still shown dimmed, but its clicks stop here.
        if (Page.getState().disabled) return;
        if (this.listener != null) {
            this.listener.onPageChanged(Page);
        }
    }

    public void bind(PageContract Page) {
        // The colour, alpha and badge are reset on every bind because holders are reused for
        // different pages.
        int defaultColor = this.itemView.getContext().getResources().getColor(R.color.gx);
        title.setTextColor(defaultColor);
        // A visible page uses the selected icon and any other page uses the plain icon; the title
        // is the same in both cases.
        if (Page.isVisible()) {
            thumbnail.setImageResource(Page.getState().selectedIconRes);
            title.setText(Page.getState().titleRes);
        } else {
            thumbnail.setImageResource(Page.getState().iconRes);
            title.setText(Page.getState().titleRes);
        }
        // The badge image is chosen in order: the id being present in DownloadStore wins first,
        // then a valid RatingStore, and otherwise a default image.
        if (FeatureBadges.resetMatrix(Page.getState().id)) {
            badge.setVisibility(View.VISIBLE);
            if (DownloadStore.INSTANCE.contains(String.valueOf(Page.getState().id))) {
                badge.setImageResource(R.drawable.aiz);
            } else if (RatingStore.instanse.isValid()) {
                badge.setImageResource(R.drawable.ams);
            } else {
                badge.setImageResource(R.drawable.amm);
            }
        } else {
            badge.setVisibility(View.GONE);
        }
        this.itemView.setTag(Page);
        if (Page.getState().disabled) {
            // Disabled items get a title at 30% opacity and an icon at 128 of 255.
            title.setAlpha(0.3f);
            thumbnail.setImageAlpha(128);
        } else {
            title.setAlpha(1.0f);
            thumbnail.setImageAlpha(255);
        }
        // This runs after the title was set above, so for id 22020 the attempt flag overrides the
        // normal title.
        if (Page.getState().id == 22020) {
            if (Page.getState().attemptCount) {
                title.setText(R.string.a1f);
            } else {
                title.setText(R.string.arl);
            }
        }
    }
}
