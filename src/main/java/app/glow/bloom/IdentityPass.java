/*
 * A pass with no state of its own that only chooses the identity shader.
 */
package app.glow.bloom;

import app.editor.render.util.ShaderSources;
import app.gl.filter.SizeAwareFilter;

public class IdentityPass extends SizeAwareFilter {

    @Override
    public String getKey() {
        return ShaderSources.identityShader();
    }
}
