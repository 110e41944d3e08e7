package app.cache.data;

import java.util.ArrayList;

/** A rule's device condition: a brand and its models (lower case); type 1 matches, type 2 excludes. */
public class AdMeta {
    public int type;
    public String brand;
    public ArrayList<String> models = new ArrayList<String>();
}
