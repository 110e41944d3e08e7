/*
 * Shows a panel of blur-style choices as a horizontal list with two seek bars and forwards each
 * user action to the presenter held in operation. onViewInflated finds the views, hides both touch
 * areas, asks operation for its show hook and current BlurParams, then calls setupRecyclerView.
 * setupRecyclerView builds the item list, restores the selection, progress and touch-area
 * visibility, and only then attaches the seek bar listeners. The items field is shared: buildItems
 * fills it and findSelectedIndex searches it.
 */
package app.camera.effects;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.ReaderPresenter;
import app.display.hdr.device.ui.portrait.blur.DimenUtils;
import app.display.hdr.device.ui.portrait.blur.adapter.AppContext;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

public class EffectPanelFragment extends BasePage<ReaderPresenter>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public SeekBar firstSeekBar;
    public SeekBar secondSeekBar;
    public View cancelButton;
    public View hiddenArea;
    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * Taken from operation in onViewInflated and read by setupRecyclerView; it stays null when
     * operation is null, which selects the default progress path.
     */
    public BlurParams blurParams;
    /**
     * Refilled in place by buildItems and scanned by findSelectedIndex, so list positions only
     * match the adapter after buildItems has run.
     */
    public List<DimenUtils> items = new ArrayList<>();
    public View firstTouchArea, secondTouchArea;

    @Override
    public int getLayoutId() {
        return R.layout.a3a;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel view fades the content out over 200 ms and calls close from the end callback,
        // so the panel is closed only after the fade finishes.
        if (id == R.id.jf) {
            AnimationHelper.animate(contentView, 200, R.anim.float_view_fade_out, null, () -> {
                if (operation != null) {
                    operation.close();
                }
            });
        } else if (id == R.id.anq) {
            if (operation != null) {
                operation.onConfirm();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no operation, progress changes are dropped; the switch below routes by view id, and
        // any other id is ignored.
        if (operation == null) return;
        switch (seekBar.getId()) {
            case R.id.apz:
                operation.scrollToPage(progress);
                break;
            case R.id.aq0:
                operation.setOffset(progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // onSeekStart and onSeekEnd bracket one drag, with the onProgressChanged calls for that
        // drag arriving between them.
        if (operation != null) operation.onSeekStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) operation.onSeekEnd();
    }

    /**
     * Clears and refills the shared items list, so repeated calls do not duplicate entries, and
     * returns that same list. List position and type differ: type 6 sits at index 2, so type 2 is
     * found at index 3. contentView must be set because titles are read from its context.
     */
    public final List<DimenUtils> buildItems() {
        PageState blurParams = operation != null ? operation.getPageState() : null;
        items.clear();
        DimenUtils def = new DimenUtils();
        def.setIcon(R.drawable.a9l);
        def.setTitle(contentView.getContext().getString(R.string.aa9));
        def.setDefault(true);
        def.setType(0);
        items.add(def);
        DimenUtils blur = new DimenUtils();
        blur.setIcon(R.drawable.a9g);
        blur.setTitle(contentView.getContext().getString(R.string.y7));
        blur.setType(1);
        items.add(blur);
        DimenUtils freeRegion = new DimenUtils();
        freeRegion.setIcon(R.drawable.a9j);
        freeRegion.setTitle(contentView.getContext().getString(R.string.a0x));
        freeRegion.setType(6);
        items.add(freeRegion);
        DimenUtils special = new DimenUtils();
        special.setIcon(R.drawable.a9k);
        special.setTitle(contentView.getContext().getString(R.string.a3o));
        special.setType(2);
        items.add(special);
        DimenUtils overlay = new DimenUtils();
        overlay.setIcon(R.drawable.a9n);
        overlay.setTitle(contentView.getContext().getString(R.string.agg));
        overlay.setType(3);
        items.add(overlay);
        DimenUtils mixed = new DimenUtils();
        mixed.setIcon(R.drawable.a9o);
        mixed.setTitle(contentView.getContext().getString(R.string.agh));
        mixed.setType(4);
        items.add(mixed);
        DimenUtils circle = new DimenUtils();
        circle.setIcon(R.drawable.a9m);
        circle.setTitle(contentView.getContext().getString(R.string.abz));
        circle.setType(5);
        items.add(circle);
        // The two entries marked pro, types 101 and 102, are appended only when the page state's
        // id equals 21101; otherwise the list has seven entries.
        if (blurParams != null && blurParams.id == 21101) {
            DimenUtils title = new DimenUtils();
            title.setIcon(R.drawable.a9i);
            title.setTitle(contentView.getContext().getString(R.string.eh));
            title.setPro(true);
            title.setType(101);
            items.add(title);
            DimenUtils name = new DimenUtils();
            name.setIcon(R.drawable.a9h);
            name.setTitle(contentView.getContext().getString(R.string.a1b));
            name.setPro(true);
            name.setType(102);
            items.add(name);
        }
        return items;
    }

    public void onPageAppear() {
        AnimationHelper.fadeIn(contentView);
    }

    @Override
    public void onViewInflated() {
        cancelButton = contentView.findViewById(R.id.jf);
        hiddenArea = contentView.findViewById(R.id.anq);
        titleView = contentView.findViewById(R.id.b1_);
        recyclerView = contentView.findViewById(R.id.aje);
        hiddenArea.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        firstSeekBar = contentView.findViewById(R.id.apz);
        secondSeekBar = contentView.findViewById(R.id.aq0);
        // The title is set here only if a state already exists; setState sets it when the state
        // arrives later.
        if (pageState != null) {
            titleView.setText(pageState.title);
        }
        firstTouchArea = contentView.findViewById(R.id.aoo);
        // Forwards touches near the seek bar to it, with x clamped to the bar and y at its centre.
        firstTouchArea.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            firstSeekBar.getHitRect(rect);
            float evY = event.getY();
            // Only touches within 50 px above or below the bar's hit rect are forwarded. For
            // example, with a rect from top 100 to bottom 140, y from 50 to 190 is accepted, and
            // other touches return false so the area does not consume them.
            if (evY >= rect.top - 50 && evY <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2;
                float v1 = event.getX() - rect.left;
                if (v1 < 0) {
                    v1 = 0;
                } else if (v1 > rect.width()) {
                    v1 = rect.width();
                }
                MotionEvent eventTrans = MotionEvent.obtain(event.getDownTime(),event.getEventTime(),
                        event.getAction(), v1, y, event.getMetaState());
                boolean handled = firstSeekBar.onTouchEvent(eventTrans);
                // The copy made by obtain is recycled after the seek bar has handled it; the
                // original event is left untouched.
                eventTrans.recycle();
                return handled;
            }
            return false;
        });
        // Both touch areas start hidden, and setupRecyclerView decides which ones to show.
        firstTouchArea.setVisibility(View.GONE);
        secondTouchArea = contentView.findViewById(R.id.aop);
        // Same forwarding as the first area, applied to the second seek bar.
        secondTouchArea.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            secondSeekBar.getHitRect(rect);
            float evY = event.getY();
            if (evY >= rect.top - 50 && evY <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2;
                float v1 = event.getX() - rect.left;
                if (v1 < 0) {
                    v1 = 0;
                } else if (v1 > rect.width()) {
                    v1 = rect.width();
                }
                MotionEvent eventTrans = MotionEvent.obtain(event.getDownTime(),event.getEventTime(),
                        event.getAction(), v1, y, event.getMetaState());
                boolean handled = secondSeekBar.onTouchEvent(eventTrans);
                eventTrans.recycle();
                return handled;
            }
            return false;
        });
        secondTouchArea.setVisibility(View.GONE);
        // operation must be asked before setupRecyclerView, because that method reads blurParams
        // to restore the panel.
        if (operation != null) {
            operation.onShow();
            blurParams = operation.getBlurParams();
        }

        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(contentView.getContext(),
                RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        AppContext adapter = new AppContext(contentView.getContext(), buildItems());
        recyclerView.setAdapter(adapter);
        // On click, type 0 hides both touch areas, type 2 shows both, and any other type shows
        // only the first. The item's type, not its list position, is then passed to setPageIndex.
        adapter.setOnItemClick(item -> {
            switch (item.getType()) {
                case 0:
                    firstTouchArea.setVisibility(View.GONE);
                    secondTouchArea.setVisibility(View.GONE);
                    break;
                case 2:
                    firstTouchArea.setVisibility(View.VISIBLE);
                    secondTouchArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    firstTouchArea.setVisibility(View.VISIBLE);
                    secondTouchArea.setVisibility(View.GONE);
                    break;
            }
            if (operation != null) {
                operation.setPageIndex(item.getType());
            }
        });
        // Restores the saved state. The second bar's progress is restored only for type 2, the
        // only type that shows the second area.
        if (blurParams != null) {
            firstSeekBar.setProgress(blurParams.size);
            switch (blurParams.type) {
                case 0:
                    firstTouchArea.setVisibility(View.GONE);
                    secondTouchArea.setVisibility(View.GONE);
                    break;
                case 2:
                    firstTouchArea.setVisibility(View.VISIBLE);
                    secondSeekBar.setProgress(blurParams.radius);
                    secondTouchArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    firstTouchArea.setVisibility(View.VISIBLE);
                    secondTouchArea.setVisibility(View.GONE);
                    break;
            }
            // This overrides the switch above. Index 0 means either type 0 or a type with no
            // matching entry. For example, a type of 99 first shows the first area in the default
            // branch, then finds no match, gets index 0 and is hidden again.
            int idx = findSelectedIndex(blurParams);
            adapter.setSelectedIndex(idx);
            recyclerView.scrollToPosition(idx);
            if (idx == 0) {
                firstTouchArea.setVisibility(View.GONE);
            } else {
                firstTouchArea.setVisibility(View.VISIBLE);
            }
        } else {
            // With no saved params, the first bar starts at 25 and the selection is left at the
            // adapter's own default.
            firstSeekBar.setProgress(25);
        }
        // Listeners are attached after the setProgress calls above, so restoring progress does not
        // send scrollToPage or setOffset back to operation.
        firstSeekBar.setOnSeekBarChangeListener(this);
        secondSeekBar.setOnSeekBarChangeListener(this);
    }


    /**
     * Linear scan that returns the first position whose type equals params.type, or 0 when none
     * matches; params must be non-null.
     */
    public final int findSelectedIndex(BlurParams params) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == params.type) return i;
        }
        return 0;
    }

    @Override
    public void setState(PageState state) {
        // The state is stored even before the views exist, and the title is updated only once
        // titleView has been found.
        this.pageState = state;
        if (state != null && titleView != null) {
            titleView.setText(state.title);
        }
    }

    @Override
    public void onDetach() {
        // Removing the listeners stops any later progress change on the bars from reaching
        // operation after detach.
        if (firstSeekBar != null) firstSeekBar.setOnSeekBarChangeListener(null);
        if (secondSeekBar != null) secondSeekBar.setOnSeekBarChangeListener(null);
    }
}
