/*
 * Stand-in for the image pipeline library's bitmap output (no GPU here): the last target of a filter, keeping the
 * picture the run produced and telling its callback.
 */
package imaging.lib.pipeline.output;

import android.graphics.Bitmap;

import app.gl.filter.SizeAwareFilter;

public class FilterSlot extends SizeAwareFilter {
    public interface Callback {
        void onOutput(Bitmap bitmap);
    }

    public final Callback callback;
    public Bitmap output;

    public FilterSlot(Callback callback) {
        this.callback = callback;
    }

    public void receive(Bitmap bitmap) {
        output = bitmap;
        if (callback != null) {
            callback.onOutput(bitmap);
        }
    }

    public Bitmap getOutput() {
        return output;
    }

    @Override
    public void release() {
        output = null;
    }
}
