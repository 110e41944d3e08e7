package imaging.pipeline.gl.filter.basic;

import gfx.gl.image.filter.basic.BasicFilter;

/** The pass-through stage under the name the chart groups use for their second input. */
public class GroupLayer extends BasicFilter {
}
