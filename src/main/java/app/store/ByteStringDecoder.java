package app.store;

/** A cloud file entry read from the packed config, with its extra field. */
public interface ByteStringDecoder extends RecordSource {
    String extra();
}
