/*
 * Page contract holding BlendModeSettings through a setter and getter, with refresh and reset.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.blend.modes.BlendModeSettings;

public interface BaseAdapter extends Page {
    void setSettings(BlendModeSettings settings);

    BlendModeSettings getSettings();

    void refresh();

    void reset();
}
