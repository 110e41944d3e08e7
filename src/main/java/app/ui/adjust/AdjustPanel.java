/*
 * Runs the image adjustment strip: a horizontal list of adjustment items, a slider and a panel
 * with two buttons, and reports to the page's tracker. Picking an item stores its PageState and
 * calls updateValue, which reads the matching field of imageAdjustments, hands a SliderConfig to
 * seekBarController and sets the adapter's value. Moving the slider maps progress 0–100 back to a
 * value 0–2, writes it into that same ImageAdjustments object and passes the object to
 * tracker.onAdjustChanged. onViewInflated must run before the slider or list is used, because it
 * creates seekBarController and finds the views the other methods rely on.
 */
package app.ui.adjust;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.editor.core.feature.control.shared.ItemListener;
import app.editor.adjust.ImageAdjustments;
import app.filter.panel.SeekBarController;
import app.editor.core.feature.slider.SliderConfig;
import app.editor.core.feature.widget.util.slider.AdjustAdapter;
import app.editor.core.feature.adjust.base.EventTracker;
import app.editor.core.feature.adjust.common.AppConfig;
import app.ui.base.DisplayUtils;

public class AdjustPanel extends BasePage<EventTracker> implements View.OnClickListener {

    /**
     * Hidden at inflation, shown by the first slider move, and hidden again by either button.
     */
    public View panel;
    public View confirmButton, sliderView;
    public TextView valueText;

    public RecyclerView recyclerView;
    public AdjustAdapter adapter;

    public AppConfig config;

    public PageState selectedItem;

    public ImageAdjustments imageAdjustments;

    public SeekBarController seekBarController;

    /**
     * Makes tracker.onSliderStart fire only on the first slider move after the panel was last
     * closed; both button cases reset it.
     */
    public boolean sliderStarted = false;

    /**
     * itemListener is a field initializer, so it is already set when this body runs and the
     * adapter never receives null here.
     */
    public AdjustPanel(AppConfig config) {
        this.config = config;
        adapter = new AdjustAdapter();
        adapter.setItemListener(itemListener);
    }


