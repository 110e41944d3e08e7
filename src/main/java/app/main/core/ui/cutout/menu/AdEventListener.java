package app.main.core.ui.cutout.menu;

/** Listeners of the cutout page's ads. */
public interface AdEventListener {

    /** Hears how the load of a banner ended. */
    interface BannerLoader {
        void onLoadFailed();

        void onLoadSuccess();
    }
}
