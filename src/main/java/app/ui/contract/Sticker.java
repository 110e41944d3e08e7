/*
 * Page contract whose only added operation accepts an AppConfig.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.core.editor.config.display.AppConfig;

public interface Sticker extends Page {

    void setConfig(AppConfig appConfig);

}
