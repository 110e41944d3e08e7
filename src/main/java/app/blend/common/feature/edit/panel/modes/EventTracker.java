/*
 * Drives an adjustment panel page. Once its layout is inflated, it wires a close button, a hint
 * icon, a seek bar and an option selector, loads the renderer's current settings into them, and
 * pushes each later change back through renderer.applySettings using one shared settings object.
 * When the page state's key is among downloaded items, it shows an anchored tip popup and posts a
 * main-thread message that dismisses it three seconds later. onRelease dismisses the popup,
 * cancels that message and detaches both listeners.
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
import app.blend.common.feature.display.StickerLayer;
import app.ui.contract.Renderer;
import app.share.common.common.common.ad.DownloadStore;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.display.core.DensityUtil;
import valrirel.HSelectView;
import valrirel.HorizontalSeekBar;

public class EventTracker extends BasePage<Renderer> implements View.OnClickListener {
    public HorizontalSeekBar seekBar;
    public HSelectView selectView;

    /**
     * Chooses which string array fills the selector and is passed to every getValue and select
     * call on the settings.
     */
    public boolean isFaceMode;
    /**
     * Shared by both control listeners and mutated in place before each applySettings call;
     * created lazily if the renderer supplied none.
     */
    public ImageLoader2 params;

    public View hintAnchor;
    public ImageView hintIcon;
    public TextView titleView;

    public StickerLayer.Dialog popup;

    public EventTracker(boolean faceMode) {
        isFaceMode = faceMode;
    }

    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread.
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

    /**
     * Clicks do nothing while no renderer is attached.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jf) {
            if (renderer != null) {
                renderer.close();
            }
        } else if (id == R.id.anq) {
            if (renderer != null) {
                renderer.onHintClick();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zx;
    }

    @Override
    public void onViewInflated() {
        View close = parent.findViewById(R.id.jf);

        hintIcon = parent.findViewById(R.id.anq);

        titleView = parent.findViewById(R.id.b1_);
        seekBar = parent.findViewById(R.id.agi);
        hintAnchor = parent.findViewById(R.id.et);
        hintAnchor.setVisibility(View.VISIBLE);
        hintIcon.setOnClickListener(this);

        close.setOnClickListener(this);

        selectView = parent.findViewById(R.id.agj);
        // The renderer is told the view is ready before setupControls asks it for settings.
        if (renderer != null) {
            renderer.onViewReady();
        }
        setupControls();

        // If the state is not known yet, the title is set later by onPageStateSet; the numeric key
        // is compared as a string.
        if (pageState != null && titleView != null) {
            titleView.setText(pageState.title);
            boolean contains = DownloadStore.downloaded.contains(String.valueOf(pageState.key));
            if (contains) {
                hintIcon.setImageResource(R.drawable.amp);
                showTip(hintIcon);
                handler.sendEmptyMessageDelayed(2, 3000);
            } else {
                hintIcon.setImageResource(R.drawable.a84);
            }
        }
    }

    /**
     * With no stored settings, the seek bar starts at 100 and no selector item is set explicitly.
     */
    public final void setupControls() {
        List<String> options = getOptions();
        selectView.setData(options);

        params = renderer.getSettings();
        if (params != null) {
            selectView.setSelectItem(params.getValue(isFaceMode));
            seekBar.setProgress(params.progress);
        } else {
            seekBar.setProgress(100);
        }

        selectView.setOnItemSelectListener(position -> {
            if (renderer != null) {
                // A first change with no stored settings starts from a fresh ImageLoader2 rather
                // than dropping the event.
                if (params == null) {
                    params = new ImageLoader2();
                }
                params.select(position, isFaceMode);
                renderer.applySettings(params);
            }
        });

        seekBar.setOnSeekBarListener(new HorizontalSeekBar.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                if (renderer != null) {
                    if (params == null) {
                        params = new ImageLoader2();
                    }
                    // The float is truncated, so 42.9 becomes 42.
                    params.progress = (int) progress;
                    renderer.applySettings(params);
                }
            }

            @Override
            public void onStopTracking() {
                if (renderer != null) {
                    renderer.onSeekStop();
                }
            }
        });
    }

    @Override
    public void onPageStateSet(PageState state) {
        pageState = state;
        if (state != null && titleView != null) {
            titleView.setText(state.title);
        }
    }

    /**
     * An anchor that is not visible gets no popup, and any earlier popup reference is kept.
     */
    public final void showTip(View anchor) {
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }

        RewardedGroupTracker.reset();
        StickerLayer.Dialog.DialogBuilder builder
                = new StickerLayer.Dialog.DialogBuilder(anchor.getContext());
        builder.setAnchor(anchor);
        // The Y offset is passed as a raw number, while the paddings are converted from dp to
        // pixels.
        builder.setYOffset(48);
        builder.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), R.color.c5));
        builder.setLayout(R.layout.a2w);
        builder.setText(R.string.arc);
        builder.setPaddingTop(DensityUtil.dip2px(13));
        builder.setPaddingBottom(DensityUtil.dip2px(6));
        builder.setCancelable(true);
        builder.setAlpha(1);
        builder.setArrowSize(R.dimen.dy);
        builder.setDismissOnTouch(true);
        builder.setShowArrow(true);
        builder.setFocusable(true);
        popup = builder.build();
        popup.show();
    }

    @Override
    public int getOffset(View content) {
        // Multiplying before dividing keeps integer precision: height 7 gives 210 / 100 = 2, not 7
        // / 100 * 30 = 0.
        return content.getHeight() * 30 / 100;
    }

    @Override
    public void onRelease() {
        if (popup != null) {
            popup.dismiss();
        }
        // Removing the pending message stops a later dismissal from touching the popup after
        // release.
        handler.removeMessages(2);
        // Detaching the listeners stops further renderer calls from these controls.
        seekBar.setOnSeekBarListener(null);
        selectView.setOnItemSelectListener(null);
    }

    public final List<String> getOptions() {
        // Needs the inflated parent for resources; the list returned by Arrays.asList is
        // fixed-size and backed by the array.
        String[] options = isFaceMode ?
                parent.getContext().getResources().getStringArray(R.array.g) :
                parent.getContext().getResources().getStringArray(R.array.h);
        return Arrays.asList(options);
    }

}
