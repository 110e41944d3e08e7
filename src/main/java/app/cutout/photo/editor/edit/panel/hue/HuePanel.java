package app.cutout.photo.editor.edit.panel.hue;

import com.lanlevel.cameraaccts.R;

import java.util.Collections;
import java.util.List;

import app.cutout.photo.editor.edit.panel.adjust.AdjustPanel;
import app.ui.page.model.PageState;

/**
 * The cutout menu's hue page: the adjust panel with the hue slider alone, turning the hue of what
 * the canvas handles (drawn through the layers' colour filter, ColorFilterUtils.hueMatrix).
 */
public class HuePanel extends AdjustPanel {

    @Override
    public List<PageState> entries() {
        return Collections.singletonList(entry(72006, R.string.zt));
    }
}
