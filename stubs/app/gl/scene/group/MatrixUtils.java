/*
 * Stand-in for the video engine's GL matrix helper, which is in no file: the effect's matrix times the
 * transformation's rotation (degrees, about the z axis) and flip (2002 mirrors x, 2003 mirrors y, 2001 none).
 * Matrices are 4x4, column-major, as OpenGL takes them.
 */
package app.gl.scene.group;

import app.camera.videoedit.gl.Uniforms;

public final class MatrixUtils {
    private MatrixUtils() {
    }

    public static float[] multiply(float[] matrix, Uniforms uniforms) {
        double radians = Math.toRadians(uniforms.getRotation());
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float flipX = uniforms.getFlip() == 2002 ? -1f : 1f;
        float flipY = uniforms.getFlip() == 2003 ? -1f : 1f;
        float[] transform = {cos * flipX, sin * flipX, 0f, 0f, -sin * flipY, cos * flipY, 0f, 0f,
                0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f};
        float[] result = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += matrix[k * 4 + row] * transform[column * 4 + k];
                }
                result[column * 4 + row] = sum;
            }
        }
        return result;
    }
}
