package app.imaging.core.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The GL view the filter preview draws its filtered picture in. */
public class FilterTextureView extends GLSurfaceView {

    public FilterTextureView(Context context) {
        super(context);
    }
}
