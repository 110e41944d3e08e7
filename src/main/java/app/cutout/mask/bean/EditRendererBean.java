package app.cutout.mask.bean;

/**
 * The render params of one cutout mask, under its resource id; a mask that is not valid is one the
 * user may not use freely.
 */
public class EditRendererBean {
    public String id;
    public boolean valid;

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return valid;
    }
}
