package app.core.sdk.util.model;

/**
 * One field read out of a protocol answer's extra data: its value as JSON text.
 */
public class Element {
    public final String value;

    public Element(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
