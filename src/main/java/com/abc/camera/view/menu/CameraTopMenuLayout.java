/*
 * Runs a camera screen's top menu: one icon per ItemGroup from the controller sits in a weighted
 * row, and tapping a group with more than two options swaps that row for a sliding panel holding a
 * horizontal RecyclerView of its options. attachController must run before setEnabled, refresh or
 * setRatio can touch the rows, because setupViews builds the row views, the itemViews list and the
 * adapter. expand and collapse switch between the row and the panel with paired AnimatorSets, each
 * cancelling the other's running animations, and isExpanded turns repeat calls into no-ops. While
 * the panel is open, pendingGroup holds the group shown there so that refresh and setEnabled can
 * redraw it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.camera.ui2.BaseItemView;
import app.camera.ui2.DimenUtils;
import app.camera.ui2.ItemAdapter;
import app.camera.ui2.ItemController;
import app.camera.ui2.ItemSelector;
import app.ui.carousel.model.ItemGroup;

public class CameraTopMenuLayout extends BaseItemView implements ItemSelector {

    public Context context;

    public LinearLayout container;
    public View hintView;
    public ImageView toggleIcon;
    public View panelView;
    public ImageView selectedIcon;

    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    public ItemController controller;

    public List<ItemGroup> items;
    public List<View> itemViews;
    public View anchorView;
    /**
     * Set by expand and cleared by collapse before the hide animation starts, so a refresh during
     * the hide no longer redraws the panel.
     */
    public ItemGroup pendingGroup;
    public boolean isExpanded;
    /**
     * These are kept in fields so that expand can cancel the show animators and collapse can
     * cancel the hide animators while they are still running.
     */
    public AnimatorSet itemsAnimator, toggleShowAnimator, toggleHideAnimator, panelHideAnimator;

    /**
     * Static, so every instance shares it; setRatio stores the last color passed in here.
     */
    public static int selectedIndex;
    /**
     * Stays null until setRatio runs after the rows exist.
     */
    private Integer appliedColor;

    public CameraTopMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only view lookups happen here; wiring that depends on the controller waits for
        // attachController.
        initViews();
    }

    @Override
    public void attachController(ItemController controller) {
        this.controller = controller;
        // When the inherited noSetting flag is true, the hint view is removed from layout.
        if (noSetting) {
            hintView.setVisibility(GONE);
        }
        // setupViews reads controller.getItems(), so the controller must be set first.
        setupViews();
    }

    @Override
    public void setEnabled(boolean checked) {
        // The adapter's hidden flag follows checked, then updateToggleState swaps the toggle icon,
        // tells the controller and rebinds every row.
        super.setEnabled(checked);
        adapter.setHidden(checked);
        updateToggleState(checked);
        if (pendingGroup != null) {
            updateSelection(pendingGroup);
        }
    }

    @Override
    public void attemptCount(ItemGroup group) {}

    @Override
    public void setRatio(int color) {
        // The last color applied is kept per instance, and a repeat color is skipped.
        if (appliedColor != null && color == appliedColor) {
            return;
        }
        if (itemViews != null && itemViews.size() > 0) {
            for (View view : itemViews) {
                ImageView iconView = view.findViewById(R.id.qv);
                DimenUtils.tintView(iconView, color);
            }
        }
        DimenUtils.tintView(selectedIcon, color);
        DimenUtils.tintView(toggleIcon, color);
        // Before attachController, itemViews is null, so only the two single icons are tinted and
        // appliedColor stays null; a later call with the same color then still reaches the rows.
        if (itemViews != null) appliedColor = color;
        selectedIndex = color;
    }

    @Override
    public void refresh() {
        bindAllItems();
        // A choice made in the open panel redraws its rows, which reads (and stores) the new index.
        if (pendingGroup != null) {
            updateSelection(pendingGroup);
        }
    }

    public final void setupViews() {
        // Opens the settings screen, with a throttle so rapid taps start only one activity.
        toggleIcon.setOnClickListener(v -> {
            if (!ClickThrottle.canClick()) {
                return;
            }

            EventTracker.track("home_page_function", null, null, null, "settings_btn");
            AdLogHelper.logEvent("settings", "live_view", null);

            Intent intent = new Intent(getContext(), SettingsActivity.class);
            intent.putExtra("form_source", "photograph_page");
            getContext().startActivity(intent);

            // Once settings has been opened, the first-click marker is hidden and the preference
            // is cleared, so initViews and collapse keep it hidden afterwards.
            findViewById(R.id.ajg).setVisibility(View.INVISIBLE);
            if (CameraPrefs.getInstance().isFirstClickSetting()) {
                CameraPrefs.getInstance().setFirstClickSetting(false);
            }
        });
        // Tapping the selected icon in the open panel closes it without changing the selection.
        selectedIcon.setOnClickListener(v -> collapse(null));

        items = controller.getItems();
        itemViews = new ArrayList<>();
        for (ItemGroup group : items) {
            // Inflating with the container as parent but attachToRoot false gives
            // LinearLayout.LayoutParams, which the cast below needs; the view is then added
            // explicitly.
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.db, container, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // A zero width with weight 1 splits the row equally among visible items; GONE items
            // take no share.
            params.width = 0;
            params.weight = 1;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
            bindItem(itemView, group);
            container.addView(itemView);

            // itemViews matches items index by index, which bindAllItems relies on.
            itemViews.add(itemView);
        }

        adapter = new ItemAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The recycler starts transparent and 25dp to the right, the same state collapse returns
        // it to, so expand always animates from there.
        recyclerView.setAlpha(0);
        recyclerView.setTranslationX(dpToPx(25));
    }

    public final void bindItem(View itemView, ItemGroup item) {

        itemView.findViewById(R.id.qv).setOnClickListener(e -> {
            // A group with more than two options opens the panel anchored on this row; a group
            // with two or fewer handles the tap itself.
            if (item.getItems().size() > 2) {
                expand(itemView, item);
            } else {
                item.onClick();
            }
        });

        // The icon comes from the option at the group's default index, using its selected variant
        // when the group is selected.
        if (item.isSelected()) {
            ((ImageView) itemView.findViewById(R.id.qv)).setImageResource(item.getItems().get(item.getDefaultIndex()).getSelectedIconRes());
        } else {
            ((ImageView) itemView.findViewById(R.id.qv)).setImageResource(item.getItems().get(item.getDefaultIndex()).getIconRes());
        }

        if (item.isVisible()) {
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(GONE);
        }
    }

    @Override
    public void bindTracker(ItemGroup item) {
        // The panel closes, and the chosen group is first drawn into the selected icon and the
        // adapter.
        collapse(item);
    }

    public void collapse(ItemGroup item) {
        if (!isExpanded) {
            return;
        }
        isExpanded = false;

        if (toggleHideAnimator != null) {
            toggleHideAnimator.cancel();
        }
        if (itemsAnimator != null) {
            itemsAnimator.cancel();
        }

        // This runs before pendingGroup is cleared below.
        if (item != null) {
            updateSelection(item);
        }

        container.setVisibility(VISIBLE);
        toggleIcon.setVisibility(VISIBLE);
        // The marker comes back only while the first-click preference is still set.
        if (CameraPrefs.getInstance().isFirstClickSetting()) {
            findViewById(R.id.ajg).setVisibility(View.VISIBLE);
        }

        toggleShowAnimator = new AnimatorSet();
        toggleShowAnimator.playTogether(
                ObjectAnimator.ofFloat(container, "alpha", container.getAlpha(), 1),
                ObjectAnimator.ofFloat(toggleIcon, "alpha", toggleIcon.getAlpha(), 1)
        );
        // With the toggle fully hidden (alpha 0) this gives 201, so the fade-in waits 100ms and
        // runs 100ms, and the panel hides over 201ms; with alpha 1 it gives 1, and both halves
        // become 0.
        long delay = (long) ((1 - toggleIcon.getAlpha()) * 200) + 1;
        toggleShowAnimator.setStartDelay(delay / 2);
        toggleShowAnimator.setDuration(delay / 2).start();

        panelHideAnimator = new AnimatorSet();
        panelView.setVisibility(VISIBLE);
        panelHideAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), dpToPx(25)),
                ObjectAnimator.ofFloat(panelView, "translationX", panelView.getTranslationX(), anchorView.getX())
        );
        panelHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the hide finishes, the panel is removed, the anchor row reappears, the
                // anchor is cleared and all rows are rebound.
                getPanel(CameraTopMenuLayout.this).setVisibility(GONE);
                getAnchor(CameraTopMenuLayout.this).setVisibility(VISIBLE);
                setAnchor(CameraTopMenuLayout.this, null);
                refreshItems(CameraTopMenuLayout.this);
            }
        });
        pendingGroup = null;
        panelHideAnimator.setDuration(delay).start();
    }

    @Override
    public void reset() {
        // Returns the menu to the row state; it does nothing if the panel is not open.
        collapse(null);
    }

    public void expand(View anchor, ItemGroup item) {
        if (isExpanded) {
            return;
        }
        isExpanded = true;
        pendingGroup = item;

        if (toggleShowAnimator != null) {
            toggleShowAnimator.cancel();
        }
        if (panelHideAnimator != null) {
            panelHideAnimator.cancel();
        }

        // The tapped row is hidden and the panel is drawn over its place.
        anchorView = anchor;
        anchorView.setVisibility(INVISIBLE);
        panelView.setVisibility(VISIBLE);

        toggleHideAnimator = new AnimatorSet();
        toggleHideAnimator.playTogether(
                ObjectAnimator.ofFloat(container, "alpha", container.getAlpha(), 0),
                ObjectAnimator.ofFloat(toggleIcon, "alpha", toggleIcon.getAlpha(), 0)
        );
        toggleHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getContainer(CameraTopMenuLayout.this).setVisibility(GONE);
                getToggleIcon(CameraTopMenuLayout.this).setVisibility(GONE);
                // Once the row has faded out, the first-click marker is hidden too.
                findViewById(R.id.ajg).setVisibility(INVISIBLE);
            }
        });
        // The duration scales with how visible the container still is
        long toggleHideDelay = Math.max(0L, (long) (container.getAlpha() * 100) + 1);
        // For example, alpha 1 gives 101ms and alpha 0.5 gives 51ms.
        toggleHideAnimator.setDuration(toggleHideDelay).start();

        itemsAnimator = new AnimatorSet();
        itemsAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0),
                ObjectAnimator.ofFloat(panelView, "translationX", anchor.getX(), 0)
        );
        itemsAnimator.setDuration(200).start();

        updateSelection(item);
    }

    /**
     * Shows the group's default option in the selected icon and hands the group to the adapter to
     * list its options.
     */
    public final void updateSelection(ItemGroup item) {
        if (item.isSelected()) {
            selectedIcon.setImageResource(item.getItems().get(item.getDefaultIndex()).getSelectedIconRes());
        } else {
            selectedIcon.setImageResource(item.getItems().get(item.getDefaultIndex()).getIconRes());
        }
        adapter.setData(item);
    }

    /**
     * These static accessors are used by the animator listeners to reach this layout's fields.
     */
    public static ImageView getToggleIcon(CameraTopMenuLayout layout) {
        return layout.toggleIcon;
    }

    public final void updateToggleState(boolean checked) {
        if (checked) {
            toggleIcon.setImageResource(R.drawable.a6r);
        } else {
            toggleIcon.setImageResource(R.drawable.a6q);
        }
        // The controller is told the new state before the rows are rebound, so bindItem reads the
        // updated group states.
        controller.setActive(checked);
        bindAllItems();
    }

    public final void bindAllItems() {
        // Assumes itemViews has at least as many entries as items; setupViews builds both lists
        // together.
        for (int i = 0; i < items.size(); i++) {
            bindItem(itemViews.get(i), items.get(i));
        }
    }

    public static View getPanel(CameraTopMenuLayout layout) {
        return layout.panelView;
    }

    public static void refreshItems(CameraTopMenuLayout layout) {
        layout.bindAllItems();
    }

    public static View getAnchor(CameraTopMenuLayout layout) {
        return layout.anchorView;
    }

    public static View setAnchor(CameraTopMenuLayout layout, View anchor) {
        // Returns the value just assigned; collapse passes null to clear the anchor.
        return layout.anchorView = anchor;
    }

    public static LinearLayout getContainer(CameraTopMenuLayout layout) {
        return layout.container;
    }

    public final void initViews() {
        // Inflates the layout dc into this view and then looks up the children that the other
        // methods use.
        inflate(context, R.layout.dc, this);

        container = findViewById(R.id.qx);
        hintView = findViewById(R.id.sd);
        toggleIcon = findViewById(R.id.aom);
        // The first-click marker is shown at start only while the preference is still set.
        if (!CameraPrefs.getInstance().isFirstClickSetting()) {
            findViewById(R.id.ajg).setVisibility(View.INVISIBLE);
        }
        panelView = findViewById(R.id.qt);
        selectedIcon = findViewById(R.id.tc);
        recyclerView = findViewById(R.id.td);
    }

    public int dpToPx(float dp){
        // Rounds to the nearest pixel; for example, 25dp at density 2.75 gives 68.75 + 0.5 =
        // 69.25, which becomes 69.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
