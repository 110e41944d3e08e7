/*
 * Shows a horizontal list built from operation's state and routes each tap to an operation method.
 * updateList rebuilds the whole list each time it runs. The list holds a first item with the
 * current selection, one item per layer with the newest layer first, and an add item when there
 * are fewer than ten layers. The button with id apj calls onRetry. The button with id anq shows a
 * tip for three seconds and submits.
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
import app.cutout.edit.cutout.render.model.Layer;
import app.cutout.edit.cutout.makehead.feed.operation.adapter.EventTracker;
import app.cutout.edit.cutout.makehead.feed.operation.bean.AppConfig;
import app.cutout.menu.StickerLayerController;
import app.ui.contract.PageHost;
import camera.focus.EdgeState;

public class MakeheadListFragment extends BasePage<PageHost> implements View.OnClickListener {
    public View closeButton;
    public View confirmButton;
    /**
     * Created in setupRecycler and null until the view is inflated, which is why onLayerChanged
     * checks it.
     */
    public EventTracker adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public View tipView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apj: {
                if (operation != null) {
                    operation.onRetry();
                }
                break;
            }
            case R.id.anq: {
                showTip();
                if (operation != null) {
                    operation.onSubmit();
                }
                break;
            }
        }
    }

    @Override
    public void onViewInflated() {
        closeButton = contentView.findViewById(R.id.apj);
        confirmButton = contentView.findViewById(R.id.anq);
        tipView = contentView.findViewById(R.id.a8i);
        emptyView = contentView.findViewById(R.id.et);
        recyclerView = contentView.findViewById(R.id.ana);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Must come after recyclerView is found, and updateList also reads contentView for the
        // title text.
        setupRecycler();
        if (operation != null) {
            operation.onShow();
        }
    }

    public final void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EventTracker();
        // Picks the operation call by primaryId first and then by item type. Any pair not listed
        // here, such as primaryId 1 with type 3, is ignored.
        adapter.setListener(((primaryId, item) -> {
            if (operation == null) {
                return;
            }
            switch (primaryId) {
                case 0: {
                    switch (item.getType()) {
                        case 1: {
                            operation.onPrimaryAction();
                            break;
                        }
                        case 3: {
                            operation.onOpenSettings();
                            break;
                        }
                        case 2: {
                            operation.onOpenItem(item.getPreview());
                            break;
                        }
                    }
                    break;
                }
                case 1: {
                    switch (item.getType()) {
                        case 1: {
                            operation.onSecondaryAction();
                            break;
                        }
                        case 2: {
                            operation.onRemoveItem(item.getPreview());
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    if (item.getType() == 1) {
                        operation.onTertiaryAction();
                    } else if (item.getType() == 2) {
                        operation.onSelectItem(item.getPreview());
                        // Rebuilt after selecting, so the first item picks up the new
                        // operation.getSelected.
                        updateList(adapter);
                    }
                    break;
                }
            }
        }));

        recyclerView.setAdapter(adapter);
        updateList(adapter);
    }

    public final void updateList(EventTracker adapter) {
        if (operation == null) return;
        // Example: 3 layers give 5 items, the selection item plus 3 layer items plus the add item.
        // 10 layers give 11 items and no add item.
        List<AppConfig> items = new ArrayList<>();
        AppConfig addItem = new AppConfig();
        addItem.setEdgeState(operation.getSelected());
        items.add(addItem);
        List<Layer> consumeLayers = operation.getLayers();
        StickerLayerController appRun = operation.getThrottle();
        // Walks backwards, so the last layer in operation's list appears first, right after the
        // selection item.
        for (int i = consumeLayers.size() - 1; i >= 0; i--) {
            Layer layer = consumeLayers.get(i);
            AppConfig imageItem = new AppConfig();
            imageItem.setPreview(layer);
            BasePage executor = appRun.findPage(layer);
            // only the part above the base value 21150 is shown
            int consumeCost = (executor != null ? executor.getState().id : 21150) - 21150;
            String consumeContent = contentView.getContext().getResources().getString(R.string.ab6);
            if (consumeCost > 0) {
                consumeContent += " " + consumeCost;
            }
            imageItem.setTitle(consumeContent);
            items.add(imageItem);
        }
        // Needs both at least one layer and a selection for state 0. Otherwise state 1 is used.
        if (consumeLayers.size() > 0 && operation.getSelected() != null) {
            setEmptyState(0);
        } else {
            setEmptyState(1);
        }
        // At 10 or more layers the trailing item typed 3 is left out, so no type 3 tap can reach
        // the listener.
        if (consumeLayers.size() < 10) {
            AppConfig addItem2 = new AppConfig();
            addItem2.setType(3);
            items.add(addItem2);
        }
        adapter.setItems(items);
    }

    @Override
    public void setState(PageState state) {
        pageState = state;
    }

    /**
     * States 0 and 1 both set the view to VISIBLE. State 2 hides it while keeping its space. Other
     * values change nothing.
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
    public void onDetach() {
        // contentView is null after this, while updateList reads it for the title string, so list
        // rebuilds need to happen before detach.
        contentView = null;
    }

    public void showTip() {
        if (tipView == null) {
            return;
        }
        tipView.setVisibility(View.VISIBLE);
        // Hides the tip after 3000 ms. The field is checked again inside the delayed task because
        // it may change before the delay ends.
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
     * Ignored before inflation, because the adapter does not exist until setupRecycler runs.
     */
    public void onLayerChanged(Layer selected, EdgeState stage) {
        if (adapter == null) {
            return;
        }
        adapter.applySelection(selected, stage);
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
