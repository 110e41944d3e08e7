/*
 * A single-input stage that writes brightness, saturation and contrast uniforms into its
 * color-adjust shader. onInit looks up the locations and onPreDraw pushes the current field values
 * to them, so changes made through setParam or the setters take effect on the next draw.
 */
package app.filter.gl;

import android.opengl.GLES20;
import app.filter2.FilterKeys;
import app.gl.filter.SizeAwareFilter;
import app.graphics.StringTable;

/**
 * @Description 调整色彩
 */
public class ColorAdjustFilter2 extends SizeAwareFilter {

	public float contrast = 1f;
	public float saturation = 1f;
	public float brightness = 0f;

	public int saturationLocation;
	public int contrastLocation;
	public int brightnessLocation;
 

	public void setParam(String key, float value) {

		// Same linear mapping as the bitmap variant: brightness 5 gives 0, saturation 10 gives
		// 1.0, contrast 0 gives 0.5; unmatched keys change nothing.
		if (key.equals(FilterKeys.BRIGHTNESS))
			brightness = (value * 0.06f) - 0.3f;

		if (key.equals(FilterKeys.SATURATION))
			saturation = (value * 0.1f);

		if (key.equals(FilterKeys.CONTRAST))
			contrast = (value * 0.15f) + 0.5f;

	}

	@Override
	public void onInit() {
		super.onInit();
		saturationLocation = GLES20.glGetUniformLocation(programId,
				"u_Saturation");
		contrastLocation = GLES20.glGetUniformLocation(programId, "u_Contrast");
		brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
		
		
	}

	@Override
	public void onPreDraw() {
		super.onPreDraw();
		GLES20.glUniform1f(saturationLocation, saturation);
		GLES20.glUniform1f(contrastLocation, contrast);
		GLES20.glUniform1f(brightnessLocation, brightness);

	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	@Override
	public void release() {
		super.release();
	}
	
	@Override
	public String getFragmentShader() {
		return StringTable.colorAdjustFragmentShader2();
	}
	
	

}
