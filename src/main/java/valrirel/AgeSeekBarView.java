package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The age picker of the face age option: a seek bar over the ages 0 to 100 that reports the age
 * the user settles on as text.
 */
public class AgeSeekBarView extends SeekBar {

    /** Hears the age the user picked. */
    public interface OnAgeSelectedListener {
        void onAgeSelected(String progress);
    }

    private OnAgeSelectedListener mOptProgressListener;

    public AgeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The age is reported once the user lets go, not at every step of the drag.
                if (mOptProgressListener != null) {
                    mOptProgressListener.onAgeSelected(String.valueOf(getProgress()));
                }
            }
        });
    }

    public void setMOptProgressListener(OnAgeSelectedListener listener) {
        mOptProgressListener = listener;
    }

    /** Presets the age; the scale is the same for either gender. */
    public void setAge(int age, String gender) {
        setProgress(age);
    }
}
