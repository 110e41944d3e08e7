package app.settings.parcel;

/** The one loader ParcelHolder falls back to while none is set. */
public class ImageLoader2 {
	private static final ImageLoader2 INSTANCE = new ImageLoader2();

	public static ImageLoader2 getInstance() {
		return INSTANCE;
	}
}
