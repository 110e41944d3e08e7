/*
 * Names this chained filter with the title string taken from StringTable.
 */
package app.core.filter.effect.widget;

import app.graphics.StringTable;
import app.gl.filter.chain.ChainedFilter;

public class AppConfig extends ChainedFilter
{
    @Override
    public String getName() {
        return StringTable.getTitle();
    }
}
