/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView. The constructors build an EGL
 * attribute list from the requested channel, depth and stencil sizes, and chooseConfig asks EGL
 * for every matching config. findMatchingConfig then returns the first one whose color and alpha
 * sizes equal the request exactly. Each failure along the way throws IllegalArgumentException
 * instead of returning null.
 */
package app.render.egl;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    public final int[] configSpec;
    public final int redSize;
    public final int greenSize;
    public final int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;
    /**
     * True when Build.VERSION.SDK parses to 17 or above; it decides the default color depth.
     */
    public static final boolean IS_SDK_17_OR_LATER;

    static {
        IS_SDK_17_OR_LATER = Integer.parseInt(Build.VERSION.SDK) >= 17;
    }

    /**
     * Requests RGB 8/8/8 on API 17 and later and 5/6/5 before that, never alpha or stencil, and a
     * 16-bit depth buffer only when needDepthOrStencil is true.
     */
    public EglConfigChooser(boolean needDepthOrStencil, int glesVersion) {
        this(IS_SDK_17_OR_LATER ? 8 : 5,
                IS_SDK_17_OR_LATER ? 8 : 6,
                IS_SDK_17_OR_LATER ? 8 : 5,
                0,
                needDepthOrStencil ? 16 : 0,
                0,
                glesVersion);
    }

    public EglConfigChooser(int redSize, int greenSize, int blueSize,
                            int alphaSize, int depthSize, int stencilSize, int glesVersion) {
        int[] attrs = new int[]{EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE};
        this.configSpec = this.appendRenderableType(attrs, glesVersion);
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    /**
     * Calls eglChooseConfig twice: first with no array, only to learn how many configs match, then
     * with an array of that size to receive them.
     */
    @Override
    public EGLConfig chooseConfig(EGL10 egl10, EGLDisplay display) {
        final int[] numConfigArr = {0};
        if (!egl10.eglChooseConfig(display, configSpec, null, 0, numConfigArr)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        final int numConfig = numConfigArr[0];
        if (numConfig <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }

        EGLConfig[] configs = new EGLConfig[numConfig];
        if (!egl10.eglChooseConfig(display, configSpec, configs, numConfig, numConfigArr)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }

        EGLConfig config = findMatchingConfig(egl10, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    /**
     * Returns defaultValue when the query fails, so with 0 as the default a failed depth query
     * rejects any config that needs depth.
     */
    public final int findConfigAttrib(EGL10 egl10, EGLDisplay display, EGLConfig config, int attributes, int defaultValue) {
        int[] value = new int[1];
        if (egl10.eglGetConfigAttrib(display, config, attributes, value)) {
            return value[0];
        }
        return defaultValue;
    }

    /**
     * For GLES 2, inserts EGL_RENDERABLE_TYPE = ES2 before the closing EGL_NONE.
     */
    public final int[] appendRenderableType(int[] attributes, int glesVersion) {
        // Other versions get the list back unchanged, so no renderable type filter is applied.
        if (glesVersion != 2) {
            return attributes;
        }
        // Expects the list to end with EGL_NONE. All entries except that last one are copied, then
        // the pair and a new EGL_NONE fill the two extra slots, so 13 entries become 15.
        final int length = attributes.length;
        final int[] result = new int[length + 2];
        System.arraycopy(attributes, 0, result, 0, length - 1);
        result[result.length - 3] = EGL10.EGL_RENDERABLE_TYPE;
        result[result.length - 2] = EGL14.EGL_OPENGL_ES2_BIT;
        result[result.length - 1] = EGL10.EGL_NONE;
        return result;
    }

    /**
     * Depth and stencil may be larger than requested, but red, green, blue and alpha must match
     * exactly. Configs are tried in the order EGL returned them, and null means none qualified.
     */
    public EGLConfig findMatchingConfig(EGL10 egl10, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = findConfigAttrib(egl10, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = findConfigAttrib(egl10, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            if ((d < this.depthSize) || (s < stencilSize)) {
                continue;
            }
            int r = findConfigAttrib(egl10, display, config, EGL10.EGL_RED_SIZE, 0);
            int g = findConfigAttrib(egl10, display, config, EGL10.EGL_GREEN_SIZE, 0);
            int b = findConfigAttrib(egl10, display, config, EGL10.EGL_BLUE_SIZE, 0);
            int a = findConfigAttrib(egl10, display, config, EGL10.EGL_ALPHA_SIZE, 0);
            if ((r == redSize && g == greenSize && b == blueSize
                    && a == alphaSize)) {
                return config;
            }
        }
        return null;
    }

}
