/*
 * A filter with no state of its own; it only chooses the image shader.
 */
package app.filter.gl;

import app.editor.render.util.ShaderSources;
import app.gl.filter.SizeAwareFilter;

public class ImageLoader2 extends SizeAwareFilter {

    @Override
    public String getKey() {
        return ShaderSources.imageShader();
    }
}
