/*
 * Throws ArrayIndexOutOfBoundsException unless start and count fit within length.
 */
package app.io.util;

public class BoundsChecker {

	public static void check(int length, int start, int count) {
		if ((start | count) < 0 || start > length || length - start < count) {
			throw new ArrayIndexOutOfBoundsException(start);
		}
	}
}
