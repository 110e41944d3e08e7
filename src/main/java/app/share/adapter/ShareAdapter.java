/*
 * Shows a capped grid of share-target apps in a RecyclerView, with each cell an equal share of the
 * screen width. The constructor copies the given list and works out the cell width.
 * onCreateViewHolder picks one of two layouts by shareMode, and onBindViewHolder fills in the icon
 * and name and tags the icon view. When there are more apps than maxItems, the last visible cell
 * becomes a "more" entry with a null tag, which the shared click listener turns into onMoreClicked
 * instead of onAppSelected.
 */
package app.share.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.share.Sticker;
import app.share.Layouts;
import app.share.DimenUtils;
import app.share.DisplayUtils;
import app.share.ui.AppInfo;
import app.camera.order.ScreenUtils;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.SpacingDecoration> {

	public static interface ImageLoader {
		void onAppSelected(AppInfo info);

		void onMoreClicked();
	}

	public List<AppInfo> items;
	public LayoutInflater inflater;
	public Context context;
	public ImageLoader listener;
	public int itemWidth;
	public int shareMode = 0;
	public int maxItems = 8;
	public View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener == null)
				return;
			Object tag = v.getTag();
			// a null tag marks the "more" item
			if (tag == null) {
				listener.onMoreClicked();
			} else if (tag instanceof AppInfo) {
				AppInfo appInfo = (AppInfo) tag;
				listener.onAppSelected(appInfo);
			}
		}
	};

	public ShareAdapter(Context context, List<AppInfo> items, int columns, ImageLoader listener,
			int mode) {
		this.context = context;
		// The list is copied, so a null argument gives an empty adapter.
		this.items = new ArrayList<AppInfo>();
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		shareMode = mode;
		// Screen width less twice the 10dp value, split across the columns and truncated; with
		// widthPixels 1080 and dpToPx giving 30, (1080 - 60) / 4 = 255.
		itemWidth = (int) (((float) context.getResources().getDisplayMetrics().widthPixels
				- ScreenUtils.dpToPx(context, 10.0F) * 2) / columns);
		if (items != null) {
			this.items.addAll(items);
		}
	}

	/** Four columns, normal share mode. */
	public ShareAdapter(Context context, List<AppInfo> items, ImageLoader listener) {
		this(context, items, 4, listener, 0);
	}

	@Override
	public int getItemCount() {
		// With 10 apps and maxItems 8, only 8 cells are shown.
		if (items == null)
			return 0;
		else if (items.size() > maxItems)
			return maxItems;
		else
			return items.size();
	}

	public void setMaxItems(int max) {
		// Zero or negative values are ignored and the previous cap is kept.
		if (max > 0)
			maxItems = max;
	}

	@Override
	public void onBindViewHolder(SpacingDecoration viewHolder, int position) {
		// With 10 apps and a cap of 8, positions 0 to 6 show apps and position 7 shows "more".
		// Apps from index 7 on are not shown.
		if (items.size() > maxItems && position == maxItems - 1) {
			viewHolder.icon.setImageResource(Sticker.icon_share_more_orange);
			viewHolder.name.setText(DisplayUtils.store_more);
			viewHolder.icon.setTag(null);
		} else {
			AppInfo appInfo = items.get(position);
			// Mode 1 uses the bundled icon resource when there is one. Otherwise the launcher
			// activity's icon is used, or the default icon if that lookup fails.
			if (shareMode == 1 && appInfo.icon > 0) {
				viewHolder.icon.setImageResource(appInfo.icon);
			} else {
				try {
					ComponentName comp = new ComponentName(appInfo.getPackageName(),
							appInfo.getLauncherName());
					Drawable ri = context.getPackageManager().getActivityIcon(comp);
					viewHolder.icon.setImageDrawable(ri);
				} catch (PackageManager.NameNotFoundException e) {
					viewHolder.icon.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
				}
			}
			viewHolder.name.setText(appInfo.getAppName());
			// The tag is reset on every bind because holders are recycled, and a stale tag would
			// route clicks to the wrong app.
			viewHolder.icon.setTag(appInfo);
		}
		viewHolder.icon.setOnClickListener(itemClickListener);
	}

	@Override
	public ShareAdapter.SpacingDecoration onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		if (shareMode == 1) {
			return new SpacingDecoration(inflater.inflate(
					Layouts.square_share_item_view_cancel, viewGroup, false),
					itemWidth);
		}
		return new SpacingDecoration(inflater.inflate(
				Layouts.square_share_item_view, viewGroup, false),
				itemWidth);
	}

	public static class SpacingDecoration extends RecyclerView.ViewHolder {
		public ImageView icon;
		public TextView name;

		public SpacingDecoration(View view, int itemWidth) {
			super(view);
			// inflate with attachToRoot false gives the view its parent's layout params, so lp is
			// set before its width is overridden.
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.width = itemWidth;
			view.setLayoutParams(lp);
			icon = (ImageView) view.findViewById(DimenUtils.share_app_icon_view);
			name = (TextView) view.findViewById(DimenUtils.share_app_name);
		}

	}
}
