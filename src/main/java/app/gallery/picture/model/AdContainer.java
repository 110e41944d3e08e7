package app.gallery.picture.model;

import java.io.Serializable;

/** The menu operation that the preview screen offers, handed on through its intent. */
public class AdContainer implements Serializable {
    public String operation;

    public AdContainer() {
    }
}
