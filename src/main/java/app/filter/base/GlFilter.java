/*
 * Contract for binding a filter path to a given Android View.
 */
package app.filter.base;

import android.view.View;

public interface GlFilter {

    void bind(String filterPath, View filterView);
}
