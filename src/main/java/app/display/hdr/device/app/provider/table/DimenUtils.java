package app.display.hdr.device.app.provider.table;

/**
 * One entry of a Sticker table: its key, and the type of the table it was put into.
 */
public class DimenUtils {

	private final short key;
	private int type;

	public DimenUtils(final short key) {
		this.key = key;
	}

	public Short getKey() {
		return key;
	}

	public void setType(final int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DimenUtils)) {
			return false;
		}
		final DimenUtils other = (DimenUtils) obj;
		return other.key == key && other.type == type;
	}

	@Override
	public int hashCode() {
		return 31 * key + type;
	}
}
