package app.accounts.core.ui.refresh;

/** Told when the user pulls the list to refresh. */
public interface RefreshListener {
    void onRefresh();
}
