/*
 * Opens TemplateDetailActivity with the ids and title as intent extras, adding a new-task flag for
 * callers that are not activities. It also holds a static appContext that each launch resets.
 */
package app.display.hdr.device.ui.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import valrirel.TemplateDetailActivity;

import app.photo.core.feature.data.remote.model.content.AppContext;

public final class TemplateDetailLauncher {
    public static AppContext appContext;

    /**
     * Only context, templateId and cateId are null-checked, so title may be null and is put into
     * the intent as given.
     */
    public static final void openTemplateDetail(Context context, String templateId, String cateId, String title) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        Intrinsics.checkNotNullParameter(cateId, "cateId");
        // Every launch clears this shared field, so getAppContext returns null afterward unless
        // other code assigns the public field again.
        appContext = null;
        Intent intent = new Intent(context, TemplateDetailActivity.class);
        intent.putExtra("key_routes", true);
        intent.putExtra("key_template", cateId);
        intent.putExtra("key_select_position", templateId);
        intent.putExtra("key_title", title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final AppContext getAppContext() {
        return appContext;
    }
}
