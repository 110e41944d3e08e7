/*
 * Wraps a short array as a key whose equality, ordering and hash depend only on the array and not
 * on the generation.
 */
package app.index.keys;

import app.index.keys.util.Comparer;
import java.util.Arrays;
import shared.keys.ComparableKey;

public final class ShortArrayKey extends ComparableKey<ShortArrayKey> {

	public static final ShortArrayKey EMPTY = new ShortArrayKey(0, Node.EMPTY);

	public short[] data;

	public ShortArrayKey(int generation, short[] data) {
		super(generation);
		this.data = data;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof ShortArrayKey) ?
			compareTo((ShortArrayKey) other) == 0 : false;
	}

	/**
	 * Arrays.hashCode hashes element by element, so equal contents give equal hashes, and a null
	 * array hashes to 0.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	@Override
	public int compareTo(ShortArrayKey that) {
		return Comparer.compareShorts(this.data, that.data);
	}

}
