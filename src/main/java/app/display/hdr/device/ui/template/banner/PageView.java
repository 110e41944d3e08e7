/*
 * Paging contract for a list view: it reports whether more pages exist and receives the outcome of
 * refresh and load-more calls. DefaultImpls turns a bit mask into null arguments for callers that
 * omit them.
 */
package app.display.hdr.device.ui.template.banner;

import app.ui.loading.ViewHost;

public interface PageView extends ViewHost {
    boolean hasMore();

    void onLoadMoreComplete(Boolean result, String message);

    void onRefreshComplete(Boolean result, String message);

    final class DefaultImpls {
        // Passes null for every argument whose bit is set in the mask
        public static void onRefreshComplete$default(PageView pageView, Boolean result, String message, int mask, Object superCall) {
            // A non-null superCall cannot be handled in this form, so the call fails instead of
            // forwarding.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRefreshComplete");
            }
            // Bit 1 nulls result and bit 2 nulls message: mask 1 keeps only message, and mask 3
            // passes null for both.
            pageView.onRefreshComplete((mask & 1) != 0 ? null : result, (mask & 2) != 0 ? null : message);
        }

        public static void onLoadMoreComplete$default(PageView pageView, Boolean result, String message, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoadMoreComplete");
            }
            pageView.onLoadMoreComplete((mask & 1) != 0 ? null : result, (mask & 2) != 0 ? null : message);
        }
    }
}
