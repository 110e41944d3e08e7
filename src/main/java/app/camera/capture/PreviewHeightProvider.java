package app.camera.capture;

import valrirel.GridOverlayView;

import app.camera.capture.util.FragmentUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewHeightProvider extends Lambda implements Function0 {
    public final GridOverlayView view;

    @Override
    public Object invoke() {
        return this.getPreviewHeight();
    }

    /**
     * The GridOverlayView image height minus FragmentUtils2.getBarHeight(). invoke returns this
     * value boxed.
     */
    public final int getPreviewHeight() {
        return GridOverlayView.getImage(this.view).getHeight() - FragmentUtils2.getBarHeight();
    }

    public PreviewHeightProvider(GridOverlayView $outer) {
        super(0);
        this.view = $outer;
    }
}
