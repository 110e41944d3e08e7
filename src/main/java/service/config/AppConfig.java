package service.config;

/**
 * The app's configuration service, handed in once by AppInitializer.setup and read through
 * Companion.
 */
public interface AppConfig {

    Companion Companion = new Companion();

    final class Companion {
        private AppConfig impl;

        public final void set(AppConfig impl) {
            this.impl = impl;
        }

        public final AppConfig get() {
            return impl;
        }
    }
}
