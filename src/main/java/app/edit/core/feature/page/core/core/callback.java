/*
 * View host callback that receives the list of AdConfig2 items once loaded.
 */
package app.edit.core.feature.page.core.core;

import java.util.List;

import app.ui.loading.ViewHost;
import app.common.core.core.core.model.AdConfig2;

public interface callback extends ViewHost {
   void onLoaded(List<AdConfig2> data);
}
