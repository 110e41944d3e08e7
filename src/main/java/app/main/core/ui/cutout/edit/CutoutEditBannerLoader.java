/*
 * Reports the outcome of a banner load to the user as a toast, taking the context from a view of
 * the held edit page.
 */
package app.main.core.ui.cutout.edit;

import app.studio.core.feature.cutout.edit.CutoutEditPage;

import com.lanlevel.cameraaccts.R;

import app.main.core.ui.cutout.menu.AdEventListener;
import app.ui.util.ToastUtils;

public class CutoutEditBannerLoader implements AdEventListener.BannerLoader {

    public final CutoutEditPage page;

    public CutoutEditBannerLoader(CutoutEditPage page) {
        this.page = page;
    }

    @Override
    public void onLoadFailed() {
        // Failure takes its context from the page's content view, while success uses the root
        // view.
        ToastUtils.show(CutoutEditPage.getContentView(page).getContext(),
                R.string.aij);
    }

    @Override
    public void onLoadSuccess() {
        ToastUtils.show(CutoutEditPage.getRootView(page)
                .getContext(), R.string.ais);
    }
}
