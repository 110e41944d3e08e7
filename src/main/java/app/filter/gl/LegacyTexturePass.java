package app.filter.gl;

import app.gl.filter2.PassthroughFilter;

/** The pass-through stage under the name the meter chain uses. */
public class LegacyTexturePass extends PassthroughFilter {
}
