/*
 * Chains AppContext into an EventTracker, then combines the tracker with a pass-through
 * BasicFilter in a two-input Animator2 that feeds this object. The class shares its simple name
 * with its superclass, so the superclass is written fully qualified.
 */
package app.core.filter.effect.widget;

import android.content.Context;

import gfx.gl.image.filter.basic.BasicFilter;
import gfx.gl.image.filter.multi.Animator2;

public class ImageLoader2 extends gfx.gl.image.filter.ImageLoader2
{
    public EventTracker tracker;
    public BasicFilter appHolder = new BasicFilter();

    public ImageLoader2(Context context) {
        tracker = new EventTracker(context, "cdm451tXv", 3);
        AppContext EditRendererBean = new AppContext(context);
        // The AppContext chain sits upstream of the tracker.
        EditRendererBean.add(tracker);
        Animator2 FontLoader = new Animator2();
        // The tracker and appHolder are combined as inputs 0 and 1 of FontLoader.
        tracker.add(FontLoader);
        appHolder.add(FontLoader);
        FontLoader.add(this);
        // The tracker is input 0 and appHolder is input 1.
        FontLoader.setInput(tracker, 0);
        FontLoader.setInput(appHolder, 1);
        addFilter(EditRendererBean);
        addFilter(appHolder);
        setRoot(tracker);
        addOutput(FontLoader);
    }

    /**
     * Goes through the tracker to its colour stage, the only tunable stage in the graph.
     */
    public void setParam(String key, float value) {
        tracker.setParam(key, value);
    }
}
