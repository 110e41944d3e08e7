package app.cutout.edit;

/** A cutout the cutout background page lists, with its label. */
public class CutoutItem {
    public String label;
}
