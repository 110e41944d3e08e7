package valrirel;

/** Where a page's content comes from. */
public final class ContentSource {
    private ContentSource() {
    }

    /** One entry of a content source. */
    public static class Entry {
        public String path;
    }
}
