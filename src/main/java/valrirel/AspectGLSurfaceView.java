/*
 * Hosts an OpenGL ES 2.0 surface whose measured size is trimmed to a chosen aspect ratio and
 * reported to a SizeListener on every measure pass. setListener configures the EGL context and
 * surface format, and it has to run before setGLRenderer: GLSurfaceView refuses EGL configuration
 * once a renderer is set. If that happens, the exception is caught and the listener is dropped.
 * setGLRenderer then switches to on-demand rendering. surfaceDestroyed tells the listener to clear
 * its size before the superclass tears the surface down.
 */
package valrirel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.lanlevel.cameraaccts.R;

import app.sizing.AspectRatio;
import app.display.hdr.device.listener.SizeListener;
import app.camera.preview.PreviewRenderer;
import app.camera.order.DimenUtil;
import app.ui.util.ToastUtils;
import app.env.base.common.internal.check.AppContext;
import platform.context.common.ContextHolder;

public class AspectGLSurfaceView extends GLSurfaceView {
    public AspectRatio aspectRatio;
    public SizeListener sizeListener;
    public GLSurfaceView.Renderer renderer = null;
    public Point screenSize = DimenUtil.getScreenSize();

    public AspectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 16:9 and 9:16 keep the full measured size, while any other ratio shrinks whichever
        // dimension is too long for it, with integer maths truncating. For example, 1080 wide by
        // 1920 high at 4:3 gives 4*1920/3 = 2560, which is more than 1080, so the height becomes
        // 3*1080/4 = 810.
        if (aspectRatio != null && (!AspectRatio.of(16, 9).equals(this.aspectRatio)) && !AspectRatio.of(9, 16).equals(this.aspectRatio)) {
            if (width < aspectRatio.getWidth() * height / aspectRatio.getHeight()) {
                height = aspectRatio.getHeight() * width / aspectRatio.getWidth();
            } else {
                width = aspectRatio.getWidth() * height / aspectRatio.getHeight();
            }
        }
        setMeasuredDimension(width, height);
        // Fires on every measure pass, even when the size has not changed.
        if (sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
        }
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        // A null ratio is rejected with an IllegalArgumentException, and requestLayout reruns
        // onMeasure with the new ratio.
        if (aspectRatio == null) {
            throw new IllegalArgumentException("Size cannot be negative.");
        } else {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    // Intentionally empty.
    public void setIsNOMOModel(boolean isNOMOModel) {
    }

    // Intentionally empty.
    public void setNOMOModel(boolean opened) {
    }

    public void setGLRenderer(PreviewRenderer renderer) {
        this.renderer = renderer;
        setRenderer(this.renderer);
        // Must follow setRenderer, which creates the GL thread this mode is applied to; frames are
        // then redrawn on request or on surface changes instead of continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setListener(SizeListener listener) {
        // When this context check fails, a toast is shown and the call throws, so the view gets
        // neither a listener nor any EGL setup.
        if (!AppContext.allowedHosts(getContext())) {
            ToastUtils.showToast(getContext().getApplicationContext(),
                    ContextHolder.getContext().getString(R.string.arp), 1);
            throw new UnsupportedOperationException();
        }
        try {
            this.sizeListener = listener;
            // setup to GLES20
            setEGLContextClientVersion(2);
            // set configurations
            this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(PixelFormat.RGB_888);
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // add callback
            getHolder().addCallback(this);
        } catch (Exception e) {
            sizeListener = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (sizeListener != null) {
            sizeListener.onSizeCleared();
        }

        super.surfaceDestroyed(holder);
    }
}
