package app.core.studio.feature.cutout.edit;

import app.core.studio.feature.cutout.listener.ListenerDefaults;
import app.core.studio.feature.cutout.listener.MenuClickListener;
import app.ui.lifecycle.PageContract;

/** The tool bar's retry tool: its click opens the tool's page again. */
public class CutoutRetry implements MenuClickListener {
    public final CutoutEditPage page;

    public CutoutRetry(CutoutEditPage page) {
        this.page = page;
    }

    @Override
    public void onClick(PageContract v) {
        AppConfig.bindPage(page, v);
    }

    @Override
    public void close() {
        ListenerDefaults.remove(this);
    }

    @Override
    public void onDestroy() {
        ListenerDefaults.clear(this);
    }
}
