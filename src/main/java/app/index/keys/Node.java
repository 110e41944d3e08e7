package app.index.keys;

/** The index's node. */
public class Node {

	/** The empty key data. */
	public static final short[] EMPTY = new short[0];
}
