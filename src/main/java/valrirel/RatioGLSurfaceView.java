package valrirel;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;

import com.lanlevel.cameraaccts.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.camera.core.base.render.gl.TextureRenderer;
import app.camera.core.base.render.listener.SizeListener;
import app.ui.util.ToastUtils;
import app.platform.device.gl.check.util.AppContext;

/**
 * Sizes a GLSurfaceView to the preview's aspect ratio. It reports each measured size and each
 * surface teardown to a SizeListener. setListener sets the EGL version and config, which
 * GLSurfaceView requires before setRenderer, so it must run before setGLRenderer.
 */
public final class RatioGLSurfaceView extends GLSurfaceView {

    public TextureRenderer renderer;
    public SizeListener sizeListener;

    private Size getMDisplaySize() {
        return displaySize.getValue();
    }

    /**
     * The preview size is read on first access, which is the first measure, and then reused.
     */
    public final Lazy<Size> displaySize = LazyKt.lazy(DisplaySizeSupplier.INSTANCE);

    public RatioGLSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The measured height from the spec is ignored. Height is the width scaled by the
        // preview's aspect ratio, so a 1080 width with a 1080×1440 preview measures 1440.
        height = this.getMDisplaySize().getHeight() * width / this.getMDisplaySize().getWidth();
        this.setMeasuredDimension(width, height);
        SizeListener currentListener = sizeListener;
        if (currentListener != null) {
            sizeListener.onSizeChanged(width, height);
        }

    }

    public final void setGLRenderer(TextureRenderer textureRenderer) {
        this.renderer = textureRenderer;
        this.setRenderer(textureRenderer);
        this.setRenderMode(0);
    }

    public final void setListener(SizeListener listener) {
        // If the host check fails, a toast is shown and the method throws before any GL setup
        // happens.
        if (!AppContext.isHostAllowed(this.getContext())) {
            ToastUtils.show(this.getContext().getApplicationContext(), R.string.arp);
            throw new UnsupportedOperationException();
        } else {
            try {
                this.sizeListener = listener;
                this.setEGLContextClientVersion(2);
                // This requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer
                // and no stencil.
                this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                this.getHolder().setFormat(3);
                this.getHolder().setType(3);
                this.getHolder().addCallback(this);
            } catch (Exception e) {
                // If any setup step throws, the listener is cleared so no size or teardown
                // callbacks go out. The steps that already ran stay applied.
                this.sizeListener = null;
            }

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener runs before the base class handles the destroyed surface.
        SizeListener currentListener = this.sizeListener;
        if (currentListener != null) {
            currentListener.onSurfaceDestroyed();
        }

        super.surfaceDestroyed(holder);
    }
}
