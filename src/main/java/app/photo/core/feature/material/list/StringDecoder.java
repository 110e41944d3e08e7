package app.photo.core.feature.material.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a template of the template list on the template detail page, with the extras that page
 * reads (as app.display.hdr.device.ui.template.TemplateDetailLauncher sends them).
 */
public final class StringDecoder {

    public static final String DETAIL_ACTIVITY = "valrirel.TemplateDetailActivity";

    private StringDecoder() {
    }

    public static void openTemplate(Context context, String title, String templateId, int cateId) {
        Intent intent = new Intent();
        intent.setClassName(context, DETAIL_ACTIVITY);
        intent.putExtra("key_routes", true);
        intent.putExtra("key_template", String.valueOf(cateId));
        intent.putExtra("key_select_position", templateId);
        intent.putExtra("key_title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
