package app.choice.strip.editor.panel.tabs.adapter;

/** Listeners of the choice strip's adapter. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }

    /** Told the index of the row that became selected. */
    public interface BackgroundViewHolder {
        void onSelected(int position);
    }
}
