/*
 * Handles choices from a share target list. It fills the view with image, multi or text targets
 * depending on the entry point. On each share or finish callback it asks ShareUtils whether
 * sharing may go ahead, may record a tracking event, and may return a result to the host activity.
 * The fromPicker and fromMomentDetail flags, set beforehand, decide which branches run.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.bridge.EventTracker;
import app.camera.order.ShareTargetHelper;
import app.share.ui.AppInfo;

public class ShareHandler implements ShareListener {
    public ItemListView itemListView;

    public boolean fromPicker = false;
    public Uri imageUri;

    public ArrayList<String> selectedTargets;

    public boolean fromMomentDetail = false;

    public ShareHandler(ItemListView itemListener) {
        this.itemListView = itemListener;
        this.itemListView.onResult(this);
    }

    /**
     * Returns the view itself when it is an activity, or the host when it is a fragment (null if
     * the fragment is detached), and null otherwise.
     */
    private Activity getActivity() {
        if (this.itemListView instanceof Activity) {
            return (Activity) this.itemListView;
        }

        if (this.itemListView instanceof Fragment) {
            return ((Fragment) this.itemListView).getActivity();
        }

        return null;
    }

    public final void shareAndFinish(AppInfo appInfo, String format, boolean fromMore) {
        // Any exception, including one from a null host activity, ends the call without a result.
        try {
            if (!ShareUtils.canShare(this.getActivity(), appInfo, format, imageUri, selectedTargets, fromPicker)) {
                return;
            }
            String shareGoDestination = null;
            // "more" marks a share without a concrete target package
            if (null == appInfo || TextUtils.isEmpty(appInfo.getPackageName())) {
                shareGoDestination = "more";
            }
            // Tracking fires only when both flags are true; the destination is null unless no
            // package was given.
            if (fromMomentDetail && fromPicker) {
                EventTracker.track("moment_detail_page", null, null, shareGoDestination);
            }
            // Example: finish(true) passes a null appInfo, so if canShare allowed it, the result
            // carries to_destination "more" and the host activity closes.
            if (fromMore) {
                Intent intent = new Intent();
                intent.putExtra("to_destination", shareGoDestination);
                this.getActivity().setResult(Activity.RESULT_OK, intent);
                this.getActivity().finish();
            }
        } catch (Exception ignored) {
        }
    }

    public void setFromMomentDetail(boolean fromMomentDetail) {
        this.fromMomentDetail = fromMomentDetail;
    }

    public void setImageUri(boolean fromOrder, Uri imageUri) {
        // Image shares clear fromPicker, so a later share is not tracked as a picker share.
        this.fromPicker = false;
        this.imageUri = imageUri;

        if (fromOrder) {
            ArrayList<AppInfo> data = ShareTargetHelper.getInstance().getImageTargets();
            // A null or empty list leaves the view's current items unchanged.
            if (null != data && !data.isEmpty()) {
                itemListView.setItems(data);
            }
        } else {
            ArrayList<AppInfo> data = ShareTargetHelper.getInstance().getMultiTargets();
            if (null != data && !data.isEmpty()) {
                itemListView.setItems(data);
            }
        }
    }

    @Override
    public void share(AppInfo appInfo, String format, boolean fromMore) {
        shareAndFinish(appInfo, format, fromMore);
    }

    @Override
    public void setSelectedTargets(ArrayList<String> rules) {
        // A null list is ignored, keeping the previous selection.
        if (null != rules) {
            this.selectedTargets = rules;
        }
    }

    @Override
    public void finish(boolean fromMore) {
        shareAndFinish(null, null, fromMore);
    }

    public void showPicker(String title) {
        // An empty or null title does nothing, leaving fromPicker as it was.
        if (!TextUtils.isEmpty(title)) {
            this.fromPicker = true;
            ArrayList<AppInfo> data = ShareTargetHelper.getInstance().getTextTargets();
            if (null != data && !data.isEmpty()) {
                itemListView.setItems(data);
            }
        }
    }
}
