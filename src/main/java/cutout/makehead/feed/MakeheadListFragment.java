/*
 * Shows a horizontal strip of layer entries rebuilt by updateList from presenter state. The strip
 * holds a leading entry carrying the current selection, one entry per layer in reverse order with
 * a cost label, and a trailing type-3 entry while there are fewer than 10 layers. Item clicks are
 * routed by the listener's first argument and the item type to presenter calls. Pressing confirm
 * shows a tip that hides itself after 3 seconds.
 */
package cutout.makehead.feed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.studio.camera.edit.canvas.layer.Layer;
import app.studio.camera.edit.cutout.makehead.feed.adapter.LayerAdapter;
import app.studio.camera.edit.cutout.makehead.feed.item.AppConfig;
import app.studio.camera.edit.cutout.menu.ClickThrottle;
import app.ui.contract.PageHost;
import camera.focus.EdgeState;

public class MakeheadListFragment extends BasePage<PageHost> implements View.OnClickListener {
    public View closeButton;
    public View confirmButton;
    public LayerAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public View tipView;

    @Override
    public void onClick(View v) {
        // The apj view retries, and the anq view shows the tip before submitting.
        switch (v.getId()) {
            case R.id.apj: {
                if (presenter != null) {
                    presenter.onRetry();
                }
                break;
            }
            case R.id.anq: {
                showTip();
                if (presenter != null) {
                    presenter.onSubmit();
                }
                break;
            }
        }
    }

    @Override
    public void onViewInflated() {
        // The lookups must precede setupRecycler, which dereferences recyclerView.
        closeButton = rootView.findViewById(R.id.apj);
        confirmButton = rootView.findViewById(R.id.anq);
        tipView = rootView.findViewById(R.id.a8i);
        emptyView = rootView.findViewById(R.id.et);
        recyclerView = rootView.findViewById(R.id.ana);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setupRecycler();
        if (presenter != null) {
            presenter.onShow();
        }
    }

    public final void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LayerAdapter();
        // The first argument picks a group, and the item type picks the call within it. Group 0
        // maps types 1, 3 and 2 to onPrimaryAction, onOpenSettings and onOpenItem. Group 1 maps
        // types 1 and 2 to onSecondaryAction and onRemoveItem. Group 2 maps types 1 and 2 to
        // onTertiaryAction and onSelectItem. Any other combination does nothing.
        adapter.setClickListener(((primaryId, item) -> {
            if (presenter == null) {
                return;
            }
            switch (primaryId) {
                case 0: {
                    switch (item.getType()) {
                        case 1: {
                            presenter.onPrimaryAction();
                            break;
                        }
                        case 3: {
                            presenter.onOpenSettings();
                            break;
                        }
                        case 2: {
                            presenter.onOpenItem(item.getData());
                            break;
                        }
                    }
                    break;
                }
                case 1: {
                    switch (item.getType()) {
                        case 1: {
                            presenter.onSecondaryAction();
                            break;
                        }
                        case 2: {
                            presenter.onRemoveItem(item.getData());
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    if (item.getType() == 1) {
                        presenter.onTertiaryAction();
                    } else if (item.getType() == 2) {
                        presenter.onSelectItem(item.getData());
                        // Rebuilding after a selection lets the leading entry pick up the new
                        // presenter.getSelected().
                        updateList(adapter);
                    }
                    break;
                }
            }
        }));

        recyclerView.setAdapter(adapter);
        // Performs the initial fill, which is skipped while presenter is null.
        updateList(adapter);
    }

    public final void updateList(LayerAdapter adapter) {
        if (presenter == null) return;
        List<AppConfig> items = new ArrayList<>();
        // This leading entry gets no explicit type and only records the current selection.
        AppConfig addItem = new AppConfig();
        addItem.setSelected(presenter.getSelected());
        items.add(addItem);
        List<Layer> consumeLayers = presenter.getLayers();
        ClickThrottle appRun = presenter.getThrottle();
        // The loop walks backwards, so the last layer is shown first: layers [A, B, C] become
        // lead, C, B, A.
        for (int i = consumeLayers.size() - 1; i >= 0; i--) {
            Layer layer = consumeLayers.get(i);
            AppConfig imageItem = new AppConfig();
            imageItem.setLayer(layer);
            BasePage executor = appRun.find(layer);
            // only the part above the base value 21150 is shown
            int consumeCost = (executor != null ? executor.getInfo().value : 21150) - 21150;
            String consumeContent = rootView.getContext().getResources().getString(R.string.ab6);
            if (consumeCost > 0) {
                consumeContent += " " + consumeCost;
            }
            imageItem.setLabel(consumeContent);
            items.add(imageItem);
        }
        // State 0 requires at least one layer and a non-null selection; otherwise state 1 is used.
        if (consumeLayers.size() > 0 && presenter.getSelected() != null) {
            setEmptyState(0);
        } else {
            setEmptyState(1);
        }
        // The type-3 entry, which group 0 maps to onOpenSettings, disappears once there are 10 or
        // more layers.
        if (consumeLayers.size() < 10) {
            AppConfig addItem2 = new AppConfig();
            addItem2.setType(3);
            items.add(addItem2);
        }
        // The adapter receives the whole rebuilt list each time, not a diff.
        adapter.setItems(items);
    }

    @Override
    public void setPageState(PageState state) {
        pageState = state;
    }

    /**
     * States 0 and 1 set the empty view visible, and 2 makes it invisible. Other values, and a
     * missing view, change nothing.
     */
    public void setEmptyState(int state) {
        if (emptyView == null) {
            return;
        }
        switch (state) {
            case 0: {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                emptyView.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        rootView = null;
    }

    public void showTip() {
        if (tipView == null) {
            return;
        }
        tipView.setVisibility(View.VISIBLE);
        // Each call posts its own hide task, so repeated clicks hide the tip 3000 ms after the
        // earliest pending one. The task rechecks the field before hiding.
        tipView.postDelayed(
                () -> {
                    if (tipView == null) {
                        return;
                    }
                    tipView.setVisibility(View.GONE);
                },
                3000);
    }

    /**
     * Calls before setupRecycler has created the adapter are dropped.
     */
    public void onLayerChanged(Layer selected, EdgeState stage) {
        if (adapter == null) {
            return;
        }
        adapter.updateLayer(selected, stage);
    }


    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a44;
    }
}
