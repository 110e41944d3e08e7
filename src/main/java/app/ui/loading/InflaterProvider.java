/*
 * Supplies a LayoutInflater for one stored Context as a zero-argument lambda, for use as a Lazy
 * initializer.
 */
package app.ui.loading;

import android.content.Context;
import android.view.LayoutInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Initializer lambda that creates a LayoutInflater for the captured context. */
public final class InflaterProvider extends Lambda<LayoutInflater>
        implements Function0<LayoutInflater> {

    public final Context context;

    public InflaterProvider(Context context) {
        // super(0) sets the lambda's arity, since invoke takes no arguments.
        super(0);
        this.context = context;
    }

    @Override
    public LayoutInflater invoke() {
        // Each call asks LayoutInflater.from again; a Lazy wrapper calls it only once.
        return LayoutInflater.from(context);
    }
}
