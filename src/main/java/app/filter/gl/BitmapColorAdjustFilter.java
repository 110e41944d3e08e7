/*
 * Mixes a bitmap loaded from an asset with the incoming frame in a two-input fragment stage whose
 * shader gets brightness, saturation and contrast uniforms. The constructor takes the bitmap from
 * a shared cache or decodes it. draw rebuilds the stage list when the output stage changes and
 * uploads the bitmap as a texture on first use. onInit must run before onPreDraw, because
 * onPreDraw writes the current values to the uniform locations that onInit looks up.
 */
package app.filter.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import app.filter2.FilterKeys;
import app.gl.filter.SizeAwareFilter;
import gles.render.core.filter.BaseFragment;
import app.render.gl.ConstructorMarker;
import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.graphics.StringTable;

/**
 * @Description 调整色彩
 */
public class BitmapColorAdjustFilter extends BaseFragment {

	public float contrast = 1f;
	public float saturation = 1f;
	public float brightness = 0f;

	public int saturationLocation;
	public int contrastLocation;
	public int brightnessLocation;
	public Bitmap bitmap;
	public int textureId;
	
	public BitmapColorAdjustFilter(Context context, String assetPath) {
		super(2);
		bitmap = BitmapCache.getInstance().get(assetPath);
		if(bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// On a cache miss the asset is decoded as ARGB_8888 with density scaling off, then
			// stored under the same path so later instances reuse it.
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = CompressedBitmapLoader.loadCompressedBitmap(context,assetPath, options);
			BitmapCache.getInstance().put(assetPath, bitmap);
		}
	}

	public void setParam(String key, float value) {

		// Each key is checked on its own and unknown keys change nothing; brightness 5 gives
		// 5*0.06-0.3 = 0, saturation 10 gives 1.0, contrast 10 gives 2.0.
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

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	@Override
	public void release() {
		super.release();
		// Resetting to 0 makes the next draw upload the bitmap again.
		if(textureId != 0) {
			GLES20.glDeleteTextures(1,new int[]{textureId},0);
			textureId=0;
		}
	}
	
	@Override
	public void draw(int textureId, SizeAwareFilter output, boolean flipped) {
		// rebuild the two-input stage list when the output stage changes
		if(stages.size() < 2 || !output.equals(stages.get(0))) {
			clearStages();
			addFilter(output, 0);
			addFilter(this, 1);
		}
		
		// The textureId parameter shadows this field: the field holds the uploaded bitmap, while
		// the parameter is the incoming frame.
		if(this.textureId == 0) {
			this.textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
		}
		
		super.draw(this.textureId, this, flipped);
		super.draw(textureId, output, flipped);
	}

	@Override
	public String getFragmentShader() {
		return StringTable.colorAdjustFragmentShader();
	}
	
	

}
