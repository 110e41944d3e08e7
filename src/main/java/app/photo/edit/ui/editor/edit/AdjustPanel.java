/*
 * Each panel serves one tool, chosen by type. The slider's progress of 0 to 200 maps to a value of
 * -100 to 100. A drag starts from the values the picture shows, changes this tool's field through
 * apply and sends the result to operation.onBean for a preview; letting go calls
 * operation.onBean() to commit it. onBean(ImageAdjustments) runs the same mapping backwards to
 * place the slider.
 */
package app.photo.edit.ui.editor.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.editor.adjust.ImageAdjustments;
import app.photo.edit.ui.history.panel.EditPage;

/**
 * The slider of one adjustment tool. Moving it shows the picture with the new value; letting it go
 * makes the value an edit step. The slider runs from -100 to 100 around the unchanged picture.
 */
public class AdjustPanel extends EditPage {
    /**
     * Tool ids for type. With any other type, apply changes nothing and onBean leaves the slider
     * where it is.
     */
    public static final int BRIGHTNESS = 41001;
    public static final int CONTRAST = 41002;
    public static final int SATURATION = 41003;
    public static final int SHARPEN = 41004;
    public static final int TEMPERATURE = 41005;
    public static final int HUE = 41006;
    public static final int HIGHLIGHTS = 41007;
    public static final int SHADOWS = 41008;

    public SeekBar seekBar;
    public TextView valueView;
    public final int type;

    public AdjustPanel(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_adjust_page;
    }

    @Override
    public void onViewInflated() {
        seekBar = contentView.findViewById(R.id.edit_adjust_seek);
        valueView = contentView.findViewById(R.id.edit_adjust_value);
        // Progress 100 is value 0, the unchanged picture.
        seekBar.setMax(200);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The label follows every change, including those that onBean sets.
                valueView.setText(String.valueOf(progress - 100));
                // Changes made in code, such as onBean's, are not sent back to the editor, so
                // placing the slider never starts a preview.
                if (!fromUser || operation == null) {
                    return;
                }
                // Starts from the values shown now, so the settings of other tools stay in the
                // preview.
                ImageAdjustments adjustments = operation.getEditRendererBean().copy();
                apply(adjustments, progress - 100);
                operation.onBean(adjustments);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (operation != null) {
                    operation.onBean();
                }
            }
        });
        // Puts the slider at the tool's current value as soon as the view exists.
        if (operation != null) {
            onBean(operation.getEditRendererBean());
        }
    }

    /**
     * Writes the slider value into the adjustment this tool changes. Temperature is kept in the
     * saturation value, as the saved adjustments read it.
     */
    public final void apply(ImageAdjustments adjustments, int value) {
        // A value of -100 gives 0, 0 gives 1 and 100 gives 2; a value of 40 gives 1.4.
        float factor = value / 100f + 1;
        switch (type) {
            case BRIGHTNESS:
                adjustments.brightness = factor;
                break;
            case CONTRAST:
                adjustments.contrast = factor;
                break;
            case SATURATION:
            case TEMPERATURE:
                adjustments.saturation = factor;
                break;
            case SHARPEN:
                adjustments.sharpen = factor;
                break;
            case HUE:
                adjustments.hue = factor;
                break;
            case HIGHLIGHTS:
                // Highlights and shadows run from -2 to 2 instead, with 0 unchanged: a value of 50
                // gives 1.
                adjustments.highlights = value / 50f;
                break;
            case SHADOWS:
                adjustments.shadows = value / 50f;
                break;
        }
    }

    /**
     * Puts the slider where the given values have it, without making an edit step.
     */
    public void onBean(ImageAdjustments adjustments) {
        // Before the view is inflated there is no slider; onViewInflated places it later.
        if (seekBar == null || adjustments == null) {
            return;
        }
        float value;
        switch (type) {
            case BRIGHTNESS:
                // The inverse of apply: a brightness of 1.25 gives 25, which is progress 125.
                value = (adjustments.brightness - 1) * 100;
                break;
            case CONTRAST:
                value = (adjustments.contrast - 1) * 100;
                break;
            case SATURATION:
            case TEMPERATURE:
                value = (adjustments.saturation - 1) * 100;
                break;
            case SHARPEN:
                value = (adjustments.sharpen - 1) * 100;
                break;
            case HUE:
                value = (adjustments.hue - 1) * 100;
                break;
            case HIGHLIGHTS:
                value = adjustments.highlights * 50;
                break;
            case SHADOWS:
                value = adjustments.shadows * 50;
                break;
            default:
                return;
        }
        // Rounding absorbs float error, such as 10.0000024 for a factor of 1.1. A value beyond
        // ±100 is held at the slider's ends by setProgress.
        seekBar.setProgress(Math.round(value) + 100);
    }
}
