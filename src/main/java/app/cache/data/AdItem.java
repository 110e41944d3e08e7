package app.cache.data;

import java.util.ArrayList;

/** A rule's package condition: type 1 matches when a package is installed, type 2 excludes. */
public class AdItem {
    public int type;
    public ArrayList<String> packages = new ArrayList<String>();
}
