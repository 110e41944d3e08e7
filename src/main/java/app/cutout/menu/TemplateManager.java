package app.cutout.menu;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import camera.focus.EdgeState;

import app.camera.studio.feature.resource.data.model.context.AppContext;

import app.camera.common.feature.cutout.edit.IllegalStateFailure;

/** The cutout template's pending result and who is told when the templates change. */
public class TemplateManager {
    public static IllegalStateFailure pending;
    public static boolean stale;
    public static final List<Runnable> listeners = new ArrayList<>();
    /** The template picked for the cutout page, with its place in the list; null when none is. */
    public static AppContext template;
    public static int templateIndex = -1;
    public static Listener listener;

    /** type 3 tells that no template could be loaded. */
    public interface Listener {
        void onLoaded(int type, int index, AppContext template);
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /** Hands the picked template (null when none was picked: nothing failed) to the listener set now. */
    public static void load(Context context) {
        Listener l = listener;
        if (l != null) {
            l.onLoaded(0, templateIndex, template);
        }
    }

    public static void reset() {
        template = null;
        templateIndex = -1;
    }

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
