package app.ui.grid.presets;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gallery.puzzle.layout.grid.presets.AdConfig2;
import app.ui.grid.layout.Layer;

/** The collage presets cut the picture area into their cells, in reading order. */
@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {

    @Test
    public void nineCellGridAndSevenCellCrossLayouts() {
        GridPatternLayout grid = new GridPatternLayout(0);
        grid.setOuterBounds(new RectF(0, 0, 300, 300));
        assertEquals("1-9-0", grid.getId());
        assertEquals(9, grid.getCount());
        assertEquals(new RectF(100, 0, 200, 100), grid.getCell(1));
        assertEquals(new RectF(200, 200, 300, 300), grid.getCell(8));

        // A line two thirds down, the lower part in three columns, the upper part cut by a cross.
        ConstructorMarker cross = new ConstructorMarker(3);
        cross.setOuterBounds(new RectF(0, 0, 600, 600));
        assertEquals(7, cross.getCount());
        assertEquals(new RectF(0, 0, 300, 200), cross.getCell(0));
        assertEquals(new RectF(300, 200, 600, 400), cross.getCell(3));
        assertEquals(new RectF(400, 400, 600, 600), cross.getCell(6));
    }

    @Test
    public void twoCellPresetPutsItsLineByTheIndex() {
        AdConfig2 layout = new AdConfig2(5);
        layout.setOuterBounds(new RectF(0, 0, 300, 100));
        assertEquals(2, layout.getCount());
        assertEquals(new RectF(0, 0, 200, 100), layout.getCell(0));
        assertEquals(1, layout.getLines().size());
    }

    @Test
    public void fivePhotoSpiralTurnsFourCellsRoundACentre() {
        AppHolder.app.DeepLinkRouter.device.puzzle.presets.AppContext spiral =
                new AppHolder.app.DeepLinkRouter.device.puzzle.presets.AppContext(8);
        spiral.setOuterBounds(new RectF(0, 0, 300, 300));
        assertEquals("1-5-8", spiral.getId());
        assertEquals(new RectF(0, 0, 200, 100), spiral.getCell(0));
        assertEquals(new RectF(200, 0, 300, 200), spiral.getCell(1));
        assertEquals(new RectF(100, 100, 200, 200), spiral.getCell(3));
        assertEquals(new RectF(100, 200, 300, 300), spiral.getCell(4));
        assertEquals(4, spiral.getLines().size());
    }

    @Test
    public void eachGroupsLayoutsHoldThatManyPhotosUnderTheirOwnNames() {
        for (int photos = 1; photos <= 9; photos++) {
            java.util.Set<String> names = new java.util.HashSet<>();
            for (Layer layout : Sticker.getLayouts(photos)) {
                layout.setOuterBounds(new RectF(0, 0, 900, 900));
                assertEquals(layout.getId(), photos, layout.getCount());
                assertEquals(true, names.add(layout.getId()));
            }
        }
        assertEquals(0, Sticker.getLayouts(10).size());
    }
}
