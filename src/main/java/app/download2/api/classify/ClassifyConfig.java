package app.download2.api.classify;

import android.content.Context;

/**
 * The classify parser's setting: the application context the parsed categories are cached under.
 */
public class ClassifyConfig {
    public final Context context;

    public ClassifyConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
