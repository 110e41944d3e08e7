/*
 * Paged banner view that also exposes its RecyclerView and takes lists of ads. DefaultImpls gives
 * setPromotions a body that ignores the list once its arguments pass the null checks.
 */
package app.display.hdr.device.ui.template.banner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.promotion.model2.AdData;

public interface BannerPageView extends PageView {
    RecyclerView getRecyclerView();

    void setPromotions(List<AdData> list);

    void updateDirtyItems(List<AdData> list, boolean flag);

    final class DefaultImpls {
        // Default body of setPromotions: only the argument checks
        public static void setPromotions(BannerPageView bannerPageView, List<AdData> list) {
            Intrinsics.checkNotNullParameter(bannerPageView, "this");
            Intrinsics.checkNotNullParameter(list, "list");
        }
    }
}
