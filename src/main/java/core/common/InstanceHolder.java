package core.common;

/** Holds one lazily made instance of T: the first get() makes it with newInstance(). */
public abstract class InstanceHolder<T> {
    private volatile T instance;

    public abstract T newInstance();

    public final T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = newInstance();
                    instance = result;
                }
            }
        }
        return result;
    }
}
