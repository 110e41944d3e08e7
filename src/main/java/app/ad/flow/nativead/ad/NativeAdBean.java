package app.ad.flow.nativead.ad;

/** A native ad row of a feed: the ad's id and its title. */
public class NativeAdBean {
    public int id;
    public String title;
}
