/*
 * Renders with OpenGL ES 2.0 into an offscreen pbuffer, driving a GLSurfaceView.Renderer by hand.
 * The constructor binds display, context and surface to the calling thread and records its name;
 * setRenderer and drawFrame call the renderer only from that thread. Call order is construct,
 * setRenderer, drawFrame as needed, then release.
 */
package app.graphics;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OffscreenGlRenderer {

    // EGL ****************

    public EGL10 egl;

    public EGLContext eglContext;

    public EGLSurface surface;

    public EGLDisplay display;

    public EGLConfig config;

    public EGLConfig[] configs;

    // EGL ****************

    public GL10 gl;

    /**
     * Name of the constructing thread; later checks compare names, not Thread identity.
     */
    public String threadName;

    public GLSurfaceView.Renderer renderer;

    public int width, height;

    public OffscreenGlRenderer(int width, int height) {
        super();
        this.width = width;
        this.height = height;
        int[] version = new int[2];
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);
        config = chooseConfig();
        int[] attrs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION,
                2, // OpenGLES 2.0
                EGL10.EGL_NONE
        };
        eglContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrs);
        int[] surfAttr = {
                EGL10.EGL_WIDTH, this.width,
                EGL10.EGL_HEIGHT, this.height,
                EGL10.EGL_NONE
        };
        surface = egl.eglCreatePbufferSurface(display, config, surfAttr);
        // Making the context current here ties later GL calls to this thread, which is why other
        // methods check threadName.
        egl.eglMakeCurrent(display, surface, surface, eglContext);
        gl = (GL10) eglContext.getGL();
        Thread currentThread = Thread.currentThread();
        threadName = currentThread.getName();
    }

    public void drawFrame() {
        // Does nothing without a renderer or when called from any thread but the constructing one.
        if (null == renderer) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        boolean result = name.equals(threadName);
        if (!result) {
            return;
        }
        renderer.onDrawFrame(gl);
    }

    /**
     * Requires a renderer, as it is used without a null check; two last frames are drawn, then the
     * context is unbound before surface, context and display are torn down.
     */
    public void release() {
        renderer.onDrawFrame(gl);
        renderer.onDrawFrame(gl);
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, eglContext);
        egl.eglTerminate(display);
    }

    public final EGLConfig chooseConfig() {
        // Asks for 8-bit RGBA with no depth or stencil buffer, renderable by ES 2.
        int[] attribs = new int[]{
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        int[] num_config = new int[1];
        // The first call, with a null array, only counts matching configs; the second fills an
        // array of that size; with zero matches configs[0] throws ArrayIndexOutOfBoundsException.
        egl.eglChooseConfig(display, attribs, null, 0, num_config);
        int numConfigs = num_config[0];
        configs = new EGLConfig[numConfigs];
        egl.eglChooseConfig(display, attribs, configs, numConfigs, num_config);
        return configs[0];
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        boolean isSame = name.equals(threadName);
        if (!isSame) {
            return;
        }
        // Only on the owning thread does the renderer get its created and changed callbacks with
        // the pbuffer size; from another thread it is stored but not initialised.
        this.renderer.onSurfaceCreated(gl, config);
        this.renderer.onSurfaceChanged(gl, width, height);
    }


}
