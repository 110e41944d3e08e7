/*
 * Loads photo albums in the background and shows them in an EditDisplayView placed as the drag
 * content of a DragViewLayout. onViewInflated wires the views and a drag listener, then calls
 * loadPhotos, which onResume also calls. loadPhotos sets LOADING, runs PhotoLoader.loadAlbums off
 * the UI thread and passes the result, or null on failure, to showAlbums. showAlbums then picks
 * ERROR, EMPTY or DATA. Drag events and item clicks reach operation only while it is non-null.
 */
package app.calrilia.template.editor.panel.sheet.layer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import app.gallery.puzzle.Album;
import app.gallery.puzzle.Photo;
import app.gallery.puzzle.PhotoLoader;
import app.filter.category.callback.EditHostCallback;
import valrirel.DragViewLayout;
import valrirel.EditDisplayView;
import valrirel.StateChangeSource;

/**
 * Bottom-sheet page that lists photo albums in an EditDisplayView inside a DragViewLayout, and
 * forwards drag scrolls and photo clicks to the operation when one is attached.
 */
public class Layer extends BasePage<EditHostCallback> implements BaseFragment.Accessor {
    /**
     * Set by onViewInflated and onResume and cleared by onHide; only drag-scroll callbacks check
     * it, while state changes and clicks are forwarded either way.
     */
    public boolean resumed;
    /**
     * Cleared by the first onViewInflated; until then neither onViewInflated nor onHide calls
     * updateDragLayout.
     */
    public boolean firstShow = true;
    public DragViewLayout dragViewLayout;
    public EditDisplayView editDisplayView;
    public BaseFragment adapter;
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.a01;
    }

    public void bindView() {

    }

    @Override
    public void onViewInflated() {
        dragViewLayout = (DragViewLayout) contentView.findViewById(R.id.ne);
        context = contentView.getContext();
        resumed = true;
        // The view is built only once per page instance, so a later inflation reuses it.
        if (editDisplayView == null) {
            editDisplayView = new EditDisplayView(context);
            dragViewLayout.setDragContent(editDisplayView);
            ViewGroup.LayoutParams lp = editDisplayView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            editDisplayView.setLayoutParams(lp);
        }

        dragViewLayout.setOnStateChangeListener(new StateChangeSource.OnStateChangeListener() {
            @Override
            public void onDragScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!resumed) {
                    return;
                }
                if(operation !=null) {
                    operation.onSeek(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onStateChanged(int state) {
                if(operation !=null) {
                    operation.onScrollStateChanged(state);
                }
            }
        });
        // the first display keeps the drag layout's state, later ones reset it
        if (!firstShow) {
            dragViewLayout.updateDragLayout();
        } else {
            firstShow = false;
        }
        loadPhotos();
    }

    @Override
    public void onItemClick(Photo photo, int index) {
        if(operation != null){
            operation.onPhotoSelected(photo);
        }
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        loadPhotos();
    }

    /**
     * Relies on editDisplayView and context, which are assigned in onViewInflated.
     */
    public final void loadPhotos() {
        editDisplayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.LOADING);
        Task.callInBackground(() -> PhotoLoader.loadAlbums(context))
                .continueWith(task -> {
                    // A failed load becomes null, so showAlbums shows ERROR, just as it does for a
                    // null result.
                    if (task.isFaulted()) {
                        showAlbums(null);
                    } else {
                        showAlbums(task.getResult());
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    public void setPageState(PageState state) {
        pageState = state;
    }

    public final void showAlbums(List<Album> albums) {
        if (albums == null) {
            editDisplayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.ERROR);
            return;
        }
        // The adapter is created and the fragment manager set only on the first successful load.
        // Later loads reuse the adapter with new data. The cast requires context to be a
        // FragmentActivity.
        if (adapter == null) {
            editDisplayView.setFragmentManager(((FragmentActivity) context).getSupportFragmentManager());
            adapter = new BaseFragment();
        }
        adapter.setData(albums);
        // Registers this page so that clicks on an item arrive in onItemClick.
        adapter.setListener(this);
        editDisplayView.setEditDisplayAdapter(adapter);
        // An empty list still installs the adapter before showing EMPTY.
        if (albums.isEmpty()) {
            editDisplayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.EMPTY);
        } else {
            editDisplayView.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.DATA);
        }
    }

    public void onHide() {
        resumed = false;
        // After the first display, hiding also calls updateDragLayout, as onViewInflated does.
        if (!firstShow) {
            dragViewLayout.updateDragLayout();
        }
    }

    @Override
    public void onDetach() {
    }

    public void reset() {
        // Guards calls made before onViewInflated has assigned the layout.
        if (dragViewLayout != null) {
            dragViewLayout.updateDragLayout();
        }
    }
}
