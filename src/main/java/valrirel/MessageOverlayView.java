/*
 * Overlay frame inflated from a layout resource, given a background colour and one text view; it
 * starts invisible, showMessage fills the text and shows it, and hide removes it again. While
 * visible it consumes any touch event that reaches its own onTouchEvent.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

/**
 * 消息提示覆盖视图
 */
public class MessageOverlayView extends FrameLayout {
    public TextView messageView;

    public MessageOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.a6p, this);
        setBackgroundColor(getResources().getColor(R.color.hf));
        // Invisible at first, so onTouchEvent falls through to the default handling until
        // showMessage runs.
        setVisibility(INVISIBLE);
        messageView = findViewById(R.id.b0k);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果消息正在显示，消费触摸事件，防止穿透到下层视图
        if (getVisibility() == VISIBLE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示消息
     * @param messageResId 消息文本资源ID
     */
    public void showMessage(int messageResId) {
        // The argument must be a string resource id; setText resolves it through the view's
        // resources.
        messageView.setText(messageResId);
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏消息
     */
    public void hide() {
        // GONE, unlike the INVISIBLE start state, also gives up its layout space; in both hidden
        // states touches are not consumed.
        setVisibility(GONE);
    }
}
