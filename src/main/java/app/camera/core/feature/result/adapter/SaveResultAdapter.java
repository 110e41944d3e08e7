/*
 * Extends the load-more list with one full-width result row. A feed item of type TYPE_RESULT gets
 * its own layout and binding, while other items and the footer fall to the base adapter. The
 * presenter supplies the share targets and handles their taps, and onProgress hears each bound
 * feed position. The two setters attach the caller's callbacks to the footer's load-more and
 * retry.
 */
package app.camera.core.feature.result.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.camera.core.feature.result.presenter.SaveResultPresenter;
import app.promotion.model.FeedBean;
import app.share.ui.AppInfo;
import app.ui.base.LoadMoreAdapter;

/**
 * The result page's list: first the saved picture with its share targets, then the feed, then
 * the load-more footer.
 */
public class SaveResultAdapter extends LoadMoreAdapter<FeedBean> {
    /** FeedBean type of the saved-picture row; its data is the picture's path. */
    public static final int TYPE_RESULT = 1792;
    public static final int VIEW_TYPE_RESULT = 2;

    public final SaveResultPresenter presenter;
    /**
     * Called with the position of each bound row that has data; the result row and null items
     * never reach it.
     */
    public final Function1<Integer, Unit> onProgress;

    public SaveResultAdapter(SaveResultPresenter presenter, Function1<Integer, Unit> onProgress) {
        this.presenter = presenter;
        this.onProgress = onProgress;
    }

    /** A feed page arrived: the footer asks for the next one. */
    public final void setOnSuccess(Function0<Unit> callback) {
        // Each successful page turns load-more back on and replaces the load-more callback.
        setLoadMoreEnabled(true);
        setOnLoadMore(callback);
    }

    /** A feed page failed: the footer's retry asks again. */
    public final void setOnError(Function0<Unit> callback) {
        setOnRetry(callback);
    }

    public final void setData(List<? extends FeedBean> data) {
        setData(data, false);
    }

    public final void updateItem(FeedBean feedBean, int position) {
        // A position at or past the end does nothing, so a stale position left after the list
        // shrank is dropped.
        if (position < getItems().size()) {
            getItems().set(position, feedBean);
            notifyItemChanged(position);
        }
    }

    public final void removeItem(FeedBean feedBean, int position) {
        if (position < getItems().size()) {
            // Removes by index; notifyItemRemoved updates only that row instead of rebinding the
            // whole list.
            getItems().remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        FeedBean bean = getData(position);
        if (bean != null && bean.getType() == TYPE_RESULT) {
            return VIEW_TYPE_RESULT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_RESULT) {
            View view = getLayoutInflater(parent.getContext()).inflate(R.layout.item_save_result, parent, false);
            // Full span makes the result row cover every column of the staggered grid, not just
            // one.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
            return new BaseViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The result row's data is its picture path, cast to String; this row skips the base
        // binding and the progress callback.
        if (getItemViewType(position) == VIEW_TYPE_RESULT) {
            bindResult(holder.itemView, (String) getData(position).getData());
            return;
        }
        super.onBindViewHolder(holder, position);
        if (getData(position) != null) {
            onProgress.invoke(position);
        }
    }

    /** The picture, then one cell per share target; a tap hands the picture to that target. */
    public final void bindResult(View itemView, String path) {
        ImageView photo = itemView.findViewById(R.id.iv_saved_photo);
        // A null or empty path clears the image. Otherwise the file is decoded on every bind, and
        // a file that fails to decode also leaves the image empty.
        photo.setImageBitmap(TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path));
        LinearLayout apps = itemView.findViewById(R.id.ll_share_apps);
        // The cells are rebuilt on every bind, so the old ones must go first, or a rebound row
        // would list each target twice.
        apps.removeAllViews();
        Context context = itemView.getContext();
        for (final AppInfo appInfo : presenter.getShareApps()) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(appInfo.appName);
            cell.setCompoundDrawablesWithIntrinsicBounds(null, appIcon(context, appInfo), null, null);
            cell.setTag(appInfo);
            cell.setOnClickListener(v -> presenter.onShareClick(appInfo));
            // Width 0 with weight 1 splits the row equally; four targets each take a quarter.
            apps.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public static Drawable appIcon(Context context, AppInfo appInfo) {
        // A nonzero icon resource wins. Otherwise the installed app's icon is looked up by
        // package, and a package that is not installed gives null, which leaves the cell without
        // an icon.
        if (appInfo.icon != 0) {
            return context.getDrawable(appInfo.icon);
        }
        try {
            return context.getPackageManager().getApplicationIcon(appInfo.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
