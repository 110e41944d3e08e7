/*
 * Holds a table's four int dimensions, a short array and two arrays of nested records, and gives
 * them value semantics: equals and compareTo order the fields lexicographically from width through
 * entries, and hashCode passes the same fields to Hasher. The generation number goes only to the
 * superclass and takes no part in the comparison here.
 */
package app.index.keys;

import java.util.Arrays;

import app.index.keys.util.Comparer;
import app.index.keys.util.Hasher;
import shared.keys.ComparableKey;

public final class IndexTable extends ComparableKey<IndexTable> {

	public int width;
	public int rows;
	public int depth;
	public int height;
	public short[] data;
	public TripleKey[] triples;
	public ArrayEntry[] entries;

	public IndexTable(int generation, int width, int rows, int depth, int height,
			short[] data, TripleKey[] triples, ArrayEntry[] entries) {
		super(generation);
		this.width = width;
		this.rows = rows;
		this.depth = depth;
		this.height = height;
		this.data = data;
		this.triples = triples;
		this.entries = entries;
	}

	@Override
	public boolean equals(Object other) {
		// Any object that is not an IndexTable, including null, yields false; otherwise equality
		// means a zero comparison, so it follows compareTo field for field.
		return (other instanceof IndexTable) ?
			compareTo((IndexTable) other) == 0 : false;
	}

	@Override
	public int hashCode() {
		return Hasher.hash(width, rows, depth, height, data, triples, entries);
	}

	/**
	 * Returns the first non-zero field comparison; for example, two tables that differ in both
	 * width and data are ordered by width alone.
	 */
	@Override
	public int compareTo(IndexTable that) {
		int ret;
		if ((ret = Comparer.compareInt(this.width, that.width)) != 0) return ret;
		if ((ret = Comparer.compareInt(this.rows, that.rows)) != 0) return ret;
		if ((ret = Comparer.compareInt(this.depth, that.depth)) != 0) return ret;
		if ((ret = Comparer.compareInt(this.height, that.height)) != 0) return ret;
		if ((ret = Comparer.compareShorts(this.data, that.data)) != 0) return ret;
		if ((ret = Comparer.compareArrays(this.triples, that.triples)) != 0) return ret;
		return Comparer.compareArrays(this.entries, that.entries);
	}

	public static class ArrayEntry implements Comparable<ArrayEntry> {

		public int[] keys;
		public int[] values;
		public int start;
		public int count;

		public ArrayEntry(int[] keys, int[] values, int start, int count) {
			this.keys = keys;
			this.values = values;
			this.start = start;
			this.count = count;
		}

		/**
		 * Orders by keys, then values, then start; count is skipped, as it also is in hashCode.
		 */
		@Override
		public int compareTo(ArrayEntry that) {
			int ret;
			if ((ret = Comparer.compareIntArrays(this.keys, that.keys)) != 0) return ret;
			if ((ret = Comparer.compareIntArrays(this.values, that.values)) != 0) return ret;
			return Comparer.compareInt(this.start, that.start);
		}

		@Override
		public int hashCode() {
			// start is added last and unscaled, so entries that differ only in start get adjacent
			// hash values.
			return 31 * (31 * Arrays.hashCode(keys) + Arrays.hashCode(values)) + start;
		}
	}

	public static class TripleKey implements Comparable<TripleKey> {

		public int first;
		public int second;
		public int third;

		public TripleKey(int first, int second, int third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}

		@Override
		public int compareTo(TripleKey that) {
			int ret;
			if ((ret = Comparer.compareInt(this.first, that.first)) != 0) return ret;
			if ((ret = Comparer.compareInt(this.second, that.second)) != 0) return ret;
			return Comparer.compareInt(this.third, that.third);
		}

		@Override
		public int hashCode() {
			// Polynomial mix over base 31: for (1, 2, 3) it gives 31 * (31 * 1 + 2) + 3 = 1026.
			return 31 * (31 * first + second) + third;
		}
	}
}
