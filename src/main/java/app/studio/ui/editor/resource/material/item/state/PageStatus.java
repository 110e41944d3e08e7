package app.studio.ui.editor.resource.material.item.state;

/** The status of a material's page: STATUS when it is ready on the device. */
public final class PageStatus {
    public static final int STATUS = 1;

    private PageStatus() {
    }
}
