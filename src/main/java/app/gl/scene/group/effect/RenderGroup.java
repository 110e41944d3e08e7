/*
 * Chains child effects: each process or draw call passes the input texture id through the children
 * in the order they were added, each child's output feeding the next, and the base effect handles
 * the final result. Children added later are created and sized lazily on the next frame.
 */
package app.gl.scene.group.effect;

import android.content.res.Resources;

import java.util.Vector;

public class RenderGroup extends BaseEffect {
    /**
     * Children in run order; created in initialize, so initialize must run before add.
     */
    public Vector<ImageLoader2> children;
    /**
     * Children added but not yet created; emptied by create and by flushPending.
     */
    public Vector<ImageLoader2> pending;

    public RenderGroup(Resources resources) {
        super(resources);
    }

    @Override
    synchronized public void create() {
        super.create();
        for (ImageLoader2 children : children) {
            children.create();
        }
        // Every child was just created above, so pending ones need no second create.
        pending.clear();
    }

    synchronized public void add(ImageLoader2 child) {
        children.add(child);
        pending.add(child);
    }

    @Override
    public void initialize() {
        super.initialize();
        children = new Vector<ImageLoader2>();
        pending = new Vector<ImageLoader2>();
    }

    // Creates and sizes the children added since the last create.
    synchronized public final void flushPending(int width, int height) {
        for (ImageLoader2 loader2 : pending) {
            loader2.create();
            loader2.setSize(width, height);
        }
        pending.removeAllElements();
    }

    @Override
    public int process(int source) {
        // Uses the size last stored by the base effect, so a late child matches the rest.
        if (pending.size() > 0) {
            flushPending(width, height);
        }
        for (int i = 0; i < children.size(); i++) {
            ImageLoader2 child = children.get(i);
            // With children A then B, input 5 becomes B.process(A.process(5)).
            source = child.process(source);
        }
        return super.process(source);
    }

    @Override
    public void draw(int sourceTexId) {
        if (pending.size() > 0) {
            flushPending(width, height);
        }
        for (int i = 0; i < children.size(); i++) {
            ImageLoader2 child = children.get(i);
            sourceTexId = child.process(sourceTexId);
        }
        super.draw(sourceTexId);
    }

    @Override
    synchronized public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        for (ImageLoader2 loader2 : children) {
            loader2.setSize(width, height);
        }
    }
}
