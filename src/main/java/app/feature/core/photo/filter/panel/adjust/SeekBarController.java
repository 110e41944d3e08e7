package app.feature.core.photo.filter.panel.adjust;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import valrirel.HorizontalSeekBar;

import app.feature.core.photo.seekbar.SeekBarConfig;

/**
 * Drives the adjust page's seek bar from a SeekBarConfig and reports each move as (adjustment
 * index, value, percent of the range). The bar keeps its 0..100 (its step is set when it is
 * measured); its ends map onto the config's min and max.
 */
public class SeekBarController implements HorizontalSeekBar.AppConfig {
    public final HorizontalSeekBar seekBar;
    public SeekBarConfig config;
    public Function3<Integer, Float, Float, Unit> onProgressChanged;

    public SeekBarController(HorizontalSeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarListener(this);
    }

    public void setOnProgressChanged(Function3<Integer, Float, Float, Unit> listener) {
        onProgressChanged = listener;
    }

    public void setConfig(SeekBarConfig config) {
        this.config = config;
        seekBar.setProgress((config.value - config.min) * 100f / (config.max - config.min));
    }

    @Override
    public void onProgressChanged(float progress) {
        if (config == null || onProgressChanged == null) {
            return;
        }
        float value = config.min + (config.max - config.min) * progress / 100f;
        onProgressChanged.invoke(config.index, value, progress);
    }

    @Override
    public void onStopTrackingTouch() {
    }
}
