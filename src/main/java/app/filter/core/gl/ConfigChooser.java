/*
 * Picks an EGL framebuffer configuration for a GLSurfaceView from fixed red, green, blue, alpha,
 * depth and stencil sizes. The constructor builds an attribute list, adding an ES 2 renderable
 * type when glVersion is 2. chooseConfig asks EGL for the configs matching that list, then
 * findMatchingConfig keeps the first whose colour sizes equal the request and whose depth and
 * stencil are at least the request.
 */
package app.filter.core.gl;

import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /**
     * The API level sets the default colour sizes: 8 bits per channel from 17 on, else 5-6-5.
     */
    public static final boolean sdkAtLeast17;
    public final int[] configSpec;

    public final int mB;

    public final int mDepth;

    public final int mG;

    public final int mR;

    public final int mStencil;

    public final int mAlpha;

    static {
        String i = Build.VERSION.SDK;
        sdkAtLeast17 = Integer.parseInt(i) >= 17;
    }

    public ConfigChooser(int r, int g, int b, int a, int depth, int stencil, int glVersion) {
        // Each requested size follows the attribute key that findMatchingConfig later reads back
        // for the same channel; the last entry ends the list.
        int[] configSpec = {12324, r, 12323, g, 12322, b, 12321, a, 12325, depth, 12326, stencil, 12344};
        this.configSpec = appendRenderableType(configSpec, glVersion);
        this.mB = b;
        this.mG = g;
        this.mR = r;
        this.mAlpha = a;
        this.mDepth = depth;
        this.mStencil = stencil;
    }

    /**
     * Example: useDepth true on API 17 gives red, green and blue of 8, alpha 0, depth 16 and
     * stencil 0; below 17 the colours become 5, 6, 5.
     */
    public ConfigChooser(boolean useDepth, int glVersion) {
        this(sdkAtLeast17 ? 8 : 5, sdkAtLeast17 ? 8 : 6, sdkAtLeast17 ? 8 : 5, 0, useDepth ? 16 : 0, 0, glVersion);
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // The first call passes no array and only counts matches, so the second call can size the
        // array exactly.
        int[] num_config = new int[1];
        if (!egl.eglChooseConfig(display, this.configSpec, null, 0, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        int numConfigs = num_config[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!egl.eglChooseConfig(display, this.configSpec, configs, numConfigs, num_config)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        EGLConfig chosenConfig = findMatchingConfig(egl, display, configs);
        if (chosenConfig == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return chosenConfig;
    }

    /**
     * Returns defaultValue when the query fails, so with the 0 used here a failed depth or stencil
     * query passes only when 0 was requested.
     */
    public final int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        int[] value = new int[1];
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return defaultValue;
    }

    // For GLES 2, inserts EGL_RENDERABLE_TYPE = EGL_OPENGL_ES2_BIT before the EGL_NONE terminator.
    public final int[] appendRenderableType(int[] configSpec, int glVersion) {
        if (glVersion != 2) {
            return configSpec;
        }
        // Example: a 13-entry spec becomes 15 entries; entries 0 to 11 are copied, then the two
        // new entries and the terminator fill 12 to 14.
        int len = configSpec.length;
        int[] result = new int[len + 2];
        System.arraycopy(configSpec, 0, result, 0, len - 1);
        result[len - 1] = 12352;
        result[len] = 4;
        result[len + 1] = 12344;
        return result;
    }

    /**
     * Returns the first config in EGL's order that passes, or null, which chooseConfig turns into
     * an exception.
     */
    public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int D = findConfigAttrib(egl, display, config, 12325, 0);
            int S = findConfigAttrib(egl, display, config, 12326, 0);
            if (D >= this.mDepth && S >= this.mStencil) {
                int r = findConfigAttrib(egl, display, config, 12324, 0);
                int g = findConfigAttrib(egl, display, config, 12323, 0);
                int b = findConfigAttrib(egl, display, config, 12322, 0);
                int a = findConfigAttrib(egl, display, config, 12321, 0);
                if (r == this.mR && g == this.mG && b == this.mB) {
                    int i = this.mAlpha;
                    if (a == i) {
                        return config;
                    }
                }
            }
        }
        return null;
    }
}
