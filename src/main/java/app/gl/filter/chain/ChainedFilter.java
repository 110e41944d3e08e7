package app.gl.filter.chain;

import app.gl.filter.SizeAwareFilter;

/** A chain stage whose fragment shader is the source its getName gives. */
public class ChainedFilter extends SizeAwareFilter {

    public String getName() {
        return super.getFragmentShader();
    }

    @Override
    public String getFragmentShader() {
        return getName();
    }
}
