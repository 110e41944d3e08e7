package app.cache;

/** A crash record packed by FileCache.buildZip: the zip of its entries and the notice text written last into it. */
public final class CacheHandlerZip {
    public final byte[] zipBytes;
    public final byte[] logNotice;

    public CacheHandlerZip(byte[] zipBytes, byte[] logNotice) {
        this.zipBytes = zipBytes;
        this.logNotice = logNotice;
    }
}
