package app.cutout.contract;

/** The host of the cutout edit page. */
public interface AppConfig {
}
