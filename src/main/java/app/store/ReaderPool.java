package app.store;

/** Hands a read answer's buffer back once its reader is done. */
public final class ReaderPool {
    public static void recycle(Converter reader) {
        reader.source = null;
    }
}
