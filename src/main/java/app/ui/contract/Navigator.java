package app.ui.contract;

import app.base.editor.widget.model.type.CropType;
import app.ui.config.AppConfig;

/**
 * The crop tool's host: the crop menu page tells it the chosen ratio, and to apply or drop the crop.
 */
public interface Navigator extends AppConfig {

    void close();

    void apply();

    void setCropType(CropType cropType);
}
