/*
 * Holds one filter entry, an integer id and type with a float progress, and can produce an
 * independent field-by-field copy.
 */
package app.edit.core.feature.layer;

public class AppContext {
    public int id;
    public float progress;
    public int type;

    @Override
    public String toString() {
        return "[ id:"+id+
                ";type"+type+
                ";progress"+progress+
                "]";
    }





    /**
     * Copies the three primitive fields into a new instance, so changing the copy never affects
     * the original.
     */
    public AppContext copy() {
        AppContext origin = this;

        AppContext stickerVariant = new AppContext();
        stickerVariant.id = origin.id;
        stickerVariant.type = origin.type;
        stickerVariant.progress = origin.progress;

        return stickerVariant;
    }
}
