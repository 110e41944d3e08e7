package app.edit.layer;

/**
 * One filter applied to an editor layer: which filter (id, key), how it is applied (type 0 for a
 * lookup filter, 1 for an effect) and how strongly.
 */
public class FilterItem {
    public int id;
    public int key;
    public int type;
    public int value;
    public float strength;
    public float process;

    public FilterItem copy() {
        FilterItem copy = new FilterItem();
        copy.id = id;
        copy.key = key;
        copy.type = type;
        copy.value = value;
        copy.strength = strength;
        copy.process = process;
        return copy;
    }
}
