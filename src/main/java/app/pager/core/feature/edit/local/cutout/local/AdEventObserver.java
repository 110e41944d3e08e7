package app.pager.core.feature.edit.local.cutout.local;

/** A page of the cutout pager: told when the pager resets, shows, enters, hides it or marks a pick. */
public interface AdEventObserver {
    void onReset();

    void onVisible();

    void onEnter();

    /** The pick at the position with the given title is marked. */
    void onSelectionChanged(int position, String item);

    void onHidden();
}
