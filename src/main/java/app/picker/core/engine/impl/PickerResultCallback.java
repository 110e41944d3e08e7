package app.picker.core.engine.impl;

import app.ui.core.lib.ui.CutoutAction;

/**
 * The result callback the home screen's cutout pickers (LauncherActivity.startCutoutPicker,
 * MainFragment.toCutout) hand the picture picker: as for the settings page's cutout entry, the
 * picked picture opens in the cutout page.
 */
public final class PickerResultCallback extends CutoutAction {
    public PickerResultCallback() {
        super("cutout", false);
    }
}
