package imaging.pipeline.gl.filter.basic;

import app.glow.bloom.IdentityPass;

/** The group's own input layer in the chart filter's blend: the picture unchanged. */
public class GroupLayer extends IdentityPass {
}
