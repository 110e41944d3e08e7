package platform.runtime.context;

/** The app's settings for the runtime context; the app hands one in through AppContext.init. */
public interface AppConfig {
}
