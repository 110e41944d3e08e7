package app.editor.panel.edit.menu;

/**
 * One edit event of the photo editor: what was used and with which value.
 */
public class TrackEvent {
    public final String name;
    public final String value;

    public TrackEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
