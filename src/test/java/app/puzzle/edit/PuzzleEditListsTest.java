package app.puzzle.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.grid.layout.Layer;
import app.ui.grid.presets.Sticker;

/** The puzzle editor's lists: the picked photos row, the tool bar and the background colour choice. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleEditListsTest {

    private static RecyclerView listOf(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    @Test
    public void rowShowsEachPickedPhotoAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Bitmap> picked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            picked.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        }
        SelectedPicturesAdapter adapter = new SelectedPicturesAdapter(activity, picked);
        List<Integer> deleted = new ArrayList<>();
        adapter.setListener(deleted::add);

        RecyclerView list = listOf(activity, adapter);

        assertEquals(3, list.getChildCount());
        float density = activity.getResources().getDisplayMetrics().density;
        int[][] margins = {{16, 4}, {4, 4}, {4, 16}};
        for (int i = 0; i < 3; i++) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) list.getChildAt(i).getLayoutParams();
            assertEquals((int) (margins[i][0] * density), p.getMarginStart());
            assertEquals((int) (margins[i][1] * density), p.getMarginEnd());
        }
        SelectedPicturesAdapter.SelectedViewHolder holder =
                (SelectedPicturesAdapter.SelectedViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals(picked.get(1), ((android.graphics.drawable.BitmapDrawable) holder.pictureView.getDrawable()).getBitmap());

        list.getChildAt(1).performClick();
        assertEquals(List.of(1), deleted);
    }

    @Test
    public void tappedColourIsReportedAndMarkedAndWhiteKeepsItsGreyBorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PuzzleBackColorAdapter adapter = new PuzzleBackColorAdapter(activity);
        RecyclerView list = listOf(activity, adapter);
        // First colour is white: bordered even when not selected; the others show no mark.
        assertEquals(View.VISIBLE, holderAt(list, 0).selectedView.getVisibility());
        assertEquals(View.GONE, holderAt(list, 2).selectedView.getVisibility());

        // Without a listener a tap selects nothing.
        list.getChildAt(2).performClick();
        assertEquals(-1, adapter.getSelectedPosition());

        int[] chosen = {0, -1};
        adapter.setOnColorSelectListener((color, position) -> { chosen[0] = color; chosen[1] = position; });
        list.getChildAt(2).performClick();
        layOut(list);
        assertEquals(android.graphics.Color.parseColor(adapter.colors[2]), chosen[0]);
        assertEquals(2, chosen[1]);
        assertEquals(2, adapter.getSelectedPosition());
        assertEquals(View.VISIBLE, holderAt(list, 2).selectedView.getVisibility());
        assertEquals(View.GONE, holderAt(list, 1).selectedView.getVisibility());
    }

    @Test
    public void toolBarOffersReplaceOnlyForSeveralPhotosAndDimsTheCellToolsWhenOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(6, new PuzzleBottomAdapter(activity, 1).getItemCount());

        PuzzleBottomAdapter adapter = new PuzzleBottomAdapter(activity, 3);
        List<String> clicked = new ArrayList<>();
        adapter.setOnNameClickListener(clicked::add);
        adapter.setEnabled(false);
        RecyclerView list = listOf(activity, adapter);
        assertEquals(7, adapter.getItemCount());
        // Layout, Background, Rotate, Mirror, Flip, Border, Replace: only the cell tools follow the switch.
        boolean[] usable = {true, true, false, false, false, true, false};
        for (int i = 0; i < 7; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(usable[i], item.isEnabled());
            assertEquals(usable[i] ? 1.0f : 0.5f, item.getAlpha(), 0f);
        }
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(List.of("Border"), clicked);
    }

    @Test(timeout = 20000)
    public void randomEntryWithASingleLayoutPicksThatLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Layer> layouts = new ArrayList<>(Sticker.getLayouts(1).subList(0, 1));
        List<Bitmap> photos = new ArrayList<>();
        photos.add(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        PuzzleRandomAdapter adapter = new PuzzleRandomAdapter();
        adapter.setData(layouts, photos);
        List<Layer> picked = new ArrayList<>();
        int[] row = {-1};
        adapter.setOnPuzzleSelectListener(new PuzzleRandomAdapter.OnPuzzleSelectListener() {
            @Override
            public void onRandomSelected(Layer item, int index, int type, int position) {
                picked.add(item);
                row[0] = position;
            }

            @Override
            public void onPuzzleSelected(Layer item, int index, int type, int position) {
            }
        });
        RecyclerView list = listOf(activity, adapter);

        // Robolectric's timeout only interrupts the test thread, which a busy loop never notices,
        // so the tap runs on a helper thread that the test stops waiting for.
        View random = list.findViewHolderForAdapterPosition(0).itemView;
        Thread tap = new Thread(random::performClick);
        tap.setDaemon(true);
        tap.start();
        tap.join(10000);
        assertFalse("tapping the random entry never returned", tap.isAlive());
        assertEquals(List.of(layouts.get(0)), picked);
        assertEquals(1, row[0]);
    }

    private static PuzzleBackColorAdapter.AppConfig holderAt(RecyclerView list, int position) {
        return (PuzzleBackColorAdapter.AppConfig) list.findViewHolderForAdapterPosition(position);
    }
}
