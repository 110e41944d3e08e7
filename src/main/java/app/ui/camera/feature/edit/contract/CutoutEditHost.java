package app.ui.camera.feature.edit.contract;

import android.content.Intent;

import app.ui.camera.feature.edit.cutout.result.CutoutResult;

/** What the cutout edit screen offers its pages: the done-page intent and page changes. */
public interface CutoutEditHost {
    Intent getIntentFor(String requestType, String uniqueId, String adId, boolean loadOk, CutoutResult mBef);

    void onPageChanged(int current);
}
