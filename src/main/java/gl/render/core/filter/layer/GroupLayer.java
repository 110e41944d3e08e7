package gl.render.core.filter.layer;

import gfx.gl.image.filter.basic.BasicFilter;

/** The pass-through stage under the name the meter groups use for their second input. */
public class GroupLayer extends BasicFilter {
}
