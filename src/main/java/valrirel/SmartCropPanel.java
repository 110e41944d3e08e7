/*
 * A FrameLayout panel of controls for a brush and eraser cut-out tool: three mode buttons, a size
 * seek bar and an offset slider shown on two tabs. init inflates the layout, looks up the views,
 * wires the seek bars and tabs, and starts in mode 0. The select methods pass a pen type to the
 * attached BitmapSticker and restyle the buttons. Seek bar changes resize the paint and are
 * relayed to a ProgressListener, and released values are saved under "key_cut_size" and
 * "key_cut_offset", which reset reads back. Most actions do nothing until setGraffitiView has
 * supplied a sticker.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.widget.tab.TabBarLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import app.display.hdr.common.util.StringDecoder;
import app.display.hdr.device.rate.AppContext.RateUsPrefs;
import valrirel.BitmapSticker;
import app.download.ids.task.DownloadTask;
import app.download.ids.callback.TaskInfo;

public class SmartCropPanel extends FrameLayout {
    /**
     * Driven through a SeekBar.OnSeekBarChangeListener, and its progress is reported relative to
     * 50, so 50 means no offset.
     */
    public GradientSeekBar offsetSlider;
    public ProgressListener progressListener;
    public BitmapSticker graffitiView;

    public SeekBar sizeSeekBar;
    public View sizePanel;
    public View offsetPanel;
    public TextView progressText;
    //移动默认按钮
    public ImageView noneButton;
    //移动涂抹按钮
    public ImageView handButton;
    //移动橡皮擦按钮
    public ImageView eraserButton;

    public TabBarLayout tabLayout;

    public View indicatorView;

    public SmartCropPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Checked only by selectEraser, selectNone and selectHand; clear and reset ignore it.
     */
    public boolean enabled = true;
    /**
     * Index 0 is the none button, 1 the hand (brush) button and 2 the eraser. Any other index
     * deselects all three and hides the indicator. The selected button gets the raised q2
     * background with an elevation of dp2px(6), and the others get q1 with zero elevation.
     */
    private void setSmartCropSelect(int changeIndex) {
        boolean isNoneSelected = false;
        boolean isBrushSelected = false;
        boolean isEraserSelected = false;

        switch (changeIndex) {
            case 0:
                isNoneSelected = true;
                break;
            case 1:
                isBrushSelected = true;
                break;
            case 2:
                isEraserSelected = true;
                break;
        }


        // Hidden first so that it stays visible only when the brush or eraser branch below shows
        // it again.
        indicatorView.setVisibility(INVISIBLE);
        if (isNoneSelected) {
            noneButton.setElevation(StringDecoder.dp2px(getContext(), 6));
            noneButton.setBackgroundResource(R.drawable.q2);

        } else {
            noneButton.setElevation(0);
            noneButton.setBackgroundResource(R.drawable.q1);

        }
        if (isBrushSelected) {
            indicatorView.setVisibility(VISIBLE);
            handButton.setElevation(StringDecoder.dp2px(getContext(), 6));
            handButton.setBackgroundResource(R.drawable.q2);

        } else {
            handButton.setElevation(0);
            handButton.setBackgroundResource(R.drawable.q1);
        }
        if (isEraserSelected) {
            indicatorView.setVisibility(VISIBLE);
            eraserButton.setElevation(StringDecoder.dp2px(getContext(), 6));
            eraserButton.setBackgroundResource(R.drawable.q2);
        } else {
            eraserButton.setElevation(0);
            eraserButton.setBackgroundResource(R.drawable.q1);
        }
    }

    public void setGraffitiView(BitmapSticker graffitiView) {
        this.graffitiView = graffitiView;
    }

    /**
     * Only one listener is kept, so a new call replaces the old one; null is allowed because every
     * use checks for it.
     */
    public void setOnSeekBarProgressChangedListener(SmartCropPanel.ProgressListener listener) {
        this.progressListener = listener;
    }


    /**
     * The offset flag is true for events from offsetSlider and false for events from sizeSeekBar.
     */
    public interface ProgressListener {
        void onStartTrackingTouch(boolean offset);

        void onProgressChanged(int progress, boolean offset);

        void onStopTrackingTouch(boolean offset);
    }

    public void setFromSource(String fromSource) {

    }

    /**
     * progressText must be found before initSeekBars, which writes to it. indicatorView must be
     * found before setSmartCropSelect(0), which changes its visibility.
     */
    public final void init(Context context) {
        inflate(context, R.layout.xi, this);
        noneButton = findViewById(R.id.y9);
        handButton = findViewById(R.id.a2t);
        eraserButton = findViewById(R.id.zn);
        progressText = findViewById(R.id.b3a);
        initSeekBars();
        tabLayout = findViewById(R.id.asg);
        ArrayList<TaskInfo> mTabEntities = new ArrayList<>();
        // Tab position 0 shows the size panel, and any other position shows the offset panel.
        mTabEntities.add(new DownloadTask(1, getResources().getString(R.string.akx), 0, 0));
        mTabEntities.add(new DownloadTask(2, getResources().getString(R.string.a_w), 0, 0));
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position==0){
                    sizePanel.setVisibility(View.VISIBLE);
                    offsetPanel.setVisibility(View.GONE);
                }else {
                    sizePanel.setVisibility(View.GONE);
                    offsetPanel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        indicatorView = findViewById(R.id.a8u);
        setSmartCropSelect(0);

    }

    /** Selects neither brush nor eraser, as while the cut result is previewed. */
    public void clear() {
        // Only restyles the buttons. The pen on graffitiView is left unchanged, and the enabled
        // flag is not checked.
        setSmartCropSelect(0);
    }

    public void disable(){
        enabled = false;
    }

    /**
     * Without a sticker nothing is reset, including the tabs and panels.
     */
    public void reset(){
        if(graffitiView==null){
            return;
        }
        setSmartCropSelect(0);
        tabLayout.setCurrentTab(0);
        // Defaults are applied first and then replaced by the saved values, with the same defaults
        // as fallbacks. Each progress change fires the listeners, so with a saved size of 30 the
        // paint size becomes 40.
        sizeSeekBar.setProgress(15);
        offsetSlider.setProgressValue(50,50);
        sizePanel.setVisibility(View.VISIBLE);
        offsetPanel.setVisibility(View.GONE);
        int sizeProgress = RateUsPrefs.getInt(getContext(), "key_cut_size", 15);
        int offsetProgress = RateUsPrefs.getInt(getContext(), "key_cut_offset", 50);
        sizeSeekBar.setProgress(sizeProgress);
        offsetSlider.setProgressValue(50,offsetProgress);
    }

    public void enable() {
        enabled = true;
    }
    @SuppressLint("ClickableViewAccessibility")
    public final void initSeekBars() {

        sizeSeekBar = findViewById(R.id.aon);
        sizePanel = findViewById(R.id.alk);

        // Shows the layout's initial progress. Later updates happen only while a sticker is
        // attached.
        progressText.setText(String.valueOf(sizeSeekBar.getProgress()));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (graffitiView == null) {
                    return;
                }
                progressText.setText(String.valueOf(progress));
                // The paint size is offset by 10 so that it never drops below 10: progress 0 gives
                // 10, and progress 15 gives 25.
                graffitiView.setPaintSize(progress + 10);
                if (progressListener != null) progressListener.onProgressChanged(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) progressListener.onStartTrackingTouch(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, so reset restores the last released value rather
                // than intermediate ones.
                RateUsPrefs.putInt2(getContext(), "key_cut_size",  sizeSeekBar.getProgress());
                if (progressListener != null) progressListener.onStopTrackingTouch(false);
            }
        });
        // 将面板上靠近进度条的触摸转发给进度条
        sizePanel.setOnTouchListener((view, motionEvent) -> {
            Rect rect = new Rect();
            sizeSeekBar.getHitRect(rect);
            // Touches more than 50 px above or below the seek bar's hit rect are not consumed.
            // Touches inside that band drive the seek bar, which gives it a larger touch area.
            if (motionEvent.getY() < (rect.top - 50) || motionEvent.getY() > (rect.bottom + 50)) {
                return false;
            } else {
                // y is pinned to the bar's vertical centre so the seek bar treats the touch as on
                // its track. x is made relative to the bar and clamped to its width: with left 40
                // and width 600, a touch at x 20 becomes 0 and one at 700 becomes 600.
                float y = rect.top + (rect.height() / 2f);
                float x = motionEvent.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                // A new event keeps the original times, action and meta state but only the
                // adjusted single-pointer position. It is recycled after the seek bar has handled
                // it.
                MotionEvent newEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
                boolean handled = sizeSeekBar.onTouchEvent(newEvent);
                newEvent.recycle();
                return handled;
            }

        });
        offsetSlider = findViewById(R.id.aot);
        offsetPanel = findViewById(R.id.alm);

        offsetSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (graffitiView == null) {
                    return;
                }
                // Reported centred on 50, so progress 70 is sent as +20 and progress 30 as -20.
                if (progressListener != null) progressListener.onProgressChanged(progress-50, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) progressListener.onStartTrackingTouch(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw progress is saved, not the centred value, which matches what reset
                // passes to setProgressValue.
                RateUsPrefs.putInt2(getContext(), "key_cut_offset",  offsetSlider.getProgress());
                if (progressListener != null) progressListener.onStopTrackingTouch(true);
            }
        });
        // 将面板上靠近进度条的触摸转发给进度条
        offsetPanel.setOnTouchListener((view, motionEvent) -> {
            Rect rect = new Rect();
            offsetSlider.getHitRect(rect);
            if (motionEvent.getY() < (rect.top - 50) || motionEvent.getY() > (rect.bottom + 50)) {
                return false;
            } else {
                float y = rect.top + (rect.height() / 2f);
                float x = motionEvent.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                MotionEvent newEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
                boolean handled = offsetSlider.onTouchEvent(newEvent);
                newEvent.recycle();
                return handled;
            }

        });
    }


    /**
     * The enabled check and sticker check come first, so a disabled panel or one without a sticker
     * changes neither the pen nor the button styles.
     */
    public void selectEraser() {
        if(!enabled){
            return;
        }
        if (graffitiView == null) return;
        graffitiView.setPen(BitmapSticker.PenType.ERASER);
        setSmartCropSelect(2);
    }

    public void selectNone() {
        if(!enabled){
            return;
        }
        if (graffitiView == null) return;
        // Pairs with index 0, the same state that init, clear and reset select.
        graffitiView.setPen(BitmapSticker.PenType.NONO);
        setSmartCropSelect(0);
    }

    public void selectHand() {
        if(!enabled){
            return;
        }
        if (graffitiView == null) return;
        // Pairs with index 1, which also shows the indicator, as the eraser does.
        graffitiView.setPen(BitmapSticker.PenType.HAND);
        setSmartCropSelect(1);
    }
}
