/*
 * Defines three stateless singleton variants, each a nested subclass with one shared INSTANCE;
 * having no fields, they can be told apart only by type or identity.
 */
package app.ui.preview;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstructorMarker {
    public ConstructorMarker() {
    }

    /**
     * The marker argument is never read, so passing null is fine; the constructor only gives
     * subclasses a second signature that runs the no-arg one.
     */
    public ConstructorMarker(DefaultConstructorMarker marker) {
        this();
    }

    public static final class BackgroundViewHolder extends ConstructorMarker {
        /**
         * The constructor stays public, so other objects can exist; a reference comparison against
         * INSTANCE matches only this one.
         */
        public static final ConstructorMarker.BackgroundViewHolder INSTANCE = new ConstructorMarker.BackgroundViewHolder();

        public BackgroundViewHolder() {
            super(null);
        }
    }

    public static final class OnItemClickListener extends ConstructorMarker {
        public static final ConstructorMarker.OnItemClickListener INSTANCE = new ConstructorMarker.OnItemClickListener();

        public OnItemClickListener() {
            super(null);
        }
    }

    public static final class Holder extends ConstructorMarker {
        public static final ConstructorMarker.Holder INSTANCE = new ConstructorMarker.Holder();

        public Holder() {
            super(null);
        }
    }

}
