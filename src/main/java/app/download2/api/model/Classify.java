package app.download2.api.model;

import java.util.List;

/**
 * One material category: its id, its name and its sub-categories.
 */
public class Classify {
    public final int id;
    public final String name;
    public final List<Classify> children;

    public Classify(int id, String name, List<Classify> children) {
        this.id = id;
        this.name = name;
        this.children = children;
    }

}
