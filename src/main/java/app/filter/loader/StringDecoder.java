package app.filter.loader;

/** Hears the filter progress bar: its range, each change and the end of a drag. */
public interface StringDecoder {
    void forwardBitsO(int max);

    void onProgressChanged(int progress);

    void onProgressStop();
}
