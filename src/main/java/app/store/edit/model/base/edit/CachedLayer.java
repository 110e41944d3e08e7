package app.store.edit.model.base.edit;

/**
 * A picture kept in memory under a key: its encoded bytes and, when it has one, how to decode them.
 */
public class CachedLayer {
    public byte[] bytes;
    public MaskImageConfig mask;

    public byte[] getBytes() {
        return bytes;
    }

    public MaskImageConfig getMask() {
        return mask;
    }
}
