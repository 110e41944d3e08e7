/*
 * Runs an image-adjustment panel made of a horizontal list of adjustment entries and one shared
 * seek bar. The entries are built from the child states of the current page state. Selecting an
 * entry fetches the presenter's ImageAdjustments object, configures the seek bar for that entry's
 * field, and sets the list's progress display from the stored value. Dragging the seek bar writes
 * the value into the field chosen by the config's index and passes the whole object back to the
 * presenter. The adjustments field is shared by selection, refresh and seek handling, and each
 * selection or refresh replaces it.
 */
package app.feature.core.photo.filter.panel.adjust;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import valrirel.HorizontalSeekBar;

import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.ui.common.AppConfig;
import app.ui.page.model.PageState;
import app.feature.core.photo.filter.sticker.StickerView;
import app.ui.contract.EditView;
import app.feature.core.photo.seekbar.SeekBarConfig;
import app.feature.core.photo.recycler.widget.seekbar.LayerAdapter;
import app.editor.adjust.ImageAdjustments;
import app.editor.core.core.core.share.ShareAdapter;
import app.ui.base.DisplayUtils;

/**
 * Page over an EditView that also handles clicks for its close and confirm buttons.
 */
public class Layer extends BasePage<EditView> implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView titleView;
    public View toolbarView;

    public SeekBarController seekBarController;
    public HorizontalSeekBar seekBar;
    public LayerAdapter adapter;
    /**
     * Last seek index and value that passed the repeat check in onSeekChanged; -1 means nothing
     * has passed it yet.
     */
    public int lastIndex = -1;
    public float lastValue = -1f;
    public StickerView stickerView;
    public ImageAdjustments adjustments;

    /**
     * Child states held here as keys are left out of the list when refreshItems rebuilds it.
     */
    public Map<PageState, AppConfig> loadedItems;

    public Layer(StickerView stickerView) {
        this.stickerView = stickerView;
        this.adapter = new LayerAdapter();
        // Each selection fetches the adjustments again before configuring the bar, so later seek
        // writes go into the object the presenter returns at that moment; with no presenter a tap
        // does nothing.
        this.adapter.setOnSelect((item) -> {
                    if (presenter != null) {
                        presenter.showState(item.getState());

                        adjustments = presenter.getEditRendererBean();
                        applyLoader(adjustments, item);
                        syncSeekBar(adjustments, item);
                    }
                });
        loadedItems = new HashMap<>();
    }


    @Override
    public int getLayoutId() {
        return R.layout.zp;
    }

    @Override
    public void onViewInflated() {
        View closeBtn = rootView.findViewById(R.id.jf);
        View confirmBtn = rootView.findViewById(R.id.anq);
        titleView = rootView.findViewById(R.id.b1_);
        toolbarView = rootView.findViewById(R.id.et);

        seekBar = rootView.findViewById(R.id.bv);
        seekBarController = new SeekBarController(seekBar);

        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.ew);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The count check stops a second inflation from adding another decoration and doubling the
        // padding.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Pad the first and last items so they can be scrolled to the center.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // For example, a 1080 px wide screen at density 3 gives 540 - 105 = 435 px on
                    // the first item's left and on the last item's right.
                    int offset = (int) (DisplayUtils.screenWidth(parent.getContext()) / 2f - DisplayUtils.dpToPx(parent.getContext(), 35));
                    if (position == 0) {
                        outRect.left = offset;
                    } else if (parent.getAdapter() != null && position + 1 == parent.getAdapter().getItemCount()) {
                        outRect.right = offset;
                    }
                }

            });
        }

        // Scrolls by the distance from the item's center to the screen center; an item at left 600
        // with width 200 on a 1080 px screen gives 600 + 100 - 540 = 160, a scroll 160 px to the
        // right.
        adapter.setOnItemLaidOut((itemView) -> {
            int offset = (int) (DisplayUtils.screenWidth(itemView.getContext()) / 2f);
            int x = itemView.getLeft() + (itemView.getWidth() / 2) - offset;
            recyclerView.smoothScrollBy(x, 0);
        });

        recyclerView.setAdapter(adapter);
        // The editor is refreshed before the list is rebuilt, so refreshItems reads the
        // adjustments after that refresh.
        if (presenter != null) {
            presenter.refreshEditor();
        }

        refreshItems();

        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
        }

        // Each drag updates the model first and then the list label, with percent rounded to the
        // nearest integer, so 49.6 shows as 50.
        seekBarController.setOnProgressChanged((index, value, percent) -> {
            onSeekChanged(index, value);
            adapter.setProgress((int) (0.5f + percent));
            return null;
        });
    }

    /**
     * Rebuilds the list from pageState.pages, dropping any child for which stickerView returns no
     * loader. Then it configures the bar for whatever the adapter reports as selected. With no
     * page state or no child pages, the list is only cleared.
     */
    public final void refreshItems() {
        adapter.clear();
        if (pageState != null && pageState.pages != null) {
            for (PageState child : pageState.pages) {
                if (loadedItems.containsKey(child)) {
                    continue;
                }
                PageContract pageContract = stickerView.createLoader(child);
                if (pageContract != null) {
                    pageContract.setTitle(stickerView.getStickerTitle(child));
                    pageContract.setState(child);
                    adapter.add(pageContract);
                }
            }

            PageContract selection = adapter.getSelected();
            adapter.notifyDataSetChanged();
            if (presenter != null) {
                adjustments = presenter.getEditRendererBean();
                applyLoader(adjustments, selection);
                // Posted, so the progress label is set on a later main-thread pass after the
                // data-set change has been issued.
                recyclerView.post(() -> {
                    syncSeekBar(adjustments, selection);
                });
            }
        }
    }

    /**
     * A move is dropped if the presenter is missing, or if it has the same index as the last one
     * and differs by less than 0.01. For example, 1.000 followed by 1.005 on index 1 is skipped,
     * while 1.02 is applied.
     */
    public final void onSeekChanged(int index, float progress) {
        if (presenter == null) {
            return;
        }

        if (lastIndex == index && Math.abs(lastValue - progress) < 1 / 100f) {
            return;
        }

        // The move is recorded even when adjustments is null, so repeating that same value later
        // is still skipped.
        lastIndex = index;
        lastValue = progress;

        if (adjustments == null) {
            return;
        }

        // Indexes with no case here change no field but still notify the presenter below.
        switch (index) {
            case 0:
                adjustments.brightness = progress;
                break;
            case 1:
                adjustments.contrast = progress;
                break;
            case 2:
                adjustments.exposure = progress;
                break;
            case 3:
                adjustments.sharpen = progress;
                break;
            case 5:
                adjustments.hue = progress;
                break;
            case 8:
                adjustments.highlights = progress;
                break;
            case 9:
                adjustments.shadows = progress;
                break;
            case 10:
                adjustments.saturation = progress;
                break;
        }

        presenter.onAdjustmentsChanged(adjustments);
    }

    /**
     * Dispatches on the view id, and both buttons act only while a presenter is attached.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.anq) {
            if (presenter != null) {
                presenter.onConfirm();
            }
        } else if (id == R.id.jf) {
            if (presenter != null) {
                presenter.close();
            }
        }
    }

    /**
     * Updates only the stored state and the title. The entry list is rebuilt only by refreshItems.
     */
    @Override
    public void onStateChanged(PageState state) {
        pageState = state;
        if (state != null && titleView != null) {
            titleView.setText(state.title);
        }

    }

    @Override
    public void onPageHidden() {

    }

    /**
     * Integer arithmetic truncates, so a height of 1000 gives 300 and a height of 333 gives 99.
     */
    @Override
    public int getOffsetHeight(View view) {
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void onViewDestroyed() {
        // Swaps in a ShareAdapter so the view no longer holds the LayerAdapter, which the page
        // keeps for the next inflation.
        recyclerView.setAdapter(new ShareAdapter());

        recyclerView = null;
        seekBarController = null;
        adjustments = null;
    }

    /**
     * Every entry uses the range 0 to 2. Alpha is 0 for the saturation and shadows entries and 1
     * for the others. Each index matches a case in onSeekChanged, so seek writes return to the
     * same field that supplied the value. A state id not listed leaves the seek bar's current
     * config in place.
     */
    public final void applyLoader(ImageAdjustments adjustments, PageContract item) {
        if (item == null) {
            return;
        }

        PageState state = item.getState();
        SeekBarConfig config = new SeekBarConfig();
        config.setMin(0f);
        config.setMax(2f);

        switch (state.id) {
            case 12036:
                config.setAlpha(0);
                config.setValue(adjustments.saturation);
                config.setIndex(10);
                seekBarController.setConfig(config);
                break;

            case 12035:
                config.setAlpha(0);
                config.setValue(adjustments.shadows);
                config.setIndex(9);
                seekBarController.setConfig(config);
                break;

            case 12034:
                config.setAlpha(1);
                config.setValue(adjustments.highlights);
                config.setIndex(8);
                seekBarController.setConfig(config);
                break;

            case 12033:
                config.setAlpha(1);
                config.setValue(adjustments.hue);
                config.setIndex(5);
                seekBarController.setConfig(config);
                break;

            case 12032:
                config.setAlpha(1);
                config.setValue(adjustments.exposure);
                config.setIndex(2);
                seekBarController.setConfig(config);
                break;

            case 22003:
                config.setAlpha(1);
                config.setValue(adjustments.sharpen);
                config.setIndex(3);
                seekBarController.setConfig(config);
                break;

            case 22002:
                config.setAlpha(1);
                config.setValue(adjustments.contrast);
                config.setIndex(1);
                seekBarController.setConfig(config);
                break;

            case 22001:
                config.setAlpha(1);
                config.setValue(adjustments.brightness);
                config.setIndex(0);
                seekBarController.setConfig(config);
                break;
        }
    }

    /**
     * Converts the stored value from the 0–2 range to a rounded 0–100 progress. For example, 1.0
     * gives 0.5 + 50 = 50 and 0.37 gives 0.5 + 18.5, which truncates to 19. An unlisted state id
     * returns without touching the adapter.
     */
    public final void syncSeekBar(ImageAdjustments adjustments, PageContract item) {
        if (item == null || adjustments == null) {
            return;
        }

        PageState state = item.getState();
        float progress;
        switch (state.id) {
            case 22001:
                progress = adjustments.brightness;
                break;
            case 22002:
                progress = adjustments.contrast;
                break;
            case 22003:
                progress = adjustments.sharpen;
                break;
            case 12032:
                progress = adjustments.exposure;
                break;
            case 12033:
                progress = adjustments.hue;
                break;
            case 12034:
                progress = adjustments.highlights;
                break;
            case 12035:
                progress = adjustments.shadows;
                break;
            case 12036:
                progress = adjustments.saturation;
                break;
            default:
                return;
        }

        int p = (int) (0.5f + progress / 2f * 100);
        adapter.setProgress(p);
    }
}
