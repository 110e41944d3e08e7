/*
 * Links a HorizontalSeekBar to one AdjustFilter. The bar runs from minValue to maxValue (0 to
 * 100), while each filter has its own min and max. apply maps a filter value onto the bar and
 * remembers the filter. Each progress change is mapped back into the filter's range and passed to
 * onChange with the filter id, the mapped value and the raw progress. Nothing is reported until
 * apply or addSlider has set a current filter.
 */
package app.filter.panel;

import valrirel.HorizontalSeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.camera.core.module.adjust.AdjustFilter;
import app.editor.core.feature.slider.SliderConfig;

/**
 * Controller for the seek bar
 */
public final class SeekBarController {
    /**
     * Never assigned, so it stays 0 and the bar starts at 0.
     */
    public float minValue;
    public final float maxValue;
    public HorizontalSeekBar seekBar;
    public Function3<? super Integer, ? super Float, ? super Float, Unit> onChange;
    public AdjustFilter current;

    public SeekBarController(HorizontalSeekBar seekBar) {
        maxValue = 100f;
        this.seekBar = seekBar;
        seekBar.setMaxProgress(100f);
        seekBar.setMinProgress(minValue);
        // Starts the bar at the midpoint, which is 50.
        seekBar.setProgress((maxValue + minValue) / 2);
        seekBar.setOnSeekBarListener(new HorizontalSeekBar.AppConfig() {
            @Override
            public void onStopTrackingTouch() {
            }
            @Override
            public void onProgressChanged(float progress) {
                // Progress changes are ignored until a filter has been applied.
                final AdjustFilter adjustFilter = current;
                if (adjustFilter != null) {
                    float max = adjustFilter.getMax();
                    float min = adjustFilter.getMin();
                    // maps the seek bar position onto the filter's own range
                    final float value = min + (max - min) / (maxValue - minValue) * (progress - minValue);
                    Function3<Integer, Float, Float, Unit> onChange = SeekBarController.this.getOnChange();
                    if (onChange != null) {
                        onChange.invoke(adjustFilter.getId(), value, progress);
                    }
                }
            }
        });
    }

    public final void apply(AdjustFilter adjust) {
        this.current = adjust;
        float value = adjust.getValue();
        float max = adjust.getMax();
        float min = adjust.getMin();
        // Holds the bar's span, not a progress value.
        float progress = maxValue - minValue;
        // Inverse of the listener mapping: with value 50, min -100 and max 100, the result is (150
        // * 100 / 200) + 0 = 75.
        float newProgress = ((value - min) * progress / (max - min)) + minValue;
        // Moving the bar may fire onProgressChanged, which then reports the filter's current value
        // through onChange.
        seekBar.setProgress(newProgress);
    }

    /** Puts the slider on the bar: its index, range and value, as an adjust filter. */
    public final void addSlider(SliderConfig slider) {
        apply(new AdjustFilter(slider.getIndex(), slider.getValue(), slider.getMin(), slider.getMax()));
    }

    public final void setOnChange(Function3<? super Integer, ? super Float, ? super Float, Unit> onChange) {
        this.onChange = onChange;
    }

    /**
     * The cast is unchecked but holds in practice, since invoke only ever passes an Integer and
     * two Floats.
     */
    @SuppressWarnings("unchecked")
    public final Function3<Integer, Float, Float, Unit> getOnChange() {
        return (Function3<Integer, Float, Float, Unit>) this.onChange;
    }

}
