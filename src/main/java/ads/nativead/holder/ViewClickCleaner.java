/*
 * Strips click handling from a view and, recursively, from every descendant; the constructor only
 * initialises AppConfig with the given context.
 */
package ads.nativead.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ads.util.AppConfig;

public class ViewClickCleaner {

    public ViewClickCleaner(@NonNull Context context) {
        AppConfig.init(context);
        context.getApplicationContext();
    }

    /**
     * Cleans click listener of the |view|.
     */
    public void clean(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(null);
        view.setClickable(false);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Recurses depth first, so each nested group is fully cleared before its later
            // siblings are visited.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clean(viewGroup.getChildAt(i));
            }
        }
    }

}
