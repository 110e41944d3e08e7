/*
 * Generic callback that receives an item together with its integer index.
 */
package app.filter.base;

public interface IndexedConsumer<T> {
    void accept(int index, T filter);
}
