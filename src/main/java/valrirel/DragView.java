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

    /** Shifts the view by dx, dy over duration ms (at once when 0). */
    public void moveBy(float dx, float dy, long duration) {
        animate().translationXBy(dx).translationYBy(dy).setDuration(duration).start();
    }
}
