/*
 * Stand-in for the image pipeline library's bitmap input (no GPU here): the picture a run starts from and the filter
 * it goes through; the filter's slots receive the picture at the renderer's size.
 */
package imaging.lib.pipeline.input;

import android.content.Context;
import android.graphics.Bitmap;

import app.gl.filter.SizeAwareFilter;
import imaging.lib.pipeline.output.FilterSlot;

public class AppContext {
    public Context context;
    public Bitmap bitmap;
    public SizeAwareFilter filter;

    public AppContext(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public void setFilter(SizeAwareFilter filter) {
        this.filter = filter;
    }

    /** The filter has been run: this input no longer feeds it. */
    public void apply(SizeAwareFilter filter) {
        if (this.filter == filter) {
            this.filter = null;
        }
    }

    public void process(int width, int height) {
        if (bitmap == null || filter == null) {
            return;
        }
        Bitmap output = Bitmap.createScaledBitmap(bitmap, width, height, true);
        for (SizeAwareFilter target : filter.getTargets()) {
            if (target instanceof FilterSlot) {
                ((FilterSlot) target).receive(output);
            }
        }
    }

    public void release() {
        bitmap = null;
        filter = null;
    }
}
