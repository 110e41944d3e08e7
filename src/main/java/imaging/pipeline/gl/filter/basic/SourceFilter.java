package imaging.pipeline.gl.filter.basic;

import gfx.gl.image.filter.basic.BasicFilter;

/** An input stage that hands the group's input on unchanged. */
public class SourceFilter extends BasicFilter {
}
