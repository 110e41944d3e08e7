package app.cutout.edit;

import android.graphics.Bitmap;

/** A saved template's picture. */
public class TemplateRecord {
    public Bitmap bitmap;
}
