package app.store;

/** A cloud file entry as the server describes it: name, size, where to download it and its md5. */
public interface RecordSource {
    String fileName();

    int fileSize();

    String downloadUrl();

    String md5();

    int downloadSize();

    String metaData();

    String alias();

    long modifiedAt();

    /** The key and value under which a module's config keeps this entry (CacheRecord). */
    String key();

    Object value();
}