    /**
     * Does nothing while no tracker is attached. updateValue may replace selectedItem with the
     * adapter's selected holder before the tracker is told.
     */
    public ItemListener itemListener = page -> {
        if (tracker != null) {
            selectedItem = page.getPageState();
            updateValue();
            tracker.onItemSelected(selectedItem);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.d2;
    }

    @Override
    public void onClick(View v) {
        // Both cases hide the panel and reset sliderStarted. They differ only in which tracker
        // call they make and in whether the values are reloaded.
        switch (v.getId()) {
            case R.id.jf:
                if (tracker != null) {
                    tracker.close();
                    // Reloads the values from the tracker after closing, so the slider shows what
                    // the tracker now holds.
                    imageAdjustments = tracker.getEditRendererBean();
                    updateValue();
                }
                panel.setVisibility(View.GONE);
                sliderStarted = false;

                break;
            case R.id.anq:
                if (tracker != null) {
                    // imageAdjustments is not reloaded here, so it keeps any values the slider
                    // wrote into it.
                    tracker.onCancel();
                }
                panel.setVisibility(View.GONE);
                sliderStarted = false;
                break;
        }
    }

    @Override
    public void onViewInflated() {
        confirmButton = rootView.findViewById(R.id.jf);
        sliderView = rootView.findViewById(R.id.anq);
        valueText = rootView.findViewById(R.id.b1_);
        valueText.setText(R.string.an);
        sliderView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // This must exist before refreshItems at the end of this method, because refreshItems
        // reaches buildValue, which calls addSlider on it.
        seekBarController = new SeekBarController(rootView.findViewById(R.id.bv));
        seekBarController.setOnChange((index, min, progress) -> {
            // Adding 0.5 before the int cast rounds a non-negative progress to the nearest step:
            // 49.6 becomes 50 and 49.4 becomes 49.
            adapter.setValue((int) (progress + 0.5f));
            onSeekChanged((int) (progress + 0.5f));

            // The panel becomes visible on every move, but the tracker hears about the start only
            // once per session.
            if (tracker != null && !sliderStarted) {
                tracker.onSliderStart();
                sliderStarted = true;
            }
            panel.setVisibility(View.VISIBLE);
            return null;
        });

        recyclerView = rootView.findViewById(R.id.ew);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        panel = rootView.findViewById(R.id.et);
        panel.setVisibility(View.GONE);
        if (tracker != null) {
            tracker.refresh();
        }
        // Scroll the chosen item to the horizontal centre of the screen
        adapter.setOnItemCentered(view -> {
            int measuredWidth = view.getWidth();
            // Half the screen width is the centre line. On a 1080px screen with an item at left
            // 600 and width 100, the scroll is 600 + 50 − 540 = 110px to the right.
            int parentWidth = (int) (DisplayUtils.screenWidth(view.getContext()) / 2f);
            int left = view.getLeft() + measuredWidth / 2 - parentWidth;
            recyclerView.smoothScrollBy(left, 0);
        });
        // Checks the count first so that another pass through this method does not stack a second
        // set of end padding.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Pad the first and last items so they can also reach the centre
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // Half the screen less 35dp. On a 1080px screen where 35dp is 105px, this is
                    // 435px before the first item and after the last.
                    int width = (int) ((DisplayUtils.screenWidth(parent.getContext()) / 2f) - DisplayUtils.dpToPx(parent.getContext(), 35f));
                    if (position == 0) {
                        outRect.left = width;
                    } else {
                        if (parent.getAdapter() != null) {
                            if (position + 1 == parent.getAdapter().getItemCount()) {
                                outRect.right = width;
                            }
                        }
                    }
                }
            });
        }
        refreshItems();
    }

    // Values range from 0 to 2, progress from 0 to 100
    public final int toProgress(float value) {
        // This is the inverse of the mapping in onSeekChanged. For example, 1.0 gives 50 and 2.0
        // gives 100. Rounded to the nearest step, so 0.999 gives 50.
        return Math.round(value * 100f / 2f);
    }

    /**
     * With null adjustments it reads the defaults of a new ImageAdjustments. For a known type it
     * registers a 0–2 SliderConfig with the controller and returns that value as progress 0–100.
     * An unknown type returns 0 and registers nothing.
     */
    public int buildValue(ImageAdjustments adjustments, int type) {

        if (adjustments == null) {
            adjustments = new ImageAdjustments();
        }
        int progress = 0;

        SliderConfig sliderConfig = new SliderConfig();
        sliderConfig.setMin(0.0f);
        sliderConfig.setMax(2.0f);

        int index = 0;

        // Each id maps to one field and a fixed slider index. Highlights and shadows use step 0,
        // the others step 1.
        switch (type) {
            case 72001:
                progress = toProgress(adjustments.brightness);
                sliderConfig.setStep(1.0f);
                sliderConfig.setValue(adjustments.brightness);
                index = 0;
                break;
            case 72002:
                progress = toProgress(adjustments.contrast);
                sliderConfig.setStep(1.0f);
                sliderConfig.setValue(adjustments.contrast);
                index = 1;
                break;
            case 72003:
                progress = toProgress(adjustments.saturation);
                sliderConfig.setStep(1.0f);
                sliderConfig.setValue(adjustments.saturation);
                index = 3;
                break;
            case 72004:
                progress = toProgress(adjustments.sharpen);
                sliderConfig.setStep(1.0f);
                sliderConfig.setValue(adjustments.sharpen);
                index = 2;

                break;
            case 72005:
                progress = toProgress(adjustments.exposure);
                sliderConfig.setStep(1.0f);
                sliderConfig.setValue(adjustments.exposure);

                index = 5;

                break;
            case 72006:
                progress = toProgress(adjustments.hue);
                sliderConfig.setStep(1.0f);
                sliderConfig.setValue(adjustments.hue);
                index = 8;
                break;

            case 72007:
                progress = toProgress(adjustments.highlights);
                sliderConfig.setStep(0.0f);
                sliderConfig.setValue(adjustments.highlights);

                index = 9;

                break;

            case 72008:
                progress = toProgress(adjustments.shadows);
                sliderConfig.setStep(0.0f);
                sliderConfig.setValue(adjustments.shadows);
                index = 10;
                break;
            default:
                return 0;
        }
        sliderConfig.setIndex(index);
        seekBarController.addSlider(sliderConfig);
        return progress;
    }

    public final void refreshItems() {
        // If page or its list is null, the adapter is left empty and no change notification is
        // sent.
        adapter.clear();
        if (page != null && page.pages != null) {
            for (PageState pageState : page.pages) {
                PageContract pageContract = config.pageFor(pageState);
                // States that config cannot map to a PageContract are skipped and do not appear in
                // the list.
                if (pageContract != null) {
                    pageContract.setAdjustments(config.getAdjustments(pageState));
                    pageContract.setItem(pageState);
                    adapter.add(pageContract);
                }
            }
            adapter.notifyDataSetChanged();
            if (tracker != null) {
                tracker.refresh();
                // Pulls the tracker's current values after the rebuild so the slider matches the
                // newly built list.
                imageAdjustments = tracker.getEditRendererBean();
                updateValue();
            }
        }
    }

    public void onShow() {

    }

    /**
     * Does nothing until a tracker, the values and a selected item are all present. An id outside
     * 72001–72008 returns before the tracker is notified.
     */
    public final void onSeekChanged(int progress) {
        if (tracker == null) {
            return;
        }
        if (imageAdjustments == null) {
            return;
        }
        if (selectedItem == null) {
            return;
        }
        switch (selectedItem.id) {
            case 72001:
                // Progress 75 gives 2.0 × 0.75 = 1.5, the inverse of toProgress.
                imageAdjustments.brightness = 2.0f * (progress / 100f);
                break;
            case 72002:
                imageAdjustments.contrast = 2.0f * (progress / 100f);
                break;
            case 72003:
                imageAdjustments.saturation = 2.0f * (progress / 100f);
                break;
            case 72004:
                imageAdjustments.sharpen = 2.0f * (progress / 100f);
                break;
            case 72005:
                imageAdjustments.exposure = 2.0f * (progress / 100f);
                break;
            case 72006:
                imageAdjustments.hue = 2.0f * (progress / 100f);
                break;
            case 72007:
                imageAdjustments.highlights = 2.0f * (progress / 100f);
                break;
            case 72008:
                imageAdjustments.shadows = 2.0f * (progress / 100f);
                break;
            default:
                return;
        }
        // The same mutable object is passed on each time, not a copy made here.
        tracker.onAdjustChanged(imageAdjustments);
    }

    @Override
    public void setPage(PageState page) {
        this.page = page;
    }

    public void clear() {

    }

    @Override
    public void release() {

    }

    /**
     * Keeps the given reference, so later slider moves write into the caller's object.
     */
    public void setAdjustments(ImageAdjustments adjustments) {
        imageAdjustments = adjustments;
        updateValue();
    }

    /**
     * Also resets selectedItem from the adapter's selected holder. With no holder, progress stays
     * 0.
     */
    public final void updateValue() {
        int progress = 0;
        PageContract pageContract = adapter.selectedHolder();
        if (pageContract != null) {
            selectedItem = pageContract.getPageState();
            progress = buildValue(imageAdjustments, pageContract.getPageState().id);
        } else {
            // Id 0 falls to buildValue's default, so this registers no slider and its result is
            // not needed.
            buildValue(imageAdjustments, 0);
        }
        adapter.setValue(progress);
    }
}
