/*
 * Stand-in for the video engine's GL matrix helper, which is in no file: the start matrix of a shader effect, the
 * 4x4 identity.
 */
package app.gl.scene.util;

public final class AppContext {
    private AppContext() {
    }

    public static float[] faceFusionResultLive() {
        return new float[]{1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
    }
}
