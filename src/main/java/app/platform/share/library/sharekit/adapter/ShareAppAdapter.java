/*
 * Shows a capped row of share targets in a RecyclerView and reports taps on them to a listener.
 * The constructors copy the given list. getItemCount limits the visible rows to maxItems.
 * onBindViewHolder fills each row from a ShareAppInfo and turns the last slot into a "more" entry
 * when the list is longer than the cap. Each bound icon carries its ShareAppInfo as a view tag, or
 * null for the "more" slot, and the shared clickListener acts on that tag. When highlighting is
 * on, binding records the icon of one fixed activity and a looping scale animation is built, which
 * stopAnimation clears.
 */
package app.platform.share.library.sharekit.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.platform.share.library.sharekit.Layouts;
import app.platform.share.library.sharekit.Drawables;
import app.platform.share.library.sharekit.Strings;
import app.platform.share.library.sharekit.ViewIds;
import app.platform.share.library.sharekit.model.ShareAppInfo;

public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.AppViewHolder> {
    public Context context;
    public List<ShareAppInfo> items;
    public LayoutInflater inflater;
    public OnShareAppClickListener callback;
    /**
     * 0 picks item_share_app; any other value picks item_share_app_co.
     */
    public int layoutType = 0;
    /**
     * Cap on visible rows; when there are more items than this, the last visible row becomes the
     * "more" entry.
     */
    public int maxItems = 5;

    public ShareAppAdapter(Context context, List<ShareAppInfo> data, OnShareAppClickListener callback) {
        this.context = context;
        // A copy of the caller's list, so later changes to that list do not reach the adapter;
        // null data leaves it empty.
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        if (data != null) {
            items.addAll(data);
        }
    }

    public static OnShareAppClickListener getCallback(ShareAppAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Only stores the value and notifies nothing, so the rows shown change only when RecyclerView
     * next queries the adapter.
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public interface OnShareAppClickListener {
        void onAppClick(ShareAppInfo info);

        void onMoreClick();
    }

    @Override
    public ShareAppAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutType == 0) {
            return new AppViewHolder(inflater.inflate(Layouts.item_share_app, parent, false));
        }
        return new AppViewHolder(inflater.inflate(Layouts.item_share_app_co, parent, false));
    }


    /**
     * Shared by every row icon. A null tag calls onMoreClick and a ShareAppInfo tag calls
     * onAppClick, even for an item whose isMore is true. Any other tag is ignored, and so is every
     * click when no callback is set.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getCallback(ShareAppAdapter.this) == null) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                getCallback(ShareAppAdapter.this).onMoreClick();
            } else if (tag instanceof ShareAppInfo) {
                ShareAppInfo info = (ShareAppInfo) tag;
                getCallback(ShareAppAdapter.this).onAppClick(info);
            }
        }
    };



    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // Example: 8 items with maxItems 5 gives 5 rows; 3 items gives 3 rows.
        return Math.min(items.size(), maxItems);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        int size = items.size();
        int lastSlot = maxItems;
        // When the list is truncated, the last visible slot becomes a "more" entry
        if (size > lastSlot && position == --lastSlot) {
            holder.iconView.setImageResource(Drawables.common_icon_more);
            holder.nameView.setText(Strings.store_more);
            // Clearing the tag makes clickListener report onMoreClick and drops any ShareAppInfo
            // left by a recycled holder.
            holder.iconView.setTag(null);
        } else {
            ShareAppInfo info = items.get(position);
            // A header is honoured only in the first row, and its divider is shown only in layout
            // type 0.
            if (position == 0 && info.isHeader()) {
                holder.iconView.setImageResource(info.getIconRes());
                holder.nameView.setText(info.getLabel());
                if (layoutType == 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else if (info.isMore()) {
                // The divider is hidden explicitly because a recycled holder may earlier have
                // shown the header.
                holder.divider.setVisibility(View.GONE);
                holder.iconView.setImageResource(info.getIconRes());
                holder.nameView.setText(info.getLabel());
            } else {
                holder.divider.setVisibility(View.GONE);
                try {
                    ComponentName componentName = new ComponentName(info.getPackageName(), info.getActivityName());
                    // The icon comes from the package manager for this exact activity, not from
                    // the item. If that activity does not exist, this throws
                    // NameNotFoundException.
                    Drawable icon = context.getPackageManager().getActivityIcon(componentName);
                    holder.iconView.setImageDrawable(icon);
                    holder.nameView.setText(info.getLabel());
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the default icon so a recycled row does not keep stale content.
                    holder.iconView.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
                    holder.nameView.setText(info.getLabel());
                }
            }
            // Lets clickListener hand this item back to the callback.
            holder.iconView.setTag(info);

            // Keeps the most recently bound icon for this fixed activity name so that
            // stopAnimation can clear its animation.
            if (highlightTimeline && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(info.getActivityName())) {
                timelineIcon = holder.iconView;
            }
        }
        // Set on every bind, so the "more" slot and app rows go through the same listener.
        holder.iconView.setOnClickListener(clickListener);
    }


    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public View divider;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.share_app_icon_view);
            nameView = itemView.findViewById(ViewIds.share_app_name);
            divider = itemView.findViewById(ViewIds.view_line);
        }
    }

    public boolean highlightTimeline = false;
    public ImageView timelineIcon;
    public ScaleAnimation scaleAnimation;

    /**
     * Either field may be null; each is acted on only when set.
     */
    public void stopAnimation() {
        if (timelineIcon != null) {
            timelineIcon.clearAnimation();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }


    /**
     * Like the three-argument constructor, but it also picks the layout and whether to highlight;
     * the animation is built only when highlightTimeline is true.
     */
    public ShareAppAdapter(Context context, List<ShareAppInfo> data, OnShareAppClickListener callback, int layoutType, boolean highlightTimeline) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.layoutType = layoutType;
        if (data != null) {
            items.addAll(data);
        }
        this.highlightTimeline = highlightTimeline;
        if (highlightTimeline) {
            initAnimation();
        }
    }

    public final void initAnimation() {
        // Grows from full size to 115% around the view's centre. With REVERSE and an effectively
        // endless repeat count, each 400 ms pass then shrinks back, so it pulses until cancelled.
        scaleAnimation = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Integer.MAX_VALUE);
    }
}
