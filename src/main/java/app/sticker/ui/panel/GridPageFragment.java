/*
 * Shows a five-column grid of items backed by an externally supplied StickerTabConfig, with an
 * ExceptionLayout for loading, data, empty, error and no-network states. bindAdapter registers
 * callbacks that turn the adapter's load events into layout states, and layoutState keeps the
 * latest one so a state reported before the view exists is applied once initViews runs. Retry and
 * the layout's reload button both call the adapter's load. refreshIfNeeded redraws the grid when a
 * configuration flag is enabled, then stops while isDirty stays true.
 */
package app.sticker.ui.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import app.channel.AppInfo;
import valrirel.ExceptionLayout;

import app.display.hdr.device.config.core.AppConfig;
import app.display.hdr.device.download.base.BaseFragment;
import app.camera.edit.cutout.common.tab.StickerTabConfig;
import app.ui.util.ToastUtils;

public class GridPageFragment extends BaseFragment {
    public StickerTabConfig adapter;
    /**
     * Starts from the flag's value in onCreate; while it is true, refreshIfNeeded does nothing.
     */
    public boolean isDirty = false;
    public ExceptionLayout exceptionLayout;
    /**
     * Latest requested state, kept even while no view exists.
     */
    public ExceptionLayout.LayoutState layoutState = ExceptionLayout.LayoutState.LOADING;

    public static GridPageFragment newInstance() {
        return new GridPageFragment();
    }

    public void setLoadState(ExceptionLayout.LayoutState state) {
        this.layoutState = state;
        // Before initViews runs, the state is only stored.
        if (exceptionLayout != null) {
            this.exceptionLayout.setLayoutState(state);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isDirty = AppConfig.flags.isEnabled();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.a1_, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.and);

        this.exceptionLayout = view.findViewById(R.id.ajr);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // bindAdapter must run before this, or the grid is given a null adapter.
        recyclerView.setAdapter(adapter);
        exceptionLayout.setReloadOnclickListener(this::reload);
        // Only a stored non-LOADING state is replayed onto the new layout.
        if (layoutState != ExceptionLayout.LayoutState.LOADING) {
            setLoadState(layoutState);
        }
    }

    public void bindAdapter(StickerTabConfig adapter) {
        this.adapter = adapter;
        adapter.setListener(new StickerTabConfig.FragmentStateListener() {
            @Override
            public void onLoadMore() {
                setLoadState(ExceptionLayout.LayoutState.DATA);
            }

            @Override
            public void onLoadError() {
                setLoadState(ExceptionLayout.LayoutState.ERROR);
            }

            @Override
            public void onNoNetwork() {
                setLoadState(ExceptionLayout.LayoutState.NO_NET);
            }

            @Override
            public void onLoadSuccess() {
                setLoadState(ExceptionLayout.LayoutState.DATA);
                // isAdded guards the toast so that a callback arriving after the fragment is
                // detached does not need its context.
                if (isAdded()) {
                    ToastUtils.showToast(getContext(), R.string.a9h);
                }
            }


            @Override
            public void onEmpty() {
                setLoadState(ExceptionLayout.LayoutState.EMPTY);
            }

            @Override
            public void onDataLoaded() {
                setLoadState(ExceptionLayout.LayoutState.DATA);
            }

            @Override
            public void onLoadFailed() {
                // The grid returns to its data state, and the failure is shown only as an error
                // toast.
                setLoadState(ExceptionLayout.LayoutState.DATA);
                if (isAdded()) {
                    ToastUtils.showErrorToast(getContext(), AppInfo.getContext().getString(R.string.amw));
                }
            }

            @Override
            public void onLoading() {
                setLoadState(ExceptionLayout.LayoutState.LOADING);
            }
        });

    }

    @Override
    public void onRetry() {
        reload();
    }

    @Override
    public void refreshIfNeeded() {
        if (adapter != null) {
            if (this.isDirty) {
                return;
            }
            // When the flag is found enabled, the grid is redrawn and isDirty is read from the
            // flag again, which blocks further redraws while the flag stays enabled.
            if (AppConfig.flags.isEnabled()) {
                adapter.notifyDataSetChanged();
                this.isDirty = AppConfig.flags.isEnabled();
            }
        }
    }

    public final void reload() {
        // With no adapter bound, reload and retry do nothing.
        if (adapter == null) {
            return;
        }
        adapter.load();
    }
}
