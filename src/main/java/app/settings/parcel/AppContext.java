package app.settings.parcel;

/** The context part ParcelHolder carries; ParcelHolder hands out a fresh one while none is set. */
public class AppContext {
}
