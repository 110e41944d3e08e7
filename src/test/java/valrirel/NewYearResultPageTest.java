/*
 * Drives the result page under Robolectric with a rewarded-ad network the test controls. setUp
 * registers that network, and tearDown removes it and empties the reward loader's static cache and
 * loading keys, so an ad from one case never reaches the next. Each case writes two solid-colour
 * JPEGs, opens the page on them and clicks the watermark-removal entry. It then checks the saved
 * file's bytes, the entry's visibility and the page's toast text. The filled case fires the reward
 * and the dismissal on the ad the network captured in show; the unfilled case has load report a
 * no-fill error and only idles the main looper.
 */
package valrirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ads.config.TypeInfo;
import app.ad.flow.nativead.RewardAdLoader;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.sizing.DetailRecord;
import app.ui.base.ContextHolder;
import sdk.core.flow.ad.AdInstance;
import sdk.core.flow.ad.AdLoader;
import sdk.core.flow.type.AdType;

/**
 * The complete page after a face effect's save: a picture not saved to the HD album offers the
 * watermark's removal; a watched rewarded video puts the clean picture in place of the saved one,
 * an unfilled one leaves it and tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class NewYearResultPageTest {

    /** The rewarded ad network: fills or refuses, and keeps the shown ad to drive its events. */
    static final class Network implements AdLoader.Network {
        /**
         * Read on each load: true answers with a loaded ad, false with a no-fill error; the
         * unfilled case sets it false before the page opens.
         */
        boolean fill = true;
        /**
         * Captured by show so the test can fire the reward and the dismissal itself; it stays null
         * until show is called.
         */
        AdInstance shown;

        @Override
        public void load(AdInstance ad) {
            if (fill) {
                // The load is reported as successful inside the load call itself, so the ad is
                // ready as soon as the click asks for it, with no waiting.
                ad.onNetworkLoaded("12.5");
            } else {
                // Builds the failure from the NO_FILL code and message, which the unfilled case
                // expects to end in the failed toast and an unchanged file.
                ad.onNetworkFailed(new TextPair(ErrorCode.NO_FILL.code, ErrorCode.NO_FILL.message));
            }
        }

        @Override
        public void show(AdInstance ad) {
            // Displays nothing; it only keeps the ad so the test can send its events.
            shown = ad;
        }

        @Override
        public void destroy(AdInstance ad) {
        }
    }

    /**
     * JUnit builds a new test object for each case, so each case gets a fresh network with fill
     * reset to true.
     */
    final Network network = new Network();

    @Before
    public void setUp() {
        // Sets the static context before any page is opened in the case.
        ContextHolder.context = RuntimeEnvironment.getApplication();
        // Routes every rewarded-ad load and show made during the case through this network.
        AdLoader.setNetwork(AdType.REWARD, network);
    }

    @After
    public void tearDown() {
        AdLoader.setNetwork(AdType.REWARD, null);
        // These collections are static, so they would otherwise keep a loaded ad or a pending key
        // from an earlier case.
        RewardAdLoader.adCache.clear();
        RewardAdLoader.loadingKeys.clear();
    }

    /**
     * Writes a 40x30 JPEG of one solid colour into the cache dir; each case uses red for saved and
     * blue for original, so the files' bytes differ and a byte comparison tells which picture sits
     * at the saved path.
     */
    private static File picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** As PuzzleLauncher opens it for an effect whose picture was not saved to the HD album. */
    private NewYearResultActivity openPage(File saved, File original) {
        Application app = RuntimeEnvironment.getApplication();
        DetailRecord record = new DetailRecord();
        record.source = "cartoon";
        record.count = 1;
        record.enabled = true;
        Intent intent = new Intent(app, NewYearResultActivity.class);
        intent.putExtra("image_path", saved.getPath());
        // The picture the page puts over the saved one once the reward comes in.
        intent.putExtra("no_market_original_bitmap_cache_file_path", original.getPath());
        intent.putExtra("extra_statistic", record);
        intent.putExtra("picture_count", 1);
        // setup runs the page through create, start, resume and visible so its views exist; idling
        // the main looper then runs anything the page posted while starting.
        NewYearResultActivity page = Robolectric.buildActivity(NewYearResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void watchedVideoPutsTheCleanPictureInPlace() throws Exception {
        File saved = picture("saved.jpg", Color.RED);
        File original = picture("original.jpg", Color.BLUE);
        NewYearResultActivity page = openPage(saved, original);
        View entry = page.findViewById(R.id.ll_co_remove_water_mark);
        // Checked before the click, so the later GONE is a change caused by the reward.
        assertEquals(View.VISIBLE, entry.getVisibility());

        entry.performClick();
        // The click made the page load and show a rewarded ad through network; firing the reward
        // and then the dismissal plays out a watched video.
        network.shown.dispatchRewarded(new TypeInfo());
        network.shown.dispatchDismissed();
        // Runs whatever the reward handling posted to the main thread before the file and the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Equal bytes show that the blue original now sits at the saved path.
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(page.getString(R.string.remove_watermark_suc),
                ((TextView) page.findViewById(R.id.tv_co_toast)).getText().toString());
    }

    @Test
    public void unfilledVideoKeepsTheSavedPicture() throws Exception {
        // Set before the page opens, so the load that the click starts fails.
        network.fill = false;
        File saved = picture("saved.jpg", Color.RED);
        File original = picture("original.jpg", Color.BLUE);
        // Snapshot of the red picture, to show that the failed load leaves the file untouched.
        byte[] before = Files.readAllBytes(saved.toPath());
        NewYearResultActivity page = openPage(saved, original);
        View entry = page.findViewById(R.id.ll_co_remove_water_mark);

        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(before, Files.readAllBytes(saved.toPath()));
        assertEquals(View.VISIBLE, entry.getVisibility());
        // The progress bar must not be left showing after the failure.
        assertFalse(((valrirel.CircleProgressBar) page.findViewById(R.id.circle_co_progress_bar)).isShowing());
        assertEquals(page.getString(R.string.remove_watermark_failed),
                ((TextView) page.findViewById(R.id.tv_co_toast)).getText().toString());
    }
}
