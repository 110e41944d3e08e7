package valrirel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.camera.topsheet.DimenUtils;

/**
 * One element icon of the camera's top sheet; it carries the element it shows so a drag knows what
 * it moves.
 */
public class DragView extends AppCompatImageView {
    private DimenUtils elementInfo;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DimenUtils getElementInfo() {
        return elementInfo;
    }

    public void setElementInfo(DimenUtils elementInfo) {
        this.elementInfo = elementInfo;
    }

    public void setIcon(int resId) {
        setImageResource(resId);
    }

    /** Turns the icon from one rotation to another, as the screen's orientation changes. */
    public void rotate(float from, float to) {
        setRotation(from);
        animate().rotation(to).setDuration(300L).start();
    }
}
