/*
 * Callback interface that receives the AppContext item a user selected.
 */
package app.display.hdr.device.edit.template.list.operation;

import app.display.hdr.device.data.model.EventTracker.AppContext.AppContext;

public interface StringUtils {
    void onItemSelected(AppContext appContext);
}
