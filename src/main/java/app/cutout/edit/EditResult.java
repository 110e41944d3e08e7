package app.cutout.edit;

/** What an edit of the cutout background page ended with. */
public class EditResult {
    public boolean success;
}
