/*
 * Builds a right-hand camera menu: a column of rows, one per item group from the attached
 * controller, plus a settings button, a more button and a side panel that holds a RecyclerView
 * list. The constructor inflates and looks up the views, but rows, the adapter and the click
 * handlers only exist after attachController runs setupListeners. Because of that, bindAllItems,
 * setEnabled, updateIcon and show need attachController to have run first. items and itemViews
 * stay index-aligned, and every rebind walks them in step. show animates the side panel away and
 * brings the row column and settings button back.
 */
package com.abc.camera.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import valrirel.SettingsActivity;
import ads.consent.bridge.AdLogHelper;
import app.display.hdr.device.analytics.EventTracker;
import app.camera.order.CameraPrefs;
import app.common.core.base.helper.ClickThrottle;
import app.common.base.ui.util.DimenUtils;
import app.camera.ui2.ItemAdapter;
import app.camera.ui2.ItemController;
import app.camera.ui2.BaseItemView;
import app.camera.order.ScreenUtils;
import app.ui.carousel.model.ItemGroup;

public class CameraRightMenuLayout extends BaseItemView {
    public Context context;
    public boolean noSetting;
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout itemContainer;
    public ImageView moreButton;
    public View panelView, extraView;
    public ImageView toggleButton;
    public ItemController controller;
    public List<ItemGroup> items;
    /**
     * Item whose icon setEnabled reapplies to the more button and list; show clears it.
     */
    public ItemGroup pendingItem;
    public List<View> itemViews;
    public AnimatorSet fadeAnimator,
            toggleAnimator,
            showAnimator,
            hideAnimator;
    /**
     * Target for the panel's slide in show, and set visible again when that slide ends; it must be
     * non-null whenever show gets past its guard.
     */
    public View anchorView;
    /**
     * Gate for show, which only runs while this is true and clears it, so repeated calls do
     * nothing until something sets it again.
     */
    public boolean shown;

    public CameraRightMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public void setNoSetting(boolean value) {
        noSetting = value;
    }

