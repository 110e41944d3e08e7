package gfx.gl.image.filter.basic;

import app.gl.filter.SizeAwareFilter;

/** A stage that hands its input on unchanged. */
public class BasicFilter extends SizeAwareFilter {
}
