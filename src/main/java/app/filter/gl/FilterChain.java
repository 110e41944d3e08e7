package app.filter.gl;

import android.content.Context;
import app.filter2.FilterKeys;
import app.core.filter.blur.GaussFilter;
import gles.render.core.filter.BaseFragment;
import gles.render.core.filter.FilterSequence;
import gles.render.core.filter.mix.Pivot;
import app.gl.filter.SizeAwareFilter;
import gles.render.core.filter.chain.ScaleFilter;
import app.gl.filter.chain.TextureParams;
import gles.render.core.filter.blend.Camera2;
import app.graphics.FeatureFlags;

public class FilterChain extends FilterSequence {

	/**
	 * pivot is created only for non-square chains and stays null for square ones.
	 */
	public ColorAdjustFilter2 colorFilter;
	public Pivot pivot;
	public float pivotValue = 1.0f;

	public FilterChain(Context context, String assetPath, int width, int sType,
			boolean isSquare, int colorWheelStyle) {
		BaseFragment source;

		// TYPE_BITMAP and TYPE_COMPRESSED pick their own sources. Any other type falls back to
		// CachedBitmapTextureAlt.
		if (sType == FilterKeys.TYPE_BITMAP) {
			source = new CachedBitmapTexture(context, assetPath, width);

		} else if (sType == FilterKeys.TYPE_COMPRESSED) {
			source = new BitmapTexture(context, assetPath, width);

		} else {
			source = new CachedBitmapTextureAlt(context, assetPath, width);

		}

		SizeAwareFilter blur;
		if (FeatureFlags.USE_BLUR)
			blur = new GaussFilter(context, 2.0f, 2.0f);
		else
			blur = new ScaleFilter(-2.0f, 1);

		// Square chains end at source. Otherwise source and pivot feed rotate as inputs 0 and 1,
		// and rotate is the output.
		if (isSquare) {

			colorFilter = new ColorAdjustFilter2();
			TextureParams colorWheel = new TextureParams(
					1, colorWheelStyle,
					0.03f);

			colorFilter.connect(colorWheel);
			colorWheel.connect(blur);
			blur.connect(source);
			source.connect(this);

			addFilter(colorFilter);
			addStage(colorWheel);
			addStage(blur);
			setOutput(source);
		} else {

			colorFilter = new ColorAdjustFilter2();
			TextureParams colorWheel = new TextureParams(
					1, colorWheelStyle,
					0.03f);
			Camera2 rotate = new Camera2();
			pivot = new Pivot(pivotValue);

			source.connect(rotate);
			pivot.connect(rotate);

			rotate.addFilter(source, 0);
			rotate.addFilter(pivot, 1);

			colorFilter.connect(colorWheel);
			colorWheel.connect(blur);
			blur.connect(source);
			rotate.connect(this);

			addFilter(colorFilter);
			addFilter(pivot);

			addStage(colorWheel);
			addStage(blur);
			addStage(source);
			setOutput(rotate);

		}
	}

	/**
	 * Saturation never reaches colorFilter here. It drives pivot as value / 10, so 10 gives 1.0.
	 * All other keys go to colorFilter.
	 */
	public void setParam(String paramKey, float value) {
		if (paramKey.equals(FilterKeys.SATURATION)) {
			pivotValue = value / 10f;
			pivot.setValue(pivotValue);
		} else {
			colorFilter.setParam(paramKey, value);
		}

	}

}
