package com.gallery.picker.select.data;

import java.util.ArrayList;

/** The pickers opened one over another; the newest is on top. */
public final class LayerStack {
    public static final LayerStack INSTANCE = new LayerStack();

    public final ArrayList<Layer> stack = new ArrayList<>();

    private LayerStack() {
    }

    public ArrayList<Layer> getStack() {
        return stack;
    }

    public Layer getTop() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }
}
