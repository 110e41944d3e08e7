/*
 * Declares five abstract operations, one of which takes a Context, and exposes a single shared
 * implementation: a PhotoWorker created once in Builder's static initializer. INSTANCE,
 * Builder.getInstance, the static getInstance and Companion.getInstance all return that same
 * object.
 */
package app.notify.rule;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ImageLoader2 {
    public static final Companion Companion = new Companion(null);
    /**
     * Reading INSTANCE first initializes Builder, so the PhotoWorker already exists when this
     * field is assigned.
     */
    public static final ImageLoader2 INSTANCE = Builder.INSTANCE.getInstance();

    public abstract void attach(Context context);

    public abstract void resume();

    public abstract void pause();

    public abstract void start();

    public abstract void stop();

    public static final class Builder {
        public static final PhotoWorker instance;
        public static final Builder INSTANCE = new Builder();

        static {
            PhotoWorker baseFragment = new PhotoWorker();
            instance = baseFragment;
        }

        public Builder() {
        }

        public final ImageLoader2 getInstance() {
            return instance;
        }
    }

    public static final ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored; this only delegates to the no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ImageLoader2 getInstance() {
            return ImageLoader2.getInstance();
        }
    }
}
