/*
 * Keys a point by x, y and height, with equality, hashing and ordering built on those three fields
 * only; the generation given to the superclass is neither compared nor hashed.
 */
package app.index.keys;

import app.index.keys.util.Comparer;
import app.index.keys.util.Hasher;
import shared.keys.ComparableKey;

public final class QuadKey extends ComparableKey<QuadKey> {

	public int x;
	public int height;
	public int y;

	public QuadKey(int generation, int x, int height, int y) {
		super(generation);
		this.x = x;
		this.height = height;
		this.y = y;
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof QuadKey) ? compareTo((QuadKey) other) == 0 : false;
	}

	@Override
	public int hashCode() {
		return Hasher.hash(this.x, this.height, this.y);
	}

	/**
	 * Compares x first, then y, then height, an order that differs from the field order.
	 */
	@Override
	public int compareTo(QuadKey that) {
		if (this.x != that.x) return Comparer.compareDistinct(this.x, that.x);
		if (this.y != that.y) return Comparer.compareDistinct(this.y, that.y);
		return Comparer.compareDistinct(this.height, that.height);
	}

}
