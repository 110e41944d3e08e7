/*
 * Binds a list of music album template records into recycler rows, each with a title, a cover
 * image, a selected highlight and a download progress bar. Callers change row state through
 * setSelectedRecord, startDownload, updateProgress and markCompleted. Each of these stores a
 * record and a progress value in adapter fields and then rebinds every row. onBindItemViewHolder
 * compares each row's record id against those fields to choose the row's look. A static pending
 * position, set through Companion, makes that row replay the click listener once after each new
 * data set.
 */
package app.lottie;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import valrirel.DownloadProgressView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.ImageLoader;
import app.ui.base.BaseRecyclerAdapter;

/**
 * @Description 音乐相册模板列表的适配器，处理选中状态与下载进度
 */
public final class MusicPhotoAdapter
         extends BaseRecyclerAdapter<MusicRecord> {
    /**
     * Record whose id gets the selected style in bind; null highlights no row. Clicks on a row
     * whose record equals it are ignored.
     */
    public MusicRecord selectedRecord;
    /**
     * Record whose row shows the progress bar on the next bind; bind sets it back to null after
     * drawing that row.
     */
    public MusicRecord downloadingRecord;
    /**
     * Progress for whichever row matches downloadingRecord: 0 from startDownload, 100 from
     * markCompleted, and any value of 100 or more hides the bar.
     */
    public int progress;
    /**
     * Static, so it is shared by every adapter instance; it starts at row 0.
     */
    public static int pendingAnimPosition = 0;
    public static final Companion Companion = new Companion(null);
    /**
     * Limits the automatic click to once per data set; setData sets it again and the first
     * matching bind clears it.
     */
    public boolean shouldAnimate = true;

    /**
     * Static writer used by Companion.setPendingAnimPosition.
     */
    public static final void access$setPendingAnimPosition$cp(int position) {
        pendingAnimPosition = position;
    }

    @Override
    public void setData(List<? extends MusicRecord> data) {
        // 调用父类方法
        super.setData(data);
        // Re-arms the automatic click so the pending row replays its click after each new list.
        shouldAnimate = true;
    }

    /**
     * A full rebind is used because any row may gain or lose the state, and row positions are not
     * tracked.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void markCompleted(MusicRecord data) {
        downloadingRecord = data;
        // Exactly 100 makes bind hide the progress view for this record.
        progress = 100;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateProgress(MusicRecord data, int newProgress) {
        downloadingRecord = data;
        // No clamping: 100 or more hides the bar as markCompleted does, and a negative value goes
        // straight to the progress view.
        progress = newProgress;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedRecord(MusicRecord data) {
        // Bind compares by id, so a different instance with the same id is also highlighted.
        selectedRecord = data;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void startDownload(MusicRecord data) {
        downloadingRecord = data;
        // Zero shows the bar empty and visible on the matching row.
        progress = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int position) {
        MusicRecord data = getData(position);
        // Positions with no record are left as they were.
        if (data == null) return;

        PhotoViewHolder photoViewHolder = viewHolder instanceof PhotoViewHolder ? (PhotoViewHolder) viewHolder : null;
        if (photoViewHolder != null) {
            TextView titleView = photoViewHolder.getTitleView();
            if (titleView != null) {
                String name = data.getName();
                titleView.setText(name == null ? "" : name);
            }

            // Example: with pendingAnimPosition 0 and fresh data, the first bind of row 0
            // schedules one click callback. Later binds see shouldAnimate false and skip it.
            if (position == pendingAnimPosition && shouldAnimate) {
                shouldAnimate = false;
                // 等待布局完成后再触发一次点击回调
                photoViewHolder.itemView.post(() -> {
                    Function2<View, Integer, kotlin.Unit> listener = getClickListener();
                    if (listener != null) {
                        View view = photoViewHolder.itemView;
                        listener.invoke(view, position);
                    }
                });
            }
            // 封面
            ImageView cover = photoViewHolder.getCoverImage();
            if (cover != null) {
                // The same drawable is passed in both resource slots, and the other arguments go
                // through as given.
                ImageLoader.load$default(cover, data.cover, R.drawable.a53, R.drawable.a53, null, false, false, 56, null);
            }

            // The listener is replaced on every bind so it captures this row's current record and
            // position.
            photoViewHolder.itemView.setOnClickListener((v) -> {
                // Uses equals on the whole record, not the id used for the highlight below, so
                // clicking the already selected record does nothing.
                if (!Intrinsics.areEqual(this.selectedRecord, data)) {
                    Function2<View, Integer, kotlin.Unit> it = getClickListener();
                    if (it != null) {
                        it.invoke(v, position);
                    }
                }
            });
            TextPaint paint;
            // areEqual treats two nulls as a match, so with no selection a record whose id is null
            // is still highlighted.
            if (Intrinsics.areEqual(selectedRecord == null ? null : selectedRecord.getId(), data.getId())) {
                View selectView = photoViewHolder.getSelectedView();
                if (selectView != null) {
                    selectView.setSelected(true);
                }

                if (photoViewHolder.getTitleView() != null) {
                    photoViewHolder.getTitleView().setSelected(true);
                }

                TextView titleTextView = photoViewHolder.getTitleView();
                paint = titleTextView == null ? null : titleTextView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
            } else {
                // 取消选中样式
                View selectView = photoViewHolder.getSelectedView();
                // Recycled holders may still carry the selected style from an earlier row, so it
                // must be cleared here.
                if (selectView != null) {
                    selectView.setSelected(false);
                }

                if (photoViewHolder.getTitleView() != null) {
                    photoViewHolder.getTitleView().setSelected(false);
                }

                TextView titleTextView = photoViewHolder.getTitleView();
                paint = titleTextView == null ? null : titleTextView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(false);
                }
            }

            // 进度状态处理
            // 判断当前Item是否正在下载
            if (Intrinsics.areEqual(downloadingRecord == null ? null : downloadingRecord.getId(), data.getId())) {
                // 进度视图显隐
                View progressView = photoViewHolder.getProgressView();
                // The progress view is hidden once progress reaches 100; markCompleted sets
                // exactly that value. The bar itself shows the current progress.
                if (progressView != null) {
                    // Example: updateProgress(r, 40) shows the bar at 40. markCompleted(r) sets
                    // 100, so the view becomes GONE while setProgress(100) still runs.
                    progressView.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
                // 设置当前进度
                DownloadProgressView progressView1 = photoViewHolder.getProgressView();
                // The record is cleared right after this, so later rebinds of this row leave the
                // bar as last set until another progress call.
                if (progressView1 != null) {
                    progressView1.setProgress(progress);
                }
                // 重置下载状态
                downloadingRecord = null;
            }
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a33, parent, false);
        // 创建ViewHolder实例并返回
        return new PhotoViewHolder(view);
    }

    public static final class PhotoViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        public final View selectedView;
        public final TextView titleView;
        public final ImageView coverImage;
        public final DownloadProgressView progressView;

        public PhotoViewHolder(View v) {
            super(v);
            // A lookup returns null if the layout lacks the id; the getters pass that null on, and
            // bind checks each one.
            this.selectedView = v.findViewById(R.id.ap8);
            this.titleView = v.findViewById(R.id.b42);
            this.coverImage = v.findViewById(R.id.a3a);
            DownloadProgressView progressView = v.findViewById(R.id.anx);
            if (progressView != null) {
                DownloadProgressView $this$apply = progressView;
                // Sets the progress view's mode once, when the holder is created, before any bind.
                $this$apply.setMode(1001);
            } else {
                progressView = null;
            }

            this.progressView = progressView;
        }

        public final View getSelectedView() {
            return this.selectedView;
        }

        public final DownloadProgressView getProgressView() {
            return this.progressView;
        }

        public final ImageView getCoverImage() {
            return this.coverImage;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    /**
     * Static holder that lets callers pick the automatically clicked row before data arrives.
     */
    public static final class Companion {
        public Companion() {
        }

        public void setPendingAnimPosition(int pendingAnimPosition) {
            MusicPhotoAdapter.access$setPendingAnimPosition$cp(pendingAnimPosition);
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
