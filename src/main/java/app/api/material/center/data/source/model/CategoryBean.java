package app.api.material.center.data.source.model;

/**
 * A category of the material center's answer: its type and name.
 */
public class CategoryBean {
    public int type;
    public String classifyName;

    public int getType() {
        return type;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
