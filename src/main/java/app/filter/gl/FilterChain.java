/*
 * Builds a chain of image filters whose order depends on whether the image is square. Input enters
 * at a color adjustment, passes a threshold color-wheel pass and a blur, then reaches a texture
 * source chosen by sType. For square images the source feeds this object directly. Otherwise the
 * source and a Pivot are combined by a Camera2 before reaching this object, and setParam can
 * retune the Pivot afterwards.
 */
package app.filter.gl;

import android.content.Context;
import app.filter2.FilterKeys;
import app.core.filter.blur.GaussFilter;
import gles.render.core.filter.BaseFragment;
import engine.gl.core.filter.ImageLoader2;
import gles.render.core.filter.mix.Pivot;
import app.gl.filter.SizeAwareFilter;
import gfx.gl.engine.filter.colour.ChainFilter;
import app.glow.bloom.ThresholdPass;
import gles.render.core.filter.blend.Camera2;
import app.graphics.FeatureFlags;

public class FilterChain extends ImageLoader2 {

	public ColorAdjustFilter2 colorFilter;
	public Pivot pivot;
	public float pivotValue = 1.0f;

	public FilterChain(Context context, String assetPath, int width, int sType,
			boolean isSquare, int colorWheelStyle) {
		BaseFragment source;

		// TYPE_BITMAP and TYPE_COMPRESSED pick their own sources. Any other type falls back to
		// DimenUtils.
		if (sType == FilterKeys.TYPE_BITMAP) {
			source = new CachedBitmapTexture(context, assetPath, width);

		} else if (sType == FilterKeys.TYPE_COMPRESSED) {
			source = new BitmapTexture(context, assetPath, width);

		} else {
			source = new DimenUtils(context, assetPath, width);

		}

		SizeAwareFilter blur;
		// The feature flag picks between a Gaussian blur and a ChainFilter; both are used through
		// the SizeAwareFilter type.
		if (FeatureFlags.USE_BLUR)
			blur = new GaussFilter(context, 2.0f, 2.0f);
		else
			blur = new ChainFilter(-2.0f, 1);

		// The square chain is strictly linear and has no Pivot, so pivot stays null here.
		if (isSquare) {

			colorFilter = new ColorAdjustFilter2();
			ThresholdPass colorWheel = new ThresholdPass(
					1, colorWheelStyle,
					0.03f);

			colorFilter.addTarget(colorWheel);
			colorWheel.addTarget(blur);
			blur.addTarget(source);
			source.addTarget(this);

			addFilter(colorFilter);
			addStage(colorWheel);
			addStage(blur);
			addOutput(source);
		} else {

			colorFilter = new ColorAdjustFilter2();
			ThresholdPass colorWheel = new ThresholdPass(
					1, colorWheelStyle,
					0.03f);
			Camera2 rotate = new Camera2();
			pivot = new Pivot(pivotValue);

			// Camera2 takes two inputs: the source at index 0 and the pivot at index 1.
			source.addTarget(rotate);
			pivot.addTarget(rotate);

			rotate.addFilter(source, 0);
			rotate.addFilter(pivot, 1);

			colorFilter.addTarget(colorWheel);
			colorWheel.addTarget(blur);
			blur.addTarget(source);
			rotate.addTarget(this);

			addFilter(colorFilter);
			// The pivot is registered with addFilter alongside colorFilter, so both are added the
			// same way.
			addFilter(pivot);

			addStage(colorWheel);
			addStage(blur);
			addStage(source);
			addOutput(rotate);

		}
	}

	public void setParam(String paramKey, float value) {
		if (paramKey.equals(FilterKeys.SATURATION)) {
			// Dividing by ten maps a setting of 5 to 0.5. In square mode pivot is null, so the
			// value is only stored.
			pivotValue = value / 10f;
			if (pivot != null)
				pivot.setValue(pivotValue);
		} else {
			// Every key other than SATURATION is passed to the color adjustment filter.
			colorFilter.setParam(paramKey, value);
		}

	}

}
