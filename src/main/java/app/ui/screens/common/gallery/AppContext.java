package app.ui.screens.common.gallery;

/** The gallery's category cover loads. */
public final class AppContext {
    private AppContext() {
    }

    /** Remembers whether a category's cover has come in once, so its show event is logged only the first time. */
    public static class CategoryResultListener {
        public boolean loaded;

        public static boolean hasResult(CategoryResultListener listener) {
            return listener.loaded;
        }

        public static void setLoaded(CategoryResultListener listener, boolean loaded) {
            listener.loaded = loaded;
        }
    }
}
