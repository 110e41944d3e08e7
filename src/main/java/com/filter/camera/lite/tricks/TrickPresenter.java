package com.filter.camera.lite.tricks;

import android.graphics.Bitmap;

import java.util.List;

import app.gender.flow.AgeLabel;

/** The presenter of the trick preview page (FunPreviewFragment.adCallback), as the page calls it. */
public interface TrickPresenter {
    void onResume();

    void onExchangeClicked();

    void onTapClicked(AgeLabel tap);

    void onSave(boolean watermark, Bitmap result);

    void reload();

    void onHide();

    void onDismiss();

    void onLoadingDone();

    void handleResult(Bitmap photo);

    void onExit(boolean fromUser);

    void onExitSave(Bitmap result);

    boolean isShowing();

    void onBackBlocked();

    void onSaveStart();

    void onSaveProgress();

    void onSaveResult(boolean watermark, List<String> paths);

    void onLazyLoad(String functionType, boolean explain, String fromPage, String topic, boolean fromCamera,
            boolean exchangeGender, int faceCount, String age, String increase, boolean younger);
}
