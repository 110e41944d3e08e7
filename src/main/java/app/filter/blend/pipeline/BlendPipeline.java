/*
 * Runs a SizeAwareFilter over one bitmap offscreen and returns the rendered bitmap. setup builds
 * the stage, an input context wrapping the bitmap and an offscreen renderer of the same size, and
 * must run before render. render attaches a fresh output slot to the filter, drives the stage
 * through begin, load, process and end, then hands the filter its slot and lets the stage finish.
 * release frees every part and clears the fields so setup can run again.
 */
package app.filter.blend.pipeline;

import android.graphics.Bitmap;

import app.render.gl.offscreen.OffscreenRenderer;

import imaging.lib.pipeline.FilterStage;

import app.gl.filter.SizeAwareFilter;

import imaging.lib.pipeline.input.AppContext;

import imaging.lib.pipeline.output.FilterSlot;

public final class BlendPipeline {

    public FilterStage stage;
    public AppContext context;
    public OffscreenRenderer loader;
    public FilterSlot slot;

    /**
     * Renders with no slot callback and returns the slot's bitmap.
     */
    public final Bitmap apply(SizeAwareFilter filter) {
        Bitmap output= render(filter, null);
        return output;
    }

    public final void setup(Bitmap bitmap) {
        stage= new FilterStage();
        context= new AppContext(null, bitmap);
        // For a 1080 by 720 bitmap the offscreen surface is 1080 by 720, so the output matches the
        // input size.
        loader= new OffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
        FilterStage filterStage= stage;
        if (filterStage != null) {
            filterStage.setContext(context);
        }
    }

    /**
     * The stage is unbound from the context before the context is released, and each field is
     * nulled so a second release does nothing.
     */
    public final void release() {
        FilterStage filterStage= stage;
        if (filterStage != null) {
            filterStage.unbind(context);
        }
        stage= null;
        OffscreenRenderer renderer= loader;
        if (renderer != null) {
            renderer.release();
        }
        loader= null;
        AppContext source= context;
        if (source != null) {
            source.release();
        }
        context= null;
        FilterSlot filterSlot= slot;
        if (filterSlot != null) {
            filterSlot.release();
        }
        slot = null;
    }

    public final Bitmap render(SizeAwareFilter filter, FilterSlot.Callback callback) {
        Bitmap local_bmp;
        FilterSlot filterSlot;
        // A new slot is made on every render and kept so that release can free it; the previous
        // slot is released first.
        filterSlot= this.slot;
        if (filterSlot != null) {
            filterSlot.release();
        }
        filter.setSlot(this.slot= new FilterSlot(callback));
        AppContext source= context;
        // Used without a null check, so render needs setup to have been called first.
        source.setFilter(filter);
        FilterStage filterStage= stage;
        if (filterStage != null) {
            filterStage.begin();
        }
        // The renderer loads the stage and then processes it; both steps are skipped once release
        // has cleared it.
        OffscreenRenderer renderer= loader;
        if (renderer != null) {
            renderer.load(stage);
        }
        renderer= loader;
        if (renderer != null) {
            renderer.process();
        }
        // The output is read after processing but before the stage ends.
        filterSlot= this.slot;
        if (filterSlot == null) {
            local_bmp= null;
        } else {
            local_bmp= filterSlot.getOutput();
        }
        FilterStage filterStage2= stage;
        if (filterStage2 != null) {
            filterStage2.end();
        }
        AppContext source2= context;
        if (source2 != null) {
            source2.apply(filter);
        }
        filter.setOutput(this.slot);
        FilterStage filterStage3= stage;
        if (filterStage3 != null) {
            filterStage3.finish(filter);
        }
        return local_bmp;
    }

}
