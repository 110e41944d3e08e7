/*
 * Sends each of a drawable's shader attribute values to the GL uniform at its stored location,
 * picking the glUniform call from the value's runtime type. setUniform stores a value on a layer
 * source's shader by key, and upload later reads the drawable's attribute map. Because glUniform
 * calls act on the current program, upload must run with the intended program bound.
 */
package app.gl.filter4;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Map;
import java.util.Set;

import app.filter.core.DebugFlags;
import app.filter.math.CGPoint;
import app.filter.math.Color2;
import app.filter.math.Matrix2D;

/**
 * Uploads uniform attributes to the current bound shader program.
 */
public final class UniformUploader {

  public static final void setUniform(LayerSource layerSource, Object value, String key) {
    layerSource.getShader().setAttribute(value, key);
  }

  public static final void upload(Drawable2 drawable) {
    Map<String, ShaderAttribute> attributes = drawable.getAttributes();
    Set<Map.Entry<String, ShaderAttribute>> entrySet = attributes.entrySet();
    for (Map.Entry<String, ShaderAttribute> entry : entrySet) {
      ShaderAttribute shaderParameter = entry.getValue();
      int location = shaderParameter.getLocation();
      Object value = shaderParameter.getValue();
      if (value instanceof Float) {
        GLES20.glUniform1f(location, (float) value);
      } else if (value instanceof Integer) {
        GLES20.glUniform1i(location, (int) value);
      } else if (value instanceof float[]) {
        float[] obj = (float[]) value;
        FloatBuffer valueBuffer = FloatBuffer.wrap(obj);
        GLES20.glUniform1fv(location, obj.length, valueBuffer);
      } else if (value instanceof CGPoint) {
        // x then y, sent as one vec2.
        float[] obj = new float[2];
        obj[0] = ((CGPoint) value).getX();
        obj[1] = ((CGPoint) value).getY();
        GLES20.glUniform2fv(location, 1, obj, 0);
      } else if (value instanceof Color2) {
        // Only R, G and B are sent, as one vec3.
        float[] obj = new float[3];
        obj[0] = ((Color2) value).getR();
        obj[1] = ((Color2) value).getG();
        obj[2] = ((Color2) value).getB();
        GLES20.glUniform3fv(location, 1, obj, 0);
      } else if (value instanceof Matrix2D) {
        // With transpose false, GL reads the array as a column-major 3x3 matrix.
        GLES20.glUniformMatrix3fv(location, 1, false, GlBuffers.INSTANCE.createFloatBuffer(((Matrix2D) value).toArray()));
      } else if (DebugFlags.isDebug()) {
        String message = "not supported data type: " + value.getClass().getSimpleName();
        Log.e("error", message);
      }
    }
  }
}
