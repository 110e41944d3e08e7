package app.studio.core.panel.edit.callback;

import app.blend.modes.BlendModeSettings;
import app.filter.base.GlFilter;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;

/** What the spiral effect panel tells its editor: spiral and blend choices, confirm and close. */
public interface EffectPanelCallback {
    void close();

    void onConfirm();

    void onShow();

    void onItemClick(String path, GlFilter panel);

    void onOriginalSelected();

    void onSpiralSelected(IllegalStateFailure item);

    void onBlendChanged(BlendModeSettings settings);

    BlendModeSettings getBlendSettings();

    String getSpiralId();
}
