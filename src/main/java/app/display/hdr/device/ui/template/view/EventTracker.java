/*
 * Base-view contract for reporting a UseRecord, either alone or with an extra boolean flag.
 * DefaultImpls gives trackUse a body that ignores the record once its arguments pass the null
 * checks.
 */
package app.display.hdr.device.ui.template.view;

import kotlin.jvm.internal.Intrinsics;

import app.data.local.db.entity.UseRecord;
import app.display.hdr.base.view.BaseView;

public interface EventTracker extends BaseView {
    void trackUse(UseRecord record);

    void trackUseWith(UseRecord record, boolean flag);

    final class DefaultImpls {
        // Default body of trackUse: only the argument checks
        public static void trackUse(EventTracker eventTracker, UseRecord record) {
            Intrinsics.checkNotNullParameter(eventTracker, "this");
            Intrinsics.checkNotNullParameter(record, "record");
        }
    }
}
