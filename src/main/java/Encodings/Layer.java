package Encodings;

/** Thrown when a when/switch over an enum meets a value none of its branches takes. */
public class Layer extends RuntimeException {
    public Layer() {
        super();
    }
}
