/*
 * Defines a ConstraintLayout base that holds a result flag and an AdCallback listener and declares
 * display and lifecycle hooks whose bodies here are empty. A subclass overrides only the hooks it
 * needs, and a caller can invoke any hook on any subclass because the ones not overridden do
 * nothing.
 */
package app.material.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public class BaseResultView extends ConstraintLayout {
    /**
     * Starts false and changes only through setResultOk.
     */
    private boolean resultOk;
    /**
     * May be null, both before it is set and after a subclass clears it, so every caller must
     * null-check what getMListener returns.
     */
    private AdCallback listener;

    public final AdCallback getMListener() {
        return this.listener;
    }

    public final void setMListener(AdCallback listener) {
        this.listener = listener;
    }

    public final void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public final boolean isResultOk() {
        return this.resultOk;
    }

    public BaseResultView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The check runs only after the superclass constructor has already received the context,
        // so it cannot stop a null from reaching ConstraintLayout.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void showResult(Bitmap originBackground, Bitmap resultImage, String resultUrl, String expirationMessage) {

    }

    public void showLoadFailed(Bitmap originBackground) {

    }

    public void onLoadingChanged(boolean isLoading) {

    }

    public void onImageLoaded(Bitmap bitmap) {

    }

    public void onProgress(int progress) {

    }

    public void onBitmapUpdated(Bitmap bitmap) {

    }

    public void onReset() {

    }

    public void onRetry() {

    }

    public void showRetryState(Bitmap bitmap) {

    }

    public void showWatermark(boolean enabled) {

    }

    public void showPreview(Bitmap bitmap) {

    }

    public void showVipResult(Bitmap bitmap) {

    }

    public void clearPreview() {

    }

    public void onHeightChanged(int height) {

    }

    /** The screen lets the view go; subclasses drop their pending work here. */
    public void onDetach() {

    }

}
