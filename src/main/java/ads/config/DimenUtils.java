/*
 * Holds layout values such as padding, size, color, radius and spacing, built from a mutable
 * AppContext builder. The builder has no setters: callers assign its public fields directly, then
 * call build(), and the DimenUtils constructor copies those values through static getters.
 * isInvalid() then reports whether the required values were supplied.
 */
package ads.config;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Immutable snapshot of the builder at build time. Every stored field is final.
 */
public class DimenUtils {
    
    public final int padding;
    public final int gravity;
    public final int height;
    public final int attemptCount;
    public final int color;
    public final ViewGroup container;
    public final int width;
    public final int radius;
    public final int spacing;
    
    // True when the container is missing or any required value is still zero.
    public boolean isInvalid() {
        // Zero counts as missing for each checked value. A builder with every value set except
        // radius left at 0 is therefore invalid. A color int of 0 is also rejected, even though it
        // is a legal color value. Spacing is not checked, so 0 spacing passes.
        return container == null ||
                (padding == 0 ||
                gravity == 0 ||
                height == 0 ||
                width == 0 ||
                color == 0 ||
                attemptCount == 0 ||
                radius == 0);
    }
    
    /**
     * A null appContext throws NullPointerException at the first getter call.
     */
    public DimenUtils(@NonNull final AppContext appContext) {
        AppContext.getId(appContext);
        padding = AppContext.getPadding(appContext);
        gravity = AppContext.getGravity(appContext);
        height = AppContext.getHeight(appContext);
        AppContext.getMargin(appContext);
        attemptCount = AppContext.getAttemptCount(appContext);
        color = AppContext.getColor(appContext);
        AppContext.getExtras(appContext);
        container = AppContext.getContainer(appContext);
        AppContext.getTitle(appContext);
        width = AppContext.getWidth(appContext);
        radius = AppContext.getRadius(appContext);
        spacing = AppContext.getSpacing(appContext);
    }
    
    /**
     * Every numeric field defaults to 0, so a freshly built instance is invalid even with a
     * non-null container until padding, gravity, height, width, color, attemptCount and radius are
     * all assigned non-zero values.
     */
    public static final class AppContext {
        public final int id;
        public String title;
        public int padding;
        public int spacing;
        public int width;
        public int gravity;
        public int height;
        public int radius;
        public int color;
        public int margin;
        public int attemptCount;
        @NonNull 
        public Map<String, Integer> extras = Collections.emptyMap();
        public ViewGroup container;
    
        public AppContext(ViewGroup container) {
            id = 0;
            this.container = container;
            // Replaces the shared empty map from the field initializer with a new HashMap, so each
            // builder gets its own writable map.
            this.extras = new HashMap<>();
        }

        public static int getMargin(AppContext appContext) {
            return appContext.margin;
        }

        public static int getGravity(AppContext appContext) {
            return appContext.gravity;
        }

        public static int getAttemptCount(AppContext appContext) {
            return appContext.attemptCount;
        }

        public static int getSpacing(AppContext appContext) {
            return appContext.spacing;
        }

        public static int getPadding(AppContext appContext) {
            return appContext.padding;
        }

        public static int getWidth(AppContext appContext) {
            return appContext.width;
        }

        public static ViewGroup getContainer(AppContext appContext) {
            return appContext.container;
        }

        public static int getColor(AppContext appContext) {
            return appContext.color;
        }

        public static String getTitle(AppContext appContext) {
            return appContext.title;
        }

        public static int getId(AppContext appContext) {
            return appContext.id;
        }

        public static int getRadius(AppContext appContext) {
            return appContext.radius;
        }

        public static int getHeight(AppContext appContext) {
            return appContext.height;
        }

        public static Map getExtras(AppContext appContext) {
            return appContext.extras;
        }
    
        @NonNull
        public final DimenUtils build() {
            return new DimenUtils(this);
        }
    }
}
