/*
 * Builds a blur-options panel with a horizontal list of blur types above a size seek bar, and
 * passes the user's choices to one BlurListener. init inflates the layout, wires up the seek bar
 * and the row around it, and fills the list from getBlurList through an AppContext adapter. It
 * keeps that adapter in a field so that reset can change the selection later. Picking an item logs
 * the choice through reportBlurType, hides the seek bar row for type 0 and reports the type. Seek
 * bar changes go straight to the listener, and every listener call is skipped while no listener is
 * set.
 */
package valrirel;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R.id;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.display.hdr.device.ui.portrait.blur.adapter.AppContext;
import app.display.hdr.device.ui.portrait.blur.DimenUtils;
import app.display.hdr.device.analytics.EventTracker;

public final class BlurPanelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Seek bar position used at start and on reset. It is assigned in the constructor before init
     * runs, because init reads it and would otherwise see 0.
     */
    public final int defaultProgress;
    public AppContext adapter;
    /**
     * Set through setBlurListener and may stay null, which each callback checks for.
     */
    public BlurListener blurListener;

    /**
     * Returns four entries in display order, with types 0, 1, 101 and 102. These type numbers must
     * match the cases in reportBlurType, or a choice goes untracked. Index 1 (type 1) is the entry
     * marked default, and it is the index that init and reset select.
     */
    private List<DimenUtils> getBlurList() {
        ArrayList<DimenUtils> arrayList = new ArrayList<>();

        DimenUtils dimenUtils = new DimenUtils();
        dimenUtils.setIcon(R.drawable.a9l);
        dimenUtils.setTitle(getResources().getString(R.string.aa9));
        dimenUtils.setType(0);
        arrayList.add(dimenUtils);

        DimenUtils dimenUtils2 = new DimenUtils();
        dimenUtils2.setIcon(R.drawable.a9g);
        dimenUtils2.setTitle(getResources().getString(R.string.y7));
        dimenUtils2.setDefault(true);
        dimenUtils2.setType(1);
        arrayList.add(dimenUtils2);

        DimenUtils dimenUtils5 = new DimenUtils();
        dimenUtils5.setIcon(R.drawable.a9i);
        dimenUtils5.setTitle(getResources().getString(R.string.eh));
        // Types 101 and 102 are flagged as pro entries.
        dimenUtils5.setType(101);
        dimenUtils5.setPro(true);
        arrayList.add(dimenUtils5);

        DimenUtils dimenUtils9 = new DimenUtils();
        dimenUtils9.setIcon(R.drawable.a9h);
        dimenUtils9.setTitle(getResources().getString(R.string.a1b));
        dimenUtils9.setType(102);
        dimenUtils9.setPro(true);
        arrayList.add(dimenUtils9);

        return arrayList;
    }

    public static final void onBlurItemClick(BlurPanelView this$0, DimenUtils dimenUtils) {
        this$0.reportBlurType(dimenUtils);
        ((LinearLayout) this$0.findViewById(id.rl_seek_bar)).setVisibility(dimenUtils.getType() == 0 ? 8 : 0);
        BlurListener blurListener = this$0.blurListener;
        if (blurListener != null) {
            blurListener.onBlurTypeSelected(dimenUtils.getType());
        }
    }

    // Forwards touches near the seek bar to it, with x clamped to its bounds and y centred on it.
    public static final boolean onSeekAreaTouch(BlurPanelView this$0, View view, MotionEvent event) {
        boolean handled = false;
        Rect rect = new Rect();
        ((SeekBar) this$0.findViewById(id.size_seek_bar)).getHitRect(rect);
        // Only touches within 50 pixels above or below the seek bar's hit rectangle are forwarded;
        // any other touch returns false.
        if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
            // x is made relative to the bar and clamped to 0..width. With left 100 and width 400,
            // a touch at x 80 gives 0, at 300 gives 200, and at 600 gives 400. y is set to the
            // bar's vertical centre so that the bar accepts the event.
            MotionEvent adjustedEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX() - ((float) rect.left) < ((float) 0) ? 0.0f : event.getX() - ((float) rect.left) > ((float) rect.width()) ? rect.width() : event.getX() - ((float) rect.left), rect.top + (rect.height() / 2.0f), event.getMetaState());
            handled = ((SeekBar) this$0.findViewById(id.size_seek_bar)).onTouchEvent(adjustedEvent);
        }
        return handled;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BlurListener blurListener = this.blurListener;
        if (blurListener != null) {
            blurListener.onSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        BlurListener blurListener = this.blurListener;
        if (blurListener != null) {
            blurListener.onSeekStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BlurListener blurListener = this.blurListener;
        if (blurListener != null) {
            blurListener.onSeekStop();
        }
    }

    public BlurPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.defaultProgress = 13;
        init();
    }

    public final void setBlurListener(BlurListener blurListener) {
        this.blurListener = blurListener;
    }

    /**
     * Returns the panel to its starting state: second entry selected, size row shown and progress
     * at the default.
     */
    public final void reset() {
        AppContext appContext = this.adapter;
        if (appContext != null) {
            appContext.setSelectedIndex(1);
            appContext.notifyDataSetChanged();
        }
        ((LinearLayout) findViewById(id.rl_seek_bar)).setVisibility(View.VISIBLE);
        ((SeekBar) findViewById(id.size_seek_bar)).setProgress(this.defaultProgress);
    }

    public final void init() {
        // Inflating with this as the parent adds the layout's views as children, and every
        // findViewById below depends on that.
        LinearLayout.inflate(getContext(), R.layout.zr, this);
        setOrientation(LinearLayout.VERTICAL);
        ((LinearLayout) findViewById(id.rl_seek_bar)).setVisibility(View.VISIBLE);
        ((SeekBar) findViewById(id.size_seek_bar)).setProgress(this.defaultProgress);
        ((SeekBar) findViewById(id.size_seek_bar)).setOnSeekBarChangeListener(this);
        ((LinearLayout) findViewById(id.rl_seek_bar)).setOnTouchListener((OnTouchListener) (view, motionEvent) -> {
            return onSeekAreaTouch(this, view, motionEvent);
        });
        ((RecyclerView) findViewById(id.recycler_list)).setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        AppContext appContext = new AppContext(getContext(), getBlurList());
        appContext.setInitialIndex(1);
        appContext.setOnItemClick(dimenUtils -> onBlurItemClick(this, dimenUtils));
        ((RecyclerView) findViewById(id.recycler_list)).setAdapter(appContext);
        this.adapter = appContext;
    }

    /**
     * Maps each known type to its label and sends one analytics event under the blur tab. Any
     * other type returns without sending anything.
     */
    public final void reportBlurType(DimenUtils dimenUtils) {
        String str;
        switch (dimenUtils.getType()) {
            case 0:
                str = "original";
                break;
            case 1:
                str = "gaussian";
                break;
            case 101:
                str = "circle";
                break;
            case 102:
                str = "line";
                break;
            default:
                return;
        }
        EventTracker.trackEvent$default("edit_portrait_function", null, null, "tab_blur", null, null, null, null, str, null, null, null, null, null, null, null, null, 130806, null);
    }

    /**
     * Callbacks for the hosting screen: the chosen blur type, the start and end of a seek drag,
     * and every progress value.
     */
    public interface BlurListener {
        void onBlurTypeSelected(int blurType);

        void onSeekStart();

        void onSeekStop();

        void onSizeChanged(int size);
    }
}
