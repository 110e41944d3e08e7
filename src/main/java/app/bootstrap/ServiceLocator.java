/*
 * Lazily creates one shared ServiceLocator and, when register is called, initialises the platform
 * AppContext with an AppConfig that overrides nothing.
 */
package app.bootstrap;

import platform.runtime.context.AppConfig;
import platform.runtime.context.AppContext;

public class ServiceLocator {
    public static ServiceLocator instance;

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    /**
     * Each call passes a fresh empty AppConfig subclass, so the platform's defaults apply.
     */
    public void register() {
        AppContext.init(new AppConfig() {
        });
    }
}
