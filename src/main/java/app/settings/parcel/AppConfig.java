package app.settings.parcel;

/** The config part ParcelHolder carries; ParcelHolder hands out a fresh one while none is set. */
public class AppConfig {
}
