package shared.keys;

/**
 * Base of the index keys: a key made in a given generation, ordered by its subclass. The
 * generation is kept for the key's owner; the keys' equals, hashCode and compareTo ignore it.
 */
public abstract class ComparableKey<T extends ComparableKey<T>> implements Comparable<T> {

	public final int generation;

	public ComparableKey(int generation) {
		this.generation = generation;
	}

	public int getGeneration() {
		return generation;
	}
}
