package app.index.keys;

public final class AlignUtils {

	// Rounds up to the next multiple of 4.
	public static int align(int value) {
		// For example, 5 gives 8 and 8 stays 8. Values above Integer.MAX_VALUE - 3 wrap to a
		// negative result.
		return (value + 0x3) & 0xfffffffc;
	}
}
