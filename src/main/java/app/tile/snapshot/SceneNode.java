package app.tile.snapshot;

/**
 * Which tool of the editor a page stands for.
 */
public class SceneNode {
    public int type;

    public SceneNode(int type) {
        this.type = type;
    }
}
