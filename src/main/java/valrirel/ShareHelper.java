package valrirel;

import android.app.Activity;
import android.content.Context;

import app.common.DeepLinkRouter.ActionKeys.Res.ShareSender;
import com.bramerel.edit.free.share.AdConfig;
import com.common.core.lib.storage.db.template.entity.TemplateDetail;

/** Shares a used template's picture (the file at the detail's path) through the system share sheet. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static boolean shareBitmap(Context context, AdConfig config, TemplateDetail detail) {
        if (!(context instanceof Activity) || detail == null) {
            return false;
        }
        return ShareSender.create((Activity) context).setText(detail.getTitle()).setImagePath(detail.getPath()).sendImage();
    }
}
