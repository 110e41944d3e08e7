package org.lorvaria.mediation.am.db;

/**
 * A store of items in an SQLite table: items are added, read, and updated or removed by a
 * {@link Specification} (the table and the where clause) or by their ids.
 *
 * @param <T>   the item (or items) added at once
 * @param <IDS> the ids that remove items
 */
public interface Repository<T, IDS> {

    /** Adds the item; returns the row id, or -1 on failure. */
    long add(T item);

    /** Updates the rows the specification selects; returns how many. */
    long update(Specification specification);

    /** Removes the rows the specification selects; returns how many. */
    long remove(Specification specification);

    /** Removes the items with these ids; returns how many. */
    long remove(IDS ids);

    /** Reads the item the specification selects. */
    T query(Specification specification);
}
