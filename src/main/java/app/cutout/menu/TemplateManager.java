package app.cutout.menu;

import java.util.ArrayList;
import java.util.List;

import camera.focus.EdgeState;

import app.camera.common.feature.cutout.edit.IllegalStateFailure;

/** The cutout template's pending result and who is told when the templates change. */
public class TemplateManager {
    public static IllegalStateFailure pending;
    public static boolean stale;
    public static final List<Runnable> listeners = new ArrayList<>();

    /** The pending result, taken once. */
    public static IllegalStateFailure takeFailure() {
        IllegalStateFailure failure = pending;
        pending = null;
        return failure;
    }

    /** The templates are to be loaded again. */
    public static void refresh() {
        stale = true;
    }

    public static void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    /** The template a page starts from: a copy of the given state. */
    public static EdgeState loadTemplate(EdgeState state) {
        return state.copy();
    }

    public static EdgeState defaultTemplate() {
        return new EdgeState();
    }
}
