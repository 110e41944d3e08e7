package app.account.ui.util;

import android.content.Context;
import android.widget.Toast;

/** Tells the user an account step went through. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void showSuccess(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
