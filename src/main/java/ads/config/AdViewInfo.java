/*
 * Gathers an ad view's settings in a mutable nested builder, then copies them into an immutable
 * AdViewInfo whose final fields are filled once in its constructor. Callers fill an AppContext
 * through chained setters or direct field writes and call build. IntUniform is a second route: it
 * writes view ids into the same AppContext fields and builds an AdViewInfo from them. Changing a
 * builder later does not change an AdViewInfo already built, but the container and bitmap
 * references are shared with it.
 */
package ads.config;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdViewInfo {
    
    public final int padding;
    public final int gravity;
    public final int height;
    public final int margin;
    public final int attemptCount;
    public final int color;
    public final ViewGroup container;
    public final String title;
    public final int width;
    public final int alpha;
    public final boolean mirrored;
    public final int rotation;
    public final boolean selected;
    public final Bitmap bitmap;
    
    /**
     * Copies each value out of the builder through the static getters. The id and extras getters
     * are called, but their results are stored nowhere, so this snapshot carries neither. A null
     * appContext throws NullPointerException at the first getter.
     */
    public AdViewInfo(@NonNull final AppContext appContext) {
        AppContext.getId(appContext);
        padding = AppContext.getPadding(appContext);
        gravity = AppContext.getGravity(appContext);
        height = AppContext.getHeight(appContext);
        margin = AppContext.getMargin(appContext);
        color = AppContext.getColor(appContext);
        AppContext.getExtras(appContext);
        container = AppContext.getContainer(appContext);
        title = AppContext.getTitle(appContext);
        width = AppContext.getWidth(appContext);
        bitmap = AppContext.getBitmap(appContext);
        alpha = AppContext.getAlpha(appContext);
        mirrored = AppContext.isMirrored(appContext);
        rotation = AppContext.getRotation(appContext);
        attemptCount = AppContext.getAttemptCount(appContext);
        selected = AppContext.isSelected(appContext);
    }
    
    public static final class AppContext {
        public final int id;
        public String title;
        public int padding;
        public int margin;
        public int width;
        public int gravity;
        public int height;
        public Bitmap bitmap;
        public int color;
        /**
         * These defaults hold when no setter runs: alpha starts at 60, mirrored and selected at
         * false, and rotation at 0.
         */
        public int alpha = 60;
        public int attemptCount;
        public boolean mirrored = false;
        public boolean selected = false;
        public int rotation = 0;
        /**
         * The field starts as the immutable empty map, but the constructor replaces it with a new
         * HashMap, so each builder gets its own writable map.
         */
        @NonNull 
        public Map<String, Integer> extras = Collections.emptyMap();
        public ViewGroup container;
        
        /**
         * id is final and this constructor sets it to 0, so every builder and every snapshot built
         * from it has id 0. title, attemptCount and selected have no setters here, so they keep
         * null, 0 and false unless the public fields are assigned directly.
         */
        public AppContext(ViewGroup container) {
            id = 0;
            this.container = container;
            this.extras = new HashMap<>();
        }

        /**
         * Returns the raw Map type, so callers lose the String-to-Integer typing unless they cast.
         */
        public static Map getExtras(AppContext appContext) {
            return appContext.extras;
        }

        public static int getPadding(AppContext appContext) {
            return appContext.padding;
        }

        public static int getAttemptCount(AppContext appContext) {
            return appContext.attemptCount;
        }

        public static int getGravity(AppContext appContext) {
            return appContext.gravity;
        }

        public static boolean isMirrored(AppContext appContext) {
            return appContext.mirrored;
        }

        public static int getRotation(AppContext appContext) {
            return appContext.rotation;
        }

        public static Bitmap getBitmap(AppContext appContext) {
            return appContext.bitmap;
        }

        public static int getColor(AppContext appContext) {
            return appContext.color;
        }

        public static int getHeight(AppContext appContext) {
            return appContext.height;
        }

        public static int getWidth(AppContext appContext) {
            return appContext.width;
        }

        public static int getId(AppContext appContext) {
            return appContext.id;
        }

        public static int getAlpha(AppContext appContext) {
            return appContext.alpha;
        }

        public static boolean isSelected(AppContext appContext) {
            return appContext.selected;
        }

        public static String getTitle(AppContext appContext) {
            return appContext.title;
        }

        public static ViewGroup getContainer(AppContext appContext) {
            return appContext.container;
        }

        public static int getMargin(AppContext appContext) {
            return appContext.margin;
        }
    
        /**
         * Each setter returns the same builder for chaining. For example, new
         * AppContext(parent).setWidth(100).setHeight(50).build() yields width 100, height 50 and
         * alpha 60.
         */
        @NonNull 
        public final AppContext setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }
        
        @NonNull
        public final AppContext setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }
    
        @NonNull
        public final AppContext setMargin(int margin) {
            this.margin = margin;
            return this;
        }
    
        @NonNull 
        public final AppContext setPadding(int padding) {
            this.padding = padding;
            return this;
        }
    
        @NonNull
        public final AppContext setColor(int color) {
            this.color = color;
            return this;
        }
    
        @NonNull 
        public final AppContext setHeight(int height) {
            this.height = height;
            return this;
        }
    
        @NonNull 
        public final AppContext setWidth(int width) {
            this.width = width;
            return this;
        }
    
        @NonNull 
        public final AppContext setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
            return this;
        }
    
        @NonNull
        public final AppContext setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    
        @NonNull
        public final AdViewInfo build() {
            return new AdViewInfo(this);
        }
    }
    /**
     * Builder of the view ids a native ad card registers: its title, description, icon, media,
     * call-to-action and ad-choice views, in the builder fields the other cards set for them.
     */
    public static final class IntUniform {
        /**
         * Public, and IntUniform's setters write straight into its fields rather than going
         * through the AppContext setters.
         */
        public final AppContext builder;

        public IntUniform(ViewGroup container) {
            builder = new AppContext(container);
        }

        /**
         * The id lands in padding. For example, setTitleView(7) followed by getClickViews gives an
         * AdViewInfo whose padding is 7.
         */
        public IntUniform setTitleView(int id) {
            builder.padding = id;
            return this;
        }

        public IntUniform setDescriptionView(int id) {
            builder.margin = id;
            return this;
        }

        public IntUniform setIconView(int id) {
            builder.height = id;
            return this;
        }

        public IntUniform setMediaView(int id) {
            builder.gravity = id;
            return this;
        }

        public IntUniform setCallToActionView(int id) {
            builder.color = id;
            return this;
        }

        /**
         * Writes the id into rotation, replacing its default of 0.
         */
        public IntUniform setChoiceView(int id) {
            builder.rotation = id;
            return this;
        }

        /**
         * Like build, this creates a fresh AdViewInfo on each call from the builder's current
         * fields, including any defaults no setter changed.
         */
        public AdViewInfo getClickViews() {
            return new AdViewInfo(builder);
        }
    }
}
