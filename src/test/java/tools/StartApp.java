package tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.lanlevel.cameraaccts.R;

import app.backend.LocalBackend;
import app.backend.SspServer;
import app.channel.AppInfo;
import standin.face.FaceTricksServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a user would, and writes a PNG of what shows.
 * By default the launcher activity (the MAIN/LAUNCHER of the manifest) on the real Application.
 * System properties choose another start:
 *   start.activity=FQN        that activity;
 *   start.uri=xapplink://...  an ACTION_VIEW intent with that data (the manifest resolves it);
 *   start.action=ACTION       with start.uri, another action;
 *   start.wait=MS             main-looper time to run after the start (default 3000);
 *   start.follow=N            activities started in turn to follow (default 3);
 *   start.out=FILE            the PNG (default target/screen.png);
 *   start.agree=true          taps "agree" on the privacy consent when it shows, as a user would;
 *   start.media=DIR           the device's MediaStore holds the pictures in DIR (see StartMedia).
 * Before the start, the stand-in servers that the app talks to are started on this machine (see servers()).
 */
public final class StartApp {

    private StartApp() {
    }

    /** The intent the properties ask for. */
    public static Intent intent() {
        Intent intent;
        String activity = System.getProperty("start.activity", "");
        String uri = System.getProperty("start.uri", "");
        if (!activity.isEmpty()) {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
            if (!uri.isEmpty()) {
                intent.setData(Uri.parse(uri));
            }
        } else if (!uri.isEmpty()) {
            intent = new Intent(System.getProperty("start.action", Intent.ACTION_VIEW), Uri.parse(uri));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        return resolve(intent);
    }

    /** Makes the intent explicit through the package manager, as the launcher does. */
    public static Intent resolve(Intent intent) {
        if (intent.getComponent() == null) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ComponentName target = intent.resolveActivity(pm);
            if (target == null) {
                // The launcher entry has no DEFAULT category, so it is found by query, as a launcher does.
                List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
                if (!found.isEmpty()) {
                    target = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
                }
            }
            if (target == null) {
                throw new IllegalArgumentException("No activity of the manifest handles " + intent);
            }
            intent.setComponent(target);
        }
        return intent;
    }

    private static FaceTricksServer faceTricks;

    /**
     * Starts the stand-in servers the app talks to, on this machine: the backend (the hosts of the asset
     * camera_common_host.prop point at it), the own SSP's ad server (its url goes into the SSP's config)
     * and the face tricks server (tricks.host, written into the app's copy of camera_common_host.prop on top
     * of the asset's hosts). The sign-in service (standin.account.AccountServer) runs in the app's process and
     * needs no start.
     */
    public static void servers() throws IOException {
        LocalBackend.start();
        String ssp = SspServer.start();
        AppInfo.updateConfig("", Collections.singletonMap("", ssp + "ssp/ad"));
        if (faceTricks == null) {
            faceTricks = FaceTricksServer.start();
        }
        Context context = RuntimeEnvironment.getApplication();
        Properties hosts = new Properties();
        try (java.io.InputStream asset = context.getAssets().open("camera_common_host.prop")) {
            hosts.load(asset);
        }
        hosts.setProperty("tricks.host", faceTricks.baseUrl());
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "camera_common_host.prop"))) {
            hosts.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), null);
        }
    }

    /** Taps "agree" on the privacy consent if it shows over the activity; true if it did. */
    public static boolean agree(Activity activity, long waitMs) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || ownerOf(dialog) != activity) {
            return false;
        }
        View agree = dialog.findViewById(R.id.btn_agree);
        if (agree == null) {
            return false;
        }
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        return true;
    }

    /** Starts the intent's activity, runs the main looper, and follows the activities it starts. */
    public static Activity start(Intent intent, long waitMs, int follow) throws ClassNotFoundException, InterruptedException {
        // Robolectric's player plays only media it was told of; the app's music gets ten minutes of playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Activity activity = launch(intent, waitMs);
        boolean agree = Boolean.getBoolean("start.agree");
        for (int i = 0; i < follow; i++) {
            if (agree) {
                agree(activity, waitMs);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // Intents started together (startActivities) stack up: the newest is on top, the rest lie below it.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            activity = launch(resolve(next), waitMs);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent, long waitMs) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        settle();
        return controller.get();
    }

    /**
     * Work a screen hands to background threads (the splash's consent check, MediaStore reads, image
     * decodes) posts back to the main looper: gives it a second of real (and looper) time.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Draws the activity's window and, over it, a dialog that shows; writes it as PNG. */
    public static File screenshot(Activity activity, File out) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null && ownerOf(dialog) == activity) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File parent = out.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The start command: starts what the properties ask for and writes the PNG. */
    public static File run() throws Exception {
        servers();
        StartMedia.install();
        Activity activity = start(intent(), Long.getLong("start.wait", 3000L), Integer.getInteger("start.follow", 3));
        settle();
        File out = screenshot(activity, new File(System.getProperty("start.out", "target/screen.png")));
        System.out.println("StartApp: " + activity.getClass().getName() + " -> " + out.getAbsolutePath());
        return out;
    }
}
