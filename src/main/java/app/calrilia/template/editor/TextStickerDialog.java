package app.calrilia.template.editor;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog the text tool shows while its sticker is made. */
public class TextStickerDialog extends ProgressDialog {
    public TextStickerDialog(Context context) {
        super(context);
    }
}
