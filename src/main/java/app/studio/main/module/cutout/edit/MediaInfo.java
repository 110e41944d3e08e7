package app.studio.main.module.cutout.edit;

/** The item the cutout edit page reports its unlock dialog for. */
public class MediaInfo {
    public String itemId;
    public String type;
    public String remaining;
}
