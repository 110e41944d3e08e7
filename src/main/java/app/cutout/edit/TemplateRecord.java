package app.cutout.edit;

import android.graphics.Bitmap;

/** A saved template's name and picture. */
public class TemplateRecord {
    public String name;
    public Bitmap bitmap;
}
