package app.net;

public abstract class Lazy<T> {
    public T value;

    public abstract T create();

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }
}
