package gl.render.core.filter.layer;

import app.glow.bloom.IdentityPass;

/** The group's own input layer in the meter filters' blend: the picture unchanged. */
public class GroupLayer extends IdentityPass {
}
