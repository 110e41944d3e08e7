package com.filter.camera.lite.tricks;

import android.graphics.Bitmap;

import java.util.List;

import app.gender.flow.AgeLabel;
import app.ui.loading.Attachment;
import app.ui.loading.ViewHost;

/**
 * The trick preview page's presenter: the page flow of AlbumBucketFragment (the function, the
 * picked photo, its face check, the requests and the saved result) with the template taps, gender
 * switch and watermark of GeneralTricksPresenter; both work on the page and on the same function.
 */
public final class CartoonCallback implements TrickPresenter, Attachment {
    public final AlbumBucketFragment page = new AlbumBucketFragment();
    public final GeneralTricksPresenter taps = new GeneralTricksPresenter();

    @Override
    public void attachView(ViewHost host) {
        page.attachView(host);
        taps.attachView(host);
    }

    @Override
    public void detachView(ViewHost host) {
        page.detachView(host);
        taps.detachView(host);
    }

    @Override
    public void release() {
        page.release();
        taps.release();
    }

    @Override
    public void onLazyLoad(String functionType, boolean explain, String fromPage, String topic, boolean fromCamera,
            boolean exchangeGender, int faceCount, String age, String increase, boolean younger) {
        page.loadFace(functionType, explain, fromPage, topic, fromCamera, exchangeGender, faceCount, age, increase, younger);
        taps.setImageProcess(page.getImageProcess());
        taps.setFrom(fromPage);
    }

    @Override
    public void onResume() {
        page.onResume();
    }

    @Override
    public void handleResult(Bitmap photo) {
        page.showBitmap(photo);
    }

    @Override
    public boolean isShowing() {
        return page.isReady();
    }

    @Override
    public void reload() {
        page.onRetry();
    }

    @Override
    public void onHide() {
        page.setShowing(false);
    }

    @Override
    public void onDismiss() {
        page.setShowing(false);
    }

    /** Loading is over: the result shows, after the unlock ad where the function asks for one. */
    @Override
    public void onLoadingDone() {
        taps.showAdIfNeeded();
    }

    @Override
    public void onExit(boolean fromUser) {
        page.onCleared();
    }

    @Override
    public void onBackBlocked() {
        page.onCleared();
    }

    @Override
    public void onSaveStart() {
        page.onBottomAction();
    }

    @Override
    public void onSaveProgress() {
        taps.onExpose();
    }

    @Override
    public void onSaveResult(boolean watermark, List<String> paths) {
        page.onPermissionChild(watermark, paths);
    }

    @Override
    public void onExchangeClicked() {
        taps.refreshGenderPicker();
    }

    @Override
    public void onTapClicked(AgeLabel tap) {
        taps.switchTap(tap);
    }

    @Override
    public void onSave(boolean watermark, Bitmap result) {
        taps.onImageReady(watermark, result);
    }

    @Override
    public void onExitSave(Bitmap result) {
        taps.onImageReady(true, result);
    }
}
