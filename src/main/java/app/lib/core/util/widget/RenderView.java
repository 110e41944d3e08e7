package app.lib.core.util.widget;

import android.content.Context;
import android.view.View;

/** The view the cutout background page renders its content into. */
public class RenderView extends View {
    public RenderView(Context context) {
        super(context);
    }
}
