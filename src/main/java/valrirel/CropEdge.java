package valrirel;

/**
 * The guide lines the sticker canvas shows while a dragged sticker is snapped: to the view centre
 * (edgeX, edgeY) or to the photo's edges (left, top, right, bottom). attemptCount says which
 * lines are shown: 0 none, 1 edgeY, 2 edgeX, 3 both, 4 left, 5 top, 6 right, 7 bottom, 8 left and
 * top, 9 left and bottom, 10 right and top, 11 right and bottom.
 */
public class CropEdge {
    public int attemptCount;
    public float edgeX;
    public float edgeY;
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * No guide is shown until the next snap.
     */
    public void reset() {
        attemptCount = 0;
    }
}
