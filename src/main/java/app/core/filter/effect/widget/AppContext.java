/*
 * Builds a fixed three-stage filter chain that ends at this object; the constructor does all the
 * wiring and the class adds nothing else.
 */
package app.core.filter.effect.widget;

import android.content.Context;

import app.gl.filter2.FilterGroup;
import gfx.gl.image.filter.chain.SizeFilter;
import app.gl.filter.chain.TextureParams;

public class AppContext extends gfx.gl.image.filter.ImageLoader2
{
    public AppContext(Context context) {
        SizeFilter SizeRuler = new SizeFilter(-2f, 1);
        TextureParams TextureComponent = new TextureParams(1, 3f, 0.03f);
        FilterGroup Widget = new FilterGroup(context, 2f, 2f);
        // Linear chain: SizeRuler -> TextureComponent -> Widget -> this.
        SizeRuler.add(TextureComponent);
        TextureComponent.add(Widget);
        Widget.add(this);
        // Only the first stage is registered as a filter, while root and output point at the
        // second and third stages.
        addFilter(SizeRuler);
        setRoot(TextureComponent);
        addOutput(Widget);
    }
}
