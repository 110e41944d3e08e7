package app.index.keys.util;

import java.util.Arrays;

/** Hash of an index key's fields; array fields count by their contents. */
public final class Hasher {

	private Hasher() {
	}

	public static int hash(Object... fields) {
		return Arrays.deepHashCode(fields);
	}
}
