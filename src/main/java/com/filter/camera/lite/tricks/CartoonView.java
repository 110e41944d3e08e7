/*
 * View contract for a cartoon screen that extends Attachment and covers loading, error and toast
 * display, preview, source and result bitmaps, an age label, parameter setup and reset.
 */
package com.filter.camera.lite.tricks;

import android.graphics.Bitmap;

import java.util.List;

import app.ui.loading.Attachment;
import app.gender.flow.AgeLabel;

public interface CartoonView extends Attachment {

    void release();

    void setPreview(boolean gone, Bitmap pre);

    void showLoading();

    void setEnabled(boolean b);

    void setBitmap(Bitmap pre);

    void dismissDialog();

    void setResultBitmap(Bitmap pre);

    void hideLoading();

    void onResume();

    void getCache();

    void showError();

    void showToast();

    void setAgeLabel(AgeLabel ageLabel);

    /**
     * Takes ten setup values in one positional call, so callers must keep the declared order of
     * the strings and booleans.
     */
    void initParams(String stringExtra, boolean fromCamera, String stringExtra1, String stringExtra2, boolean isYounger, boolean hasCategory, int faceCount, String stringExtra3, String stringExtra4, boolean booleanExtra);

    boolean isReady();

    void resetState();

    void showResult(boolean b, List<String> strings);
}
