package imaging.pipeline.gl.filter.basic;

import app.glow.bloom.IdentityPass;

/** The plain source layer of the chart filter's simple graph: the picture unchanged. */
public class SourceFilter extends IdentityPass {
}
