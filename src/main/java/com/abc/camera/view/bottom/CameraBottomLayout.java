package com.abc.camera.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.cartoon.filter.download.AdConfig2;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.display.hdr.device.preset.model.AppConfig;
import app.filter.core.render.base.model.FilterRepository;
import app.filter.core.render.base.model.Sticker;
import app.ui.filter.adapter.FilterAdapter;

/**
 * Bottom bar of the camera page: the shutter, the camera switch, the mode strip (expanded or
 * collapsed), the unlock / album actions shown in the batch and grow-old flows, and the filter bar
 * (CameraBottomAuditedLayout) whose list holds the camera's filters (FilterRepository category 1:
 * the original and the filter store's free filters).
 */
public class CameraBottomLayout extends FrameLayout {

    public interface CameraListener extends CameraBottomAuditedLayout.BottomPanelListener {
        // 拍照按钮
        void onTakePhoto();

        // 快门: 计时为0时立即拍照, 否则开始倒计时
        void onSwitchCamera();

        // 拍摄区点击拍照
        void onCapture();

        // 画幅index
        void onCropIndexChanged(int cropIndex);

        // 拍摄模式index
        void onCropIndexChanged2(int cropIndex);
    }

    public CameraListener listener;
    public boolean expanded;
    public boolean front;
    public boolean growOldUi;
    public boolean showAll = true;
    public boolean onlyZoom;
    public int iconRotation;
    public Runnable unlockAction;
    public Runnable albumAction;
    public Runnable switchAction;

    public LinearLayout bar;
    public LinearLayout modeStrip;
    public View shutterButton;
    public View switchButton;
    public View unlockButton;
    public View albumButton;
    public View multiCameraIndicator;
    public View filterIndicator;
    public CameraBottomAuditedLayout filterBar;
    /** The entry of the filter list chosen last. */
    public int filterSelected;

    public CameraBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        modeStrip = new LinearLayout(context);
        modeStrip.setGravity(Gravity.CENTER);
        String[] modes = {"Photo", "Square", "Full"};
        for (int i = 0; i < modes.length; i++) {
            final int index = i;
            modeStrip.addView(button(context, modes[i], v -> {
                if (listener != null) {
                    listener.onCropIndexChanged(index);
                    listener.onCropIndexChanged2(index);
                }
            }));
        }
        modeStrip.setVisibility(GONE);
        column.addView(modeStrip);

