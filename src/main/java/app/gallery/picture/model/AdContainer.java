/*
 * Carries the preview's menu actions through its intent as a Serializable; each method acts on one
 * picture path for the calling activity. Share, set-as and edit start other apps with a file Uri,
 * and detail shows the name, path and size. Delete and rename report back to the preview's handler
 * instead of changing the preview directly.
 */
package app.gallery.picture.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;

/**
 * The menu operation that the preview screen offers, handed on through its intent. Replies reach
 * the preview through its handler: 0 deletes the current picture, 3 carries a renamed path.
 */
public class AdContainer implements Serializable {
    public String operation;

    public AdContainer() {
    }

    public void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** Called after each menu action settles; nothing here needs refreshing. */
    public void prepare(Activity activity) {
    }

    public void share(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // The chooser lets the user pick the app each time; no title is given.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void delete(Activity activity, String path, Handler handler) {
        // The file itself is not touched here; message 0 asks the preview to remove the picture.
        handler.sendEmptyMessage(0);
    }

    public void rename(Activity activity, String path, Handler handler) {
        File file = new File(path);
        EditText input = new EditText(activity);
        input.setText(file.getName());
        new AlertDialog.Builder(activity).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The new name keeps the picture in the same folder.
                    File renamed = new File(file.getParentFile(), input.getText().toString());
                    // When renameTo fails, no message is sent and the preview keeps the old path.
                    if (file.renameTo(renamed)) {
                        handler.sendMessage(handler.obtainMessage(3, renamed.getPath()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void detail(Activity activity, String path) {
        File file = new File(path);
        // length() gives the size in bytes, or 0 when the file is gone.
        new AlertDialog.Builder(activity).setTitle(file.getName())
                .setMessage(path + "\n" + file.length() + " B")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void setAs(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void edit(Activity activity, String path, String source, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("extra_from_source", source);
        // The request code brings the editor's result back to the activity's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }
}
