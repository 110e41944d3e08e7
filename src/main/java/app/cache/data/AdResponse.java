package app.cache.data;

import java.util.ArrayList;

/** One device rule set: its id and the version, package and device conditions it holds. */
public class AdResponse {
    public String id;
    public ArrayList<AdItemInfo> infos = new ArrayList<AdItemInfo>();
    public ArrayList<AdItem> items = new ArrayList<AdItem>();
    public ArrayList<AdMeta> metas = new ArrayList<AdMeta>();
}
