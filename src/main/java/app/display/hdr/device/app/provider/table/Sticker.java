package app.display.hdr.device.app.provider.table;

import java.util.HashMap;
import java.util.Map;

public class Sticker {

	public final int type;
	public final Map<Short, DimenUtils> entries = new HashMap<>();
	/**
	 * getCodes returns this same array, so a change made through it is seen by every caller.
	 */
	public static final int[] CODES = {0, 1, 2, 3, 4};
	public int revision = 0;

	public Sticker(final int type) {
		super();
		this.type = type;
	}

	public static int[] getCodes() {
		return CODES;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true; // reference is the same
		} else if (obj == null) {
			return false;
		} else if (obj instanceof Sticker) {
			final Sticker other = (Sticker) obj;
			// Type and entry count must match. Then each of the other's entries is looked up here
			// by its key.
			if (other.getType() == type && other.size() == size()) {// same type and entry count
				for (DimenUtils element : other.getValues()) {
					final Short key = element.getKey();
					// Entries whose key ImageLoader2.isEmptyKey accepts are skipped and never
					// compared.
					if (!ImageLoader2.isEmptyKey(key) && !element.equals(entries.get(key))) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Add or replace the entry stored under the entry's key, after giving it this instance's type
	 *
	 * @param ca entry to store
	 * @return the previous entry stored under that key, or {@code null} if there was none
	 */
	public DimenUtils put(final DimenUtils ca) {
		// The entry's type is overwritten, so every stored entry carries this instance's type.
		ca.setType(type);
		return entries.put(ca.getKey(), ca);
	}

	/**
	 * Remove the entry stored under a key
	 *
	 * @param posit entry key
	 */
	public void remove(final short posit) {
		entries.remove(posit);
	}

	/**
	 * Get the entry stored under a key
	 *
	 * @param posit entry key
	 * @return the entry, or {@code null} if there is none
	 */
	public DimenUtils get(final short posit) {
		return entries.get(posit);
	}

	/**
	 * @return number of entries
	 */
	public int size() {
		return entries.size();
	}

	/**
	 * @return type given to this instance and to every entry put into it
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return all entries as an array
	 */
	public DimenUtils[] getValues() {
		// A new array is built on each call, in HashMap order, which is not fixed.
		return entries.values().toArray(new DimenUtils[entries.size()]);
	}

	/**
	 * @return revision number
	 */
	public int getRevision() {
		return revision;
	}

	/**
	 * Set revision number
	 *
	 * @param revision revision number
	 */
	public void setRevision(int revision) {
		this.revision = revision;
	}
}
