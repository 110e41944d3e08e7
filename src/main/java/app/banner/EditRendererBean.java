package app.banner;

/** A template row of a feed: its id (null before the server gives one) and its subtitle. */
public class EditRendererBean {
    public Integer id;
    public String subtitle;

    public Integer getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
