/*
 * Shows blend-mode options and an opacity seek bar for either face or non-face mode, and pushes
 * each change to operation.bind using one shared BlendModeSettings object. onViewInflated wires
 * the two click targets, calls operation.load, then setupControls, which seeds both controls from
 * operation.currentLoader and installs their listeners. When the page id is in DownloadStore, a
 * tip popup appears, and a main-thread Handler message dismisses it later. onDetach dismisses the
 * popup, drops the pending message and clears both listeners.
 */
package app.blend.common.feature.edit.panel.modes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import java.util.Arrays;
import java.util.List;

import ad.frequency.RewardedGroupTracker;
import app.blend.modes.BlendModeSettings;
import app.camera.module.feature.widget.tip.AppContext;
import app.ui.contract.Renderer;
import app.instagram.share.DownloadStore;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.display.core.DensityUtil;
import valrirel.HSelectView;
import valrirel.HorizontalSeekBar;

/**
 * Settings panel in face or non-face mode; forwards option picks and seek bar moves to the
 * renderer as one shared BlendModeSettings instance.
 */
public class EventTracker extends BasePage<Renderer<BlendModeSettings>> implements View.OnClickListener {
    public HorizontalSeekBar seekBar;
    public HSelectView selectView;

    /**
     * Picks the string array that getOptions loads and the index mapping passed to toIndex and
     * setBlendModeIndex.
     */
    public boolean isFaceMode;
    /**
     * Stays null until currentLoader returns settings or the first user change creates it;
     * afterwards the same object is mutated and rebound on every change.
     */
    public BlendModeSettings params;

    public View hintAnchor;
    public ImageView hintIcon;
    public TextView titleView;

    /**
     * Holds the last popup built by showTip so the handler and onDetach can dismiss it.
     */
    public AppContext popup;

    public EventTracker(boolean faceMode) {
        isFaceMode = faceMode;
    }

    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // message 2 hides the tip popup after its delay
            if (msg.what == 2) {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only these two ids are handled, routing to close or commit on operation; any other id is
        // ignored.
        int id = v.getId();
        if (id == R.id.jf) {
            if (operation != null) {
                operation.close();
            }
        } else if (id == R.id.anq) {
            if (operation != null) {
                operation.commit();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zx;
    }

    @Override
    public void onViewInflated() {
        View close = contentView.findViewById(R.id.jf);

        hintIcon = contentView.findViewById(R.id.anq);

        titleView = contentView.findViewById(R.id.b1_);
        seekBar = contentView.findViewById(R.id.agi);
        hintAnchor = contentView.findViewById(R.id.et);
        hintAnchor.setVisibility(View.VISIBLE);
        hintIcon.setOnClickListener(this);

        close.setOnClickListener(this);

        // selectView must be found before setupControls runs, because setupControls calls setData
        // on it straight away.
        selectView = contentView.findViewById(R.id.agj);
        if (operation != null) {
            operation.load();
        }
        setupControls();

        // setState can arrive before or after inflation, so both places set the title, each
        // guarded on titleView.
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
            // The page id is matched as its decimal string against the downloaded set.
            boolean contains = DownloadStore.INSTANCE.contains(String.valueOf(pageState.id));
            if (contains) {
                hintIcon.setImageResource(R.drawable.amp);
                showTip(hintIcon);
                // The tip hides itself after 3000 ms; onDetach removes the message if the page
                // goes first.
                handler.sendEmptyMessageDelayed(2, 3000);
            } else {
                hintIcon.setImageResource(R.drawable.a84);
            }
        }
    }

    public final void setupControls() {
        List<String> options = getOptions();
        selectView.setData(options);

        // Calls operation without a null check, so operation must be set before the view is
        // inflated.
        params = operation.currentLoader();
        if (params != null) {
            selectView.setSelectItem(params.toIndex(isFaceMode));
            seekBar.setProgress(params.opacity);
        } else {
            // With no stored settings the selection keeps its default, opacity shows 100, and
            // params stays null until the first change.
            seekBar.setProgress(100);
        }

        selectView.setOnItemSelectListener(position -> {
            if (operation != null) {
                // Created lazily, so the opacity and the mode index build up on the same object.
                if (params == null) {
                    params = new BlendModeSettings();
                }
                params.setBlendModeIndex(position, isFaceMode);
                operation.bind(params);
            }
        });

        seekBar.setOnSeekBarListener(new HorizontalSeekBar.AppConfig() {
            @Override
            public void onProgressChanged(float progress) {
                if (operation != null) {
                    if (params == null) {
                        params = new BlendModeSettings();
                    }
                    // The float progress is truncated, so 57.9 binds opacity 57.
                    params.opacity = (int) progress;
                    operation.bind(params);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                if (operation != null) {
                    operation.notifyChange();
                }
            }
        });
    }

    @Override
    public void setState(PageState state) {
        // Stored even when views are absent, so onViewInflated can read the title later.
        pageState = state;
        if (state != null && titleView != null) {
            titleView.setText(state.title);
        }
    }

    public final void showTip(View anchor) {
        // A hidden anchor gets no tip, and popup keeps its previous value.
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }

        RewardedGroupTracker.reset();
        AppContext.DialogBuilder builder
                = new AppContext.DialogBuilder(anchor.getContext());
        builder.anchor(anchor);
        builder.setYOffset(48);
        builder.setColor(ContextCompat.getColor(anchor.getContext(), R.color.c5));
        builder.setLayoutRes(R.layout.a2w);
        builder.setTextRes(R.string.arc);
        builder.setTextSize(DensityUtil.dp2px(13));
        builder.setRadius(DensityUtil.dp2px(6));
        builder.setCancelable(true);
        builder.setDimAmount(1);
        builder.setArrowSize(R.dimen.dy);
        builder.setArrowVisible(true);
        builder.setShadow(true);
        builder.setOutside(true);
        popup = builder.build();
        popup.show();
    }

    @Override
    public int computeDragHeight(View content) {
        // Multiplying before dividing keeps integer precision; a height of 801 gives 24030 / 100 =
        // 240.
        return content.getHeight() * 30 / 100;
    }

    @Override
    public void onDetach() {
        if (popup != null) {
            popup.dismiss();
        }
        // Drops the pending dismiss message so it cannot fire after the page is gone.
        handler.removeMessages(2);
        // Clearing the listeners stops late callbacks from creating or binding params after
        // detach.
        seekBar.setOnSeekBarListener(null);
        selectView.setOnItemSelectListener(null);
    }

    public final List<String> getOptions() {
        // The list order defines the positions that the select listener passes to
        // setBlendModeIndex.
        String[] options = isFaceMode ?
                contentView.getContext().getResources().getStringArray(R.array.g) :
                contentView.getContext().getResources().getStringArray(R.array.h);
        return Arrays.asList(options);
    }

}
