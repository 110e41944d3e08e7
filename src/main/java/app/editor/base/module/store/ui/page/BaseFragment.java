package app.editor.base.module.store.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.editor.widget.model.edit.EditRendererBean;
import app.classify.ClassifyFragmentFactory;
import app.download.service.DownloadTask;
import app.editor.base.module.store.data.sticker.model.StickerTopic;
import valrirel.EditorAction;
import valrirel.ExceptionLayout;

/**
 * One category's page of the store. It keeps the category's topics, text actions and the state of
 * each sticker's download, and shows loading, empty, no-network and error states.
 */
public class BaseFragment extends Fragment {

    public final int categoryId;
    public final String name;
    public final boolean isMimeType;
    public ClassifyFragmentFactory resourceListener;
    public EditRendererBean editRendererBean;
    public String fromSource;
    public ActionListener actionListener;
    public final List<StickerTopic> topics = new ArrayList<>();
    public final List<EditorAction> wordics = new ArrayList<>();
    public boolean hasMore;
    /** Download status and saved file of each sticker, by sticker id. */
    public final Map<String, Integer> progress = new HashMap<>();
    public final Map<String, String> stickerPaths = new HashMap<>();
    public final Map<String, DownloadTask> errors = new HashMap<>();
    public String selectedResourceId;
    public ExceptionLayout.LayoutState state = ExceptionLayout.LayoutState.LOADING;
    public ExceptionLayout exceptionLayout;

    public BaseFragment(int categoryId, String name, boolean isMimeType) {
        this.categoryId = categoryId;
        this.name = name;
        this.isMimeType = isMimeType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        exceptionLayout = new ExceptionLayout(inflater.getContext(), null);
        exceptionLayout.setLayoutState(state);
        return exceptionLayout;
    }

    public void showState(ExceptionLayout.LayoutState newState) {
        state = newState;
        if (exceptionLayout != null) {
            exceptionLayout.setLayoutState(newState);
        }
    }

    public void setResourceListener(ClassifyFragmentFactory resourceListener) {
        this.resourceListener = resourceListener;
    }

    public void setEditRendererBean(EditRendererBean editRendererBean) {
        this.editRendererBean = editRendererBean;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void onNoNetwork() {
        showState(ExceptionLayout.LayoutState.NO_NET);
    }

    public void onError() {
        showState(ExceptionLayout.LayoutState.ERROR);
    }

    public void onEmpty() {
        showState(ExceptionLayout.LayoutState.EMPTY);
    }

    /** Adds a page of topics; an empty first page shows the empty state. */
    public void setTopics(List<StickerTopic> list, boolean hasMore) {
        topics.addAll(list);
        this.hasMore = hasMore;
        showState(topics.isEmpty() ? ExceptionLayout.LayoutState.EMPTY : ExceptionLayout.LayoutState.DATA);
    }

    public void setWordics(List<EditorAction> list, boolean hasMore) {
        wordics.addAll(list);
        this.hasMore = hasMore;
        showState(wordics.isEmpty() ? ExceptionLayout.LayoutState.EMPTY : ExceptionLayout.LayoutState.DATA);
    }

    public void showError(String stickerId, DownloadTask error) {
        errors.put(stickerId, error);
    }

    public void updateProgress(String stickerId, int status) {
        progress.put(stickerId, status);
    }

    public void updateSticker(String stickerId, String filePath) {
        errors.remove(stickerId);
        stickerPaths.put(stickerId, filePath);
    }

    /** Another category's resource was chosen: this page's choice is cleared. */
    public void updateResource(String resourceId) {
        if (resourceId != null && resourceId.equals(selectedResourceId)) return;
        selectedResourceId = null;
    }

    public void updateSelectedResource(String resourceId) {
        selectedResourceId = resourceId;
    }

    /** Chooses a sticker of this page and tells the action listener of the text action with it. */
    public void bindSticker(Integer preId, Integer categoryId, String stickerId, EditorAction wordicsAction) {
        selectedResourceId = stickerId;
        if (actionListener != null) {
            actionListener.onAction(stickerId, wordicsAction);
        }
    }

    public interface ActionListener {
        void onAction(String stickerId, EditorAction action);
    }
}
