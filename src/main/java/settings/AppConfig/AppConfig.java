package settings.AppConfig;

/** The type app.ads.ImageLoader2 is known by; its only user calls no member of it. */
public interface AppConfig {
}
