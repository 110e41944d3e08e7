package app.accounts.core.ui.list;

/** Holds the floating banner ad the home list shows. */
public final class AdManager {
    public static final Companion Companion = new Companion();

    private Offer currentOffer;

    public Offer getCurrentOffer() {
        return currentOffer;
    }

    public static final class Companion {
        private static final AdManager INSTANCE = new AdManager();

        public AdManager getInstance() {
            return INSTANCE;
        }
    }
}
