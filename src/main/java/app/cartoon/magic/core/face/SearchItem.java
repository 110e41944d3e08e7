package app.cartoon.magic.core.face;

/** A result the face server found for a request: named by the address of its picture. */
public final class SearchItem {
    private final String id;

    public SearchItem(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
