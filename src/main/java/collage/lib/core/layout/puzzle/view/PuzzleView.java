package collage.lib.core.layout.puzzle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.main.module.feature.puzzle.layout.PuzzlePiece;
import app.ui.grid.layout.Layer;
import app.ui.grid.layout.Orientation;

/**
 * The collage canvas: lays the photos into the cells of a layout, inside an outer border, with a gap
 * between cells and rounded corners, over a background colour or picture. A tap selects a photo; a
 * photo dragged onto another one swaps places with it.
 */
public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        void onNothingSelected();
    }

    public final List<PuzzlePiece> pieces = new ArrayList<>();
    public Layer puzzleLayout;
    public float piecePadding;
    public float pieceRadian;
    /** The outer border, in pixels. */
    public float canvasScale;
    public int backgroundNewColor = Color.WHITE;
    public Bitmap backgroundNewBitmap;
    public boolean touchEnable = true;
    public boolean needDrawLine;
    public boolean needDrawOuterLine;
    public int animateDuration;
    public int handlingPiecePosition = -1;
    public OnPieceSelectedListener onPieceSelectedListener;
    private int downPiece = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.WHITE);
    }

    /** A new layout takes no photos yet: they are added again with addPiece / addPieces. */
    public void setPuzzleLayout(Layer layout) {
        puzzleLayout = layout;
        pieces.clear();
        handlingPiecePosition = -1;
        invalidate();
    }

    public Layer getPuzzleLayout() {
        return puzzleLayout;
    }

    /** Puts the photo into the next free cell; a full layout takes no more. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getCount()) {
            return;
        }
        pieces.add(new PuzzlePiece(bitmap, ""));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Selects the photo at position, as a tap on it does. */
    public void setSelected(int position) {
        if (position < 0 || position >= pieces.size()) {
            handlingPiecePosition = -1;
            if (onPieceSelectedListener != null) {
                onPieceSelectedListener.onNothingSelected();
            }
        } else {
            handlingPiecePosition = position;
            if (onPieceSelectedListener != null) {
                onPieceSelectedListener.onPieceSelected(pieces.get(position), position);
            }
        }
        invalidate();
    }

    public int getHandlingPiecePosition() {
        return handlingPiecePosition;
    }

    private PuzzlePiece handlingPiece() {
        return handlingPiecePosition >= 0 && handlingPiecePosition < pieces.size() ? pieces.get(handlingPiecePosition) : null;
    }

    /** Puts another photo into the selected cell. */
    public void replacePiece(Bitmap bitmap, String path) {
        PuzzlePiece piece = handlingPiece();
        if (piece != null) {
            pieces.set(handlingPiecePosition, new PuzzlePiece(bitmap, path));
            invalidate();
        }
    }

    public void rotatePiece(float degrees) {
        PuzzlePiece piece = handlingPiece();
        if (piece != null) {
            piece.rotation = (piece.rotation + degrees) % 360;
            invalidate();
        }
    }

    public void mirrorPiece() {
        PuzzlePiece piece = handlingPiece();
        if (piece != null) {
            piece.mirrored = !piece.mirrored;
            invalidate();
        }
    }

    public void flipPiece() {
        PuzzlePiece piece = handlingPiece();
        if (piece != null) {
            piece.flipped = !piece.flipped;
            invalidate();
        }
    }

    /** Swaps the photos of two cells. */
    public void swapPieces(int first, int second) {
        PuzzlePiece piece = pieces.get(first);
        pieces.set(first, pieces.get(second));
        pieces.set(second, piece);
        invalidate();
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public void setCanvasScale(float scale) {
        canvasScale = scale;
        invalidate();
    }

    public float getCanvasScale() {
        return canvasScale;
    }

    public void setBackgroundNewColor(int color) {
        backgroundNewColor = color;
        invalidate();
    }

    public int getBackgroundNewColor() {
        return backgroundNewColor;
    }

    public void setBackgroundNewBitmap(Bitmap bitmap) {
        backgroundNewBitmap = bitmap;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setNeedDrawLine(boolean need) {
        needDrawLine = need;
    }

    public void setNeedDrawOuterLine(boolean need) {
        needDrawOuterLine = need;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    /** Cell index of the laid-out layout, shrunk by half the gap on each side. */
    public RectF getPieceArea(int index) {
        RectF cell = new RectF(puzzleLayout.getCell(index));
        cell.inset(piecePadding / 2, piecePadding / 2);
        return cell;
    }

    private void layOut() {
        puzzleLayout.setOuterBounds(new RectF(canvasScale, canvasScale, getWidth() - canvasScale, getHeight() - canvasScale));
    }

    /** The photo under the point, or -1. */
    public int findPieceAt(float x, float y) {
        if (puzzleLayout == null) {
            return -1;
        }
        layOut();
        for (int i = 0; i < pieces.size(); i++) {
            if (getPieceArea(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPiece = findPieceAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                int upPiece = findPieceAt(event.getX(), event.getY());
                if (downPiece >= 0 && upPiece >= 0 && upPiece != downPiece) {
                    swapPieces(downPiece, upPiece);
                    setSelected(upPiece);
                } else {
                    setSelected(upPiece);
                }
                downPiece = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundNewBitmap != null) {
            canvas.drawBitmap(backgroundNewBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        } else {
            canvas.drawColor(backgroundNewColor);
        }
        if (puzzleLayout == null) {
            return;
        }
        layOut();
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            RectF area = getPieceArea(i);
            if (piece.bitmap == null || area.isEmpty()) {
                continue;
            }
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(area, pieceRadian, pieceRadian, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawBitmap(piece.bitmap, piece.matrixFor(area), paint);
            canvas.restore();
        }
        if (needDrawLine) {
            for (Orientation line : puzzleLayout.getLines()) {
                canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(canvasScale, canvasScale, getWidth() - canvasScale, getHeight() - canvasScale, linePaint);
        }
        PuzzlePiece selected = handlingPiece();
        if (selected != null && touchEnable) {
            canvas.drawRect(getPieceArea(handlingPiecePosition), linePaint);
        }
    }
}
