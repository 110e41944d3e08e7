/*
 * Uses the same two-input draw path as the color-adjust variant. Here the cached bitmap is decoded
 * as RGB_565 and drawn with a plain texture shader that has no adjustment uniforms. It is uploaded
 * as a texture lazily on first draw and deleted on release.
 */
package app.filter.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import app.gl.filter.SizeAwareFilter;
import gles.render.core.filter.BaseFragment;
import app.render.gl.ConstructorMarker;
import app.graphics.BitmapCache;
import app.graphics.CompressedBitmapLoader;
import app.graphics.StringTable;

public class BitmapTextureRgb565Filter extends BaseFragment {
	
	public Bitmap bitmap;
	public int textureId;

	

	public BitmapTextureRgb565Filter(Context context, String assetPath) {
		super(2);
		// These decode options only take effect on a cache miss; a hit returns whatever bitmap was
		// cached under the path.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapCache.getInstance().get(assetPath);
		if(bitmap == null) {
			bitmap = CompressedBitmapLoader.loadCompressedBitmap(context,assetPath, options);
			BitmapCache.getInstance().put(assetPath, bitmap);
		}
		
	}
	@Override
	public void release() {
		super.release();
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
		
		if(this.textureId == 0) {
			this.textureId = ConstructorMarker.INSTANCE.loadTexture(bitmap);
		}
		
		// The bitmap texture is passed to the base draw with this filter before the incoming
		// texture is passed with the output stage.
		super.draw(this.textureId, this, flipped);
		super.draw(textureId, output, flipped);

	}
	
	

	@Override
	public String getFragmentShader() {
		return StringTable.textureFragmentShader();
	}

}
