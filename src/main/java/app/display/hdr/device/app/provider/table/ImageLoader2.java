package app.display.hdr.device.app.provider.table;

/**
 * Key checks of the Sticker table.
 */
public final class ImageLoader2 {

	private ImageLoader2() {
	}

	/** A missing key or key 0 names no entry. */
	public static boolean isEmptyKey(final Short key) {
		return key == null || key == 0;
	}
}
