/*
 * Stand-in for the image pipeline library's filter stage (no GPU here): it holds the input of one run and, while
 * begun, hands that input's picture on when the offscreen renderer processes it.
 */
package imaging.lib.pipeline;

import app.gl.filter.SizeAwareFilter;
import imaging.lib.pipeline.input.AppContext;

public class FilterStage {
    public AppContext context;
    public boolean running;

    public void setContext(AppContext context) {
        this.context = context;
    }

    public void unbind(AppContext context) {
        if (this.context == context) {
            this.context = null;
        }
    }

    public void begin() {
        running = true;
    }

    public void end() {
        running = false;
    }

    /** Runs the stage at the renderer's size: the input's picture goes through its filter to the filter's slots. */
    public void run(int width, int height) {
        if (running && context != null) {
            context.process(width, height);
        }
    }

    /** The filter's run is over: its GL objects are freed. */
    public void finish(SizeAwareFilter filter) {
        filter.release();
    }
}
