/*
 * Binds one material item into a list row that shows a badge, a selectable container and a
 * thumbnail. The constructor looks up the three child views once, and bind refills them for each
 * item using the currently selected id. The badge is shown only when the item's VIP flag is
 * positive, and the container is selected when the ids match. The item id then picks the
 * thumbnail: ids "add" and "0" get a padded drawable resource, and any other id loads its file
 * path through Glide.
 */
package app.camera.core.ui.panel.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.camera.core.base.ItemAdapter;
import app.camera.core.ui.module.material.model.MaterialItem;
import app.common.core.feature.util.AdConfig;

public final class EventTracker extends ItemAdapter.ViewHolder {

    public final ImageView selectedIcon;

    public final ImageView subscribeIcon;

    public final ConstraintLayout container;

    public EventTracker(View itemView) {
        super(itemView);
        this.selectedIcon = (ImageView) itemView.findViewById(R.id.a2y);
        this.subscribeIcon = (ImageView) itemView.findViewById(R.id.a0g);
        this.container = (ConstraintLayout) itemView.findViewById(R.id.a59);
    }

    public final void bind(MaterialItem item, String selectedId) {
        if (item == null) return;
        
        selectedIcon.setVisibility(item.getVipFlag() > 0? View.VISIBLE : View.GONE);
        container.setSelected(Objects.equals(item.getId(), selectedId));
        // Cancels any earlier Glide load on this reused view so that it cannot finish later and
        // overwrite the resource set below.
        Glide.with(subscribeIcon.getContext()).clear(subscribeIcon);

        if (Objects.equals(item.getId(), "add")) {
            selectedIcon.setImageResource(R.drawable.amm);
            
            Context context = itemView.getContext();
            // A 6 dp inset becomes pixels at the screen density, for example 12 px per side at a
            // density of 2.0.
            int padding = (int) app.ui.base.DisplayUtils.dpToPx(context, 6.0f);
            subscribeIcon.setPadding(padding, padding, padding, padding);
            subscribeIcon.setImageResource(R.drawable.ann);
        } else if (Objects.equals(item.getId(), "0")) {
            
            // This is the only branch where the badge image depends on AdConfig.isPremium().
            selectedIcon.setImageResource(AdConfig.isPremium() ? 
                R.drawable.ams : R.drawable.amm);
                
            Context context = itemView.getContext();
            int padding = (int) app.ui.base.DisplayUtils.dpToPx(context, 6.0f);
            subscribeIcon.setPadding(padding, padding, padding, padding);
            subscribeIcon.setImageResource(R.drawable.ano);
        } else {
            selectedIcon.setImageResource(R.drawable.amm);
            // The padding goes back to zero because a recycled view may still hold the 6 dp inset
            // from a fixed-id item.
            int padding = 0;
            subscribeIcon.setPadding(padding, padding, padding, padding);
            
            // DiskCacheStrategy.NONE skips Glide's disk cache, so the file is read again from its
            // path instead of from a stored copy.
            Glide.with(subscribeIcon.getContext())
                .load(item.getFilePath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(subscribeIcon);
        }
    }
}
