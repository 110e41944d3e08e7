package app.common.DeepLinkRouter.ActionKeys.Res;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;

import app.share.ShareUtils;
import app.share.ui.AppInfo;

/**
 * Hands a text or a picture to a share target's send intent; without a target, or when the
 * target is not installed, the system chooser offers the apps.
 */
public final class ShareSender {
    private ShareSender() {
    }

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        public final Activity activity;
        public AppInfo target;
        public String text;
        public String imagePath;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(AppInfo target) {
            this.target = target;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /** The picture (with the text, if any); nothing is sent without a picture. */
        public boolean sendImage() {
            if (TextUtils.isEmpty(imagePath)) {
                return false;
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(imagePath);
            return ShareUtils.canShare(activity, target, text, null, paths, false);
        }

        public boolean sendText() {
            return ShareUtils.canShare(activity, target, text, null, null, true);
        }
    }
}
