package app.index.keys.util;

/** Orderings the index keys compare their fields with. */
public final class Comparer {

	private Comparer() {
	}

	public static int compareInt(int a, int b) {
		return Integer.compare(a, b);
	}

	/** For two values already known to differ. */
	public static int compareDistinct(int a, int b) {
		return a < b ? -1 : 1;
	}

	/** Element by element; a shorter array that is a prefix of the other comes first. */
	public static int compareShorts(short[] a, short[] b) {
		int n = Math.min(a.length, b.length);
		for (int i = 0; i < n; i++) {
			if (a[i] != b[i]) return compareDistinct(a[i], b[i]);
		}
		return compareInt(a.length, b.length);
	}

	public static int compareIntArrays(int[] a, int[] b) {
		int n = Math.min(a.length, b.length);
		for (int i = 0; i < n; i++) {
			if (a[i] != b[i]) return compareDistinct(a[i], b[i]);
		}
		return compareInt(a.length, b.length);
	}

	public static <T extends Comparable<T>> int compareArrays(T[] a, T[] b) {
		int n = Math.min(a.length, b.length);
		for (int i = 0; i < n; i++) {
			int ret = a[i].compareTo(b[i]);
			if (ret != 0) return ret;
		}
		return compareInt(a.length, b.length);
	}
}