        multiCameraIndicator = new View(context);
        multiCameraIndicator.setVisibility(GONE);
        column.addView(multiCameraIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));

        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        albumButton = button(context, "Album", v -> {
            if (albumAction != null) albumAction.run();
        });
        albumButton.setVisibility(GONE);
        unlockButton = button(context, "Unlock", v -> {
            if (unlockAction != null) unlockAction.run();
        });
        unlockButton.setVisibility(GONE);
        shutterButton = button(context, "Shoot", v -> {
            if (listener != null) listener.onTakePhoto();
        });
        switchButton = button(context, "Switch", v -> {
            front = !front;
            if (switchAction != null) switchAction.run();
        });
        filterBar = new CameraBottomAuditedLayout(context, null);
        filterIndicator = filterBar.filterIndicator;
        filterIndicator.setVisibility(GONE);
        filterBar.filterAdapter = new FilterAdapter(context);
        filterBar.filterAdapter.setListener((view, position) -> chooseFilter(position));
        filterBar.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        filterBar.recyclerView.setAdapter(filterBar.filterAdapter);
        column.addView(filterBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, filterBar.dp(120)));
        bar.addView(albumButton);
        bar.addView(unlockButton);
        bar.addView(shutterButton);
        bar.addView(switchButton);
        column.addView(bar);
        loadFilters();
        // 点击底部空白处拍照
        setOnClickListener(v -> {
            if (listener != null) listener.onCapture();
        });
    }

    public final TextView button(Context context, String text, OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(click);
        return view;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
        filterBar.setListener(listener);
    }

    /**
     * The camera's filters: the store's groups are asked once (off the main thread) and their free
     * filters kept in FilterRepository after the original; the list then shows them, the saved
     * choice marked.
     */
    public final void loadFilters() {
        if (!FilterRepository.INSTANCE.getFilters(1).isEmpty()) {
            showFilters();
            return;
        }
        new Thread(() -> {
            List<Filter> store = new ArrayList<>();
            try {
                for (AdConfig2 group : FilterKind.INSTANCE.collectGroups(false).values()) {
                    for (Filter filter : group.getFilters()) {
                        if (!filter.isPayed) store.add(filter);
                    }
                }
            } catch (Exception ignore) {
            }
            post(() -> {
                if (!store.isEmpty() && FilterRepository.INSTANCE.getFilters(1).isEmpty()) {
                    FilterRepository.INSTANCE.addFilter(1, FilterRepository.INSTANCE.getDefaultFilter());
                    for (Filter filter : store) FilterRepository.INSTANCE.addFilter(1, new Sticker(filter.id));
                }
                showFilters();
            });
        }).start();
    }

    public final void showFilters() {
        List<Sticker> filters = FilterRepository.INSTANCE.getFilters(1);
        List<AppConfig> items = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            Filter filter = FilterKind.INSTANCE.getStickerById(filters.get(i).id);
            AppConfig item = new AppConfig();
            item.info = new AppConfig.Info();
            item.info.label = filters.get(i).id == 0 || filter == null ? "Original" : filter.name;
            item.info.sourceType = filters.get(i).id == 0 || filter == null ? 0 : 1;
            item.info.path = filter == null ? null : filter.previewUrl;
            item.iconRes = R.drawable.res_original_bg_edit_filter;
            if (filters.get(i).id == FilterRepository.INSTANCE.getSavedFilter().id) {
                item.selected = true;
                filterSelected = i;
            }
            items.add(item);
        }
        filterBar.filterAdapter.setItems(items);
    }

    /**
     * A tap on a filter marks it, keeps it as the saved choice and reports its entry to the
     * listener (even the entry reported last: a restored choice is not reported through the bar).
     */
    public final void chooseFilter(int position) {
        List<Sticker> filters = FilterRepository.INSTANCE.getFilters(1);
        if (position >= filters.size()) return;
        filterBar.filterAdapter.moveSelection(filterSelected, position);
        filterSelected = position;
        FilterRepository.INSTANCE.saveFilter(filters.get(position));
        filterBar.currentIndex = -1;
        filterBar.setCurrentIndex(position);
    }

    public void clearCallbacks() {
        unlockAction = null;
        albumAction = null;
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        if (showAll) modeStrip.setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        modeStrip.setVisibility(GONE);
    }

    public void rotateLeft() {
        setIconRotation(iconRotation - 90);
    }

    public void rotateRight() {
        setIconRotation(iconRotation + 90);
    }

    public void setIconRotation(int rotation) {
        iconRotation = rotation;
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).animate().rotation(rotation).setDuration(200).start();
        }
    }

    public boolean isFront() {
        return front;
    }

    public void setMultiCameraIndicateShow(boolean show) {
        multiCameraIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGrowOldUI(boolean growOldUI) {
        growOldUi = growOldUI;
        // 变老流程里没有画幅切换
        switchButton.setVisibility(growOldUI ? GONE : VISIBLE);
        collapse();
    }

    public void setUnlockAction(boolean show, Runnable action) {
        unlockAction = action;
        unlockButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAlbumAction(boolean show, Runnable action) {
        albumAction = action;
        albumButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        switchButton.setVisibility(showAll && !growOldUi ? VISIBLE : GONE);
        if (!showAll) modeStrip.setVisibility(GONE);
        else if (expanded) modeStrip.setVisibility(VISIBLE);
    }

    public void setOnlyZoom(boolean onlyZoom) {
        this.onlyZoom = onlyZoom;
        modeStrip.setVisibility(onlyZoom ? GONE : (expanded && showAll ? VISIBLE : GONE));
    }

    public void setFilterIndicatorVisible(boolean show) {
        filterIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVisibilityWithoutTakePicBtn(int visibility) {
        // 隐藏时记下每个按钮原来的显示状态, 恢复时按原样显示
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child == shutterButton) continue;
            if (visibility == VISIBLE) {
                if (child.getTag() instanceof Integer) child.setVisibility((Integer) child.getTag());
                child.setTag(null);
            } else {
                if (child.getTag() == null) child.setTag(child.getVisibility());
                child.setVisibility(visibility);
            }
        }
        modeStrip.setVisibility(visibility == VISIBLE && expanded && showAll && !onlyZoom ? VISIBLE : GONE);
    }
}
