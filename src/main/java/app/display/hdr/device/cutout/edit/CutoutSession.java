package app.display.hdr.device.cutout.edit;

/** Where the cutout page was opened from, for its reports: source, entrance, tag and name. */
public class CutoutSession {
    public String source;
    public String entrance;
    public String tag;
    public String name;
}