    /**
     * 1. 使点击toggleButton跳转到SettingsActivity
     * 2. 使点击moreButton调用show(null)
     * 3. 为每个item创建视图并绑定点击事件
     * 4. 设置recyclerView
     */
    public final void setupListeners() {
        // Throttled so a double tap cannot start SettingsActivity twice; the click also hides the
        // first-use marker and clears the first-click preference, so show and initViews stop
        // displaying it.
        toggleButton.setOnClickListener(view -> {
            if (!ClickThrottle.canClick()) return;
            EventTracker.track("home_page_function", null, null, null, "settings_btn");
            AdLogHelper.logClick("settings", "live_view", null);
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            intent.putExtra("form_source", "photograph_page");
            getContext().startActivity(intent);
            findViewById(R.id.ajg).setVisibility(View.INVISIBLE);
            if (CameraPrefs.getInstance().isFirstClickSetting()) {
                CameraPrefs.getInstance().setFirstClickSetting(false);
            }
        });

        moreButton.setOnClickListener(view -> show(null));

        // Each group gets its own inflated row, added in list order, so itemViews.get(i) always
        // matches items.get(i) for bindAllItems.
        items = controller.getItems();
        itemViews = new ArrayList<>();

        for (ItemGroup item : items) {
            View v = LayoutInflater.from(context).inflate(R.layout.d8, itemContainer, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Rows are spaced 16 dp apart; at density 3.0 that is a 48 px bottom margin.
            params.bottomMargin = DimenUtils.dpToPx(context, 16f);
            v.setLayoutParams(params);
            bindItem(v, item);
            TextView tv = v.findViewById(R.id.b0z);
            tv.setShadowLayer(1, 0, 2, ContextCompat.getColor(context, R.color.b3));
            itemContainer.addView(v);
            itemViews.add(v);
        }

        adapter = new ItemAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The list starts transparent and shifted 25 dp right, the same resting state that show
        // animates back to.
        recyclerView.setAlpha(0f);
        recyclerView.setTranslationX(dpToPx(25));
    }

    /**
     * 1.遍历items，并给 itemViews对应的view 设置bindItem
     */
    public final void bindAllItems() {
        // Relies on setupListeners having filled items and itemViews with equal sizes; before that
        // items is null.
        for (int i = 0; i < items.size(); i++) {
            ItemGroup item = items.get(i);
            View v = itemViews.get(i);
            bindItem(v, item);
        }
    }

    /**
     * @param item 取消 panelView 的显示。
     *             recyclerview 的显示
     *             toggleButton，itemContainer等的显示
     */
    @Override
    public void bindTracker(ItemGroup item) {
        show(item);
    }

    public void show(ItemGroup item) {
        // Clearing the flag first means a second call while the animations run returns at once.
        if (!shown) return;
        shown = false;
        if (fadeAnimator != null) fadeAnimator.cancel();
        if (toggleAnimator != null) toggleAnimator.cancel();

        if (item != null) {
            updateIcon(item);
        }
        itemContainer.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.VISIBLE);
        if (CameraPrefs.getInstance().isFirstClickSetting()) {
            findViewById(R.id.ajg).setVisibility(View.VISIBLE);
        }
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(ObjectAnimator.ofFloat(itemContainer, "alpha",
                        itemContainer.getAlpha(), 1f),
                ObjectAnimator.ofFloat(toggleButton, "alpha",
                        toggleButton.getAlpha(), 1f));
        // The duration scales with how far the settings button still has to fade in: at alpha 0 it
        // is 201 ms, so the fade-in waits 100 ms and then runs for 100 ms (integer halves of 201).
        // At alpha 1 it is 1 ms, giving a zero delay and zero length.
        long duration = (long) ((1 - toggleButton.getAlpha()) * 200) + 1;
        showAnimator.setStartDelay(duration / 2);
        showAnimator.setDuration(duration / 2).start();
        hideAnimator = new AnimatorSet();
        panelView.setVisibility(View.VISIBLE);
        // Each animation starts from the view's current value, so a collapse that interrupts a
        // partial state continues smoothly instead of jumping.
        hideAnimator.playTogether(ObjectAnimator.ofFloat(recyclerView, "alpha",
                        recyclerView.getAlpha(), 0),
                /*仅仅设置recyclerview.setAlpha为 0 */
                ObjectAnimator.ofFloat(recyclerView, "translationX",
                        recyclerView.getTranslationX(), dpToPx(25)),
                /*设置recyclerview.setTranslation为dpToPx(25)*/
                ObjectAnimator.ofFloat(panelView, "translationX",
                        panelView.getTranslationX(), anchorView.getX())
                /*设置panelView的translationX为anchorView的getX*/);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The panel is hidden only after the slide finishes; the anchor is then shown,
                // dropped, and the rows are rebound to pick up any selection change.
                panelView.setVisibility(View.GONE);
                anchorView.setVisibility(View.VISIBLE);
                anchorView = null;
                bindAllItems();
            }
        });
        pendingItem = null;
        hideAnimator.setDuration(duration).start();

    }

    @Override
    public void reset() {
        show(null);
    }

    @Override
    public void attemptCount(ItemGroup item) {
    }

    /**
     * Switches the settings icon, tells the controller whether it is active, and rebinds every row
     * so they reflect that state.
     */
    public final void updateToggleIcon(boolean expanded) {
        if (expanded) {
            toggleButton.setImageResource(R.drawable.a6r);
        } else {
            toggleButton.setImageResource(R.drawable.a6q);
        }
        controller.setActive(expanded);
        bindAllItems();
    }

    @Override
    public void attachController(ItemController controller) {
        this.controller = controller;
        // Checked only here, so setNoSetting must be called before attachController for extraView
        // to be hidden.
        if (noSetting) {
            extraView.setVisibility(View.GONE);
        }
        setupListeners();
    }

    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 25 dp at density
        // 2.625 gives 65.625 + 0.5, which truncates to 66.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void setEnabled(boolean expanded) {
        super.setEnabled(expanded);
        // Uses adapter, so this must not run before attachController has created it; the toggle
        // icon is always reset to its collapsed image.
        adapter.setHidden(expanded);
        /*这个函数是 ItemAdapter 中的*/
        updateToggleIcon(false);
        if (pendingItem != null) updateIcon(pendingItem);
    }

    /**
     * Static, so it is shared by every instance. It records the last color applied by any
     * instance; the skip check in setRatio uses appliedColor of this instance.
     */
    public static int lastColor;

    /**
     * Stays null until a tint is applied while rows exist, so an early call made before
     * setupListeners does not block the later call that tints the rows.
     */
    private Integer appliedColor;

    @Override
    public void setRatio(int color) {
        /*设置 icon 颜色的 tint*/
        if (appliedColor != null && color == appliedColor) return;
        if (itemViews != null && itemViews.size() > 0) {
            for (View v : itemViews) {
                app.camera.ui2.DimenUtils.tintView(v.findViewById(R.id.qv), color);
            }
        }
        app.camera.ui2.DimenUtils.tintView(moreButton, color);
        app.camera.ui2.DimenUtils.tintView(toggleButton, color);
        lastColor = color;
        if (itemViews != null) appliedColor = color;
    }

    @Override
    public void refresh() {
        bindAllItems();
    }

    public final void initViews() {
        inflate(context, R.layout.d9, this);
        itemContainer = findViewById(R.id.qx);
        extraView = findViewById(R.id.sd);
        toggleButton = findViewById(R.id.aom);
        if (!CameraPrefs.getInstance().isFirstClickSetting()) {
            findViewById(R.id.ajg).setVisibility(View.INVISIBLE);
        }
        panelView = findViewById(R.id.qt);
        moreButton = findViewById(R.id.tc);
        recyclerView = findViewById(R.id.td);
        // Places the menu's top edge at 45% of the screen height; on a 2000 px screen that is y =
        // 900.
        setY((float) (ScreenUtils.getScreenHeight(context) * 0.45));
    }

    /**
     * Uses the group's current index to pick the entry shown on the more button, taking the
     * selected icon when the group is selected, and hands the same group to the list adapter.
     */
    public final void updateIcon(ItemGroup item) {
        if (item.isSelected()) {
            moreButton.setImageResource(item.getItems().get(item.getIndex()).getSelectedIconRes());
        } else {
            moreButton.setImageResource(item.getItems().get(item.getIndex()).getIconRes());
        }
        adapter.setData(item);
    }

    /*给 矢量图 setOnclickListener*/
    public final void bindItem(View v, ItemGroup item) {
        // Used both for the first bind and for rebinding, and each call replaces the previous
        // click listener.
        v.findViewById(R.id.a7z).setOnClickListener(view -> item.onClick());

        // The title is written only in the unselected branch, so a selected group keeps whatever
        // text an earlier bind left there.
        if (item.isSelected()) {
            ((ImageView) v.findViewById(R.id.qv)).setImageResource(item
                    .getItems().get(item.getIndex()).getSelectedIconRes());
        } else {
            ((ImageView) v.findViewById(R.id.qv)).setImageResource(item
                    .getItems().get(item.getIndex()).getIconRes());
            ((TextView) v.findViewById(R.id.b0z)).setText(item
                    .getItems().get(item.getIndex()).getTitle());
        }
        // GONE instead of INVISIBLE removes the row's space from the column, so the visible rows
        // close up.
        if (item.isVisible())
            v.setVisibility(View.VISIBLE);
        else v.setVisibility(View.GONE);
    }
}
