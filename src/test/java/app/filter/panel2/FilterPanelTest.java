/*
 * Drives the filter panel against a local backend. setUp starts the backend, builds the panel
 * inside a Robolectric activity and hooks up a recording editor. The test waits for the group
 * list, taps cells by filter name, moves the strength slider and reads the editor's call log in
 * order. It also checks the backend's request log for the group-list POST.
 */
package app.filter.panel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.backend.LocalBackend;
import app.camera.order.ScanThrottle;
import app.cartoon.filter.download.Filter;
import app.face.ui.callback.FaceListener;
import valrirel.ProgressSlider;

/**
 * The editor's filter panel lists the filter groups the server holds; tapping a filter downloads
 * it and hands it, with its default strength, to the editor; dragging the strength reports it, and
 * the strength is kept per filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {

    /** The editor behind the panel: what it is handed, in order. */
    static final class Editor implements FaceListener {
        /**
         * Entries read like "apply <name> <progress>", so a test can look for one exact call with
         * contains.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onShow() { calls.add("show"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onProgress(Filter filter, int progress) { calls.add("progress " + name(filter) + " " + progress); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onApply(Filter filter, int progress) { calls.add("apply " + name(filter) + " " + progress); }

        static String name(Filter filter) {
            // A null filter is logged as "null" rather than throwing.
            return filter == null ? null : filter.name;
        }
    }

    private FilterPanel panel;
    private Editor editor;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before createView, because the panel's group request is sent to
        // it.
        LocalBackend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new FilterPanel(16);
        editor = new Editor();
        panel.setOperation(editor);
        View root = panel.createView(LayoutInflater.from(activity));
        activity.setContentView(root);
        // A static time left by an earlier test could hold back the first tap, so it is zeroed
        // here and again before each click.
        ScanThrottle.lastAllowTime = 0;
    }

    @After
    public void tearDown() {
        LocalBackend.stop();
    }

    /**
     * Polls up to 400 times at 10 ms each (about four seconds), idling the paused main looper
     * between checks so posted callbacks run. The final assert turns a timeout into a failure.
     */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void tap(String filterName) {
        RecyclerView list = panel.filterView.recyclerView;
        // The RecyclerView creates no child cells until it is measured and laid out; a 2000 x 200
        // exact size gives room for the cells.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        for (int i = 0; i < list.getChildCount(); i++) {
            PhotoViewHolder holder = (PhotoViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // Only cells that are laid out are searched, and a name with no cell throws below.
            if (filterName.equals(holder.boundFilter.name)) {
                ScanThrottle.lastAllowTime = 0;
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no cell for " + filterName);
    }

    @Test
    public void choosingAFilterAndItsStrengthHandsThemToTheEditor() throws Exception {
        // swatches becoming non-null marks the server's group list as loaded.
        await(() -> panel.filterView.swatches != null);
        List<String> groups = panel.filterView.groupNames;
        assertEquals("[Original, Film, Portrait]", groups.toString());
        assertEquals(4, panel.filterView.adapter.getItemCount());

        tap("Kodak");
        // The filter is downloaded first; its config gives the default strength (80).
        await(() -> editor.calls.contains("apply Kodak 80"));
        assertNotNull(panel.selectedFilter);
        assertEquals(2001, panel.selectedFilter.id);

        ProgressSlider strength = panel.progressBar.findViewById(com.filter.camera.lite.R.id.filter_seek_bar);
        // The slider reports to the editor synchronously, so the progress call is asserted without
        // awaiting.
        strength.setCurrentProgress(45f);
        assertTrue(editor.calls.contains("progress Kodak 45"));

        // Another filter, then back: the strength chosen for Kodak is kept.
        tap("Fuji");
        // The second filter's own default strength is 65.
        await(() -> editor.calls.contains("apply Fuji 65"));
        tap("Kodak");
        // Back on the first filter it is applied at 45, the value dragged earlier, not its default
        // of 80.
        await(() -> editor.calls.contains("apply Kodak 45"));
        assertTrue(LocalBackend.requests().stream().anyMatch(r -> r.startsWith("POST /api/filter/group/list")));
    }
}
