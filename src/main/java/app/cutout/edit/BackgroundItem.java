package app.cutout.edit;

/** A background the cutout background page offers, with its label. */
public class BackgroundItem {
    public String label;
}
