package app.camera.studio.module.cutout.history;

/**
 * One step of the cutout edit history: the material in place at that step, whose id, name,
 * category and price the page reports.
 */
public class AppContext {
    public String id;
    public String name;
    public String category;
    public String price;
}
