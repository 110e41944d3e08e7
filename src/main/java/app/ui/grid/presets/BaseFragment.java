package app.ui.grid.presets;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.grid.layout.Layer;
import app.ui.grid.layout.Orientation;

/**
 * The straight collage layout the presets build on: the outer rectangle is cut by straight lines into cells.
 * A preset's setupLayout cuts the cells chosen by index; after each cut the cells are kept in reading order
 * (top to bottom, then left to right), so an index names the same cell whichever cut made it.
 */
public abstract class BaseFragment implements Layer {

    /** Which of its group's layouts this preset builds (0 up to getLayoutCount() - 1). */
    public int layoutIndex;
    /** "1-group-index": the layout's name in saved collages and events. */
    public String layoutKey;
    public RectF bounds = new RectF();
    public final List<RectF> cells = new ArrayList<>();
    public final List<Orientation> lines = new ArrayList<>();

    public BaseFragment(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    /** Cuts the cells of this preset's layout. */
    public abstract void setupLayout();

    /** How many layouts the preset's group has. */
    public abstract int getLayoutCount();

    public void setLayoutKey(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    /** Lays the layout out anew inside the given rectangle. */
    public void setOuterBounds(RectF outer) {
        bounds = new RectF(outer);
        cells.clear();
        lines.clear();
        cells.add(new RectF(outer));
        setupLayout();
    }

    @Override
    public String getId() {
        return layoutKey;
    }

    /** The cell count; a layout not yet laid out is laid out in a unit square first. */
    @Override
    public int getCount() {
        if (cells.isEmpty()) {
            setOuterBounds(new RectF(0, 0, 1, 1));
        }
        return cells.size();
    }

    public RectF getCell(int index) {
        return cells.get(index);
    }

    public List<Orientation> getLines() {
        return lines;
    }

    /** Cuts cell index in two by a line at ratio of its height (horizontal) or width (vertical). */
    public void addLine(int index, Orientation.Direction direction, float ratio) {
        cells.addAll(cutAt(cells.remove(index), direction, ratio));
        sortCells();
    }

    /** Cuts cell index into part equal cells, stacked (horizontal lines) or side by side (vertical lines). */
    public void cutEqually(int index, int part, Orientation.Direction direction) {
        cells.addAll(cutInto(cells.remove(index), part, direction));
        sortCells();
    }

    /** Cuts cell index by horizontal horizontal lines and vertical vertical lines into equal cells. */
    public void cutGrid(int index, int horizontal, int vertical) {
        for (RectF row : cutInto(cells.remove(index), horizontal + 1, Orientation.Direction.HORIZONTAL)) {
            cells.addAll(cutInto(row, vertical + 1, Orientation.Direction.VERTICAL));
        }
        sortCells();
    }

    /** Cuts cell index into four by a horizontal and a vertical line, both at ratio. */
    public void cutCross(int index, float ratio) {
        cutCross(index, ratio, ratio);
    }

    /** Cuts cell index into four by a horizontal line at horizontalRatio and a vertical one at verticalRatio. */
    public void cutCross(int index, float horizontalRatio, float verticalRatio) {
        for (RectF half : cutAt(cells.remove(index), Orientation.Direction.HORIZONTAL, horizontalRatio)) {
            cells.addAll(cutAt(half, Orientation.Direction.VERTICAL, verticalRatio));
        }
        sortCells();
    }

    /**
     * Cuts cell index into five: a centre cell a third of its size and four cells turning round it
     * (top left, top right, bottom right, bottom left), each line ending on the next cell.
     */
    public void cutSpiral(int index) {
        RectF cell = cells.remove(index);
        float x1 = cell.left + cell.width() / 3, x2 = cell.left + cell.width() * 2 / 3;
        float y1 = cell.top + cell.height() / 3, y2 = cell.top + cell.height() * 2 / 3;
        lines.add(new Orientation(Orientation.Direction.HORIZONTAL, new PointF(cell.left, y1), new PointF(x2, y1)));
        lines.add(new Orientation(Orientation.Direction.VERTICAL, new PointF(x2, cell.top), new PointF(x2, y2)));
        lines.add(new Orientation(Orientation.Direction.HORIZONTAL, new PointF(x1, y2), new PointF(cell.right, y2)));
        lines.add(new Orientation(Orientation.Direction.VERTICAL, new PointF(x1, y1), new PointF(x1, cell.bottom)));
        cells.add(new RectF(cell.left, cell.top, x2, y1));
        cells.add(new RectF(x2, cell.top, cell.right, y2));
        cells.add(new RectF(x1, y2, cell.right, cell.bottom));
        cells.add(new RectF(cell.left, y1, x1, cell.bottom));
        cells.add(new RectF(x1, y1, x2, y2));
        sortCells();
    }

    /** The part equal cells of cell, in order; adds the part - 1 lines between them. */
    private List<RectF> cutInto(RectF cell, int part, Orientation.Direction direction) {
        List<RectF> parts = new ArrayList<>();
        RectF rest = cell;
        for (int i = part; i > 1; i--) {
            // Each cut takes one part off the rest, so the parts stay equal.
            List<RectF> two = cutAt(rest, direction, 1f / i);
            parts.add(two.get(0));
            rest = two.get(1);
        }
        parts.add(rest);
        return parts;
    }

    /** The two cells (upper or left first) a line at ratio makes of cell; adds the line. */
    private List<RectF> cutAt(RectF cell, Orientation.Direction direction, float ratio) {
        List<RectF> two = new ArrayList<>();
        if (direction == Orientation.Direction.HORIZONTAL) {
            float y = cell.top + cell.height() * ratio;
            lines.add(new Orientation(direction, new PointF(cell.left, y), new PointF(cell.right, y)));
            two.add(new RectF(cell.left, cell.top, cell.right, y));
            two.add(new RectF(cell.left, y, cell.right, cell.bottom));
        } else {
            float x = cell.left + cell.width() * ratio;
            lines.add(new Orientation(direction, new PointF(x, cell.top), new PointF(x, cell.bottom)));
            two.add(new RectF(cell.left, cell.top, x, cell.bottom));
            two.add(new RectF(x, cell.top, cell.right, cell.bottom));
        }
        return two;
    }

    private void sortCells() {
        Collections.sort(cells, (a, b) -> {
            if (a.top != b.top) {
                return Float.compare(a.top, b.top);
            }
            return Float.compare(a.left, b.left);
        });
    }
}
