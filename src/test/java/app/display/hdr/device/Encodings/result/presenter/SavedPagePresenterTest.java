package app.display.hdr.device.Encodings.result.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import app.display.hdr.device.Encodings.view.ShareImageView;
import app.promotion.model.FeedBean;
import app.ui.loading.ViewHost;

/** The saved page's presenter: the clean picture is saved as a new file, and a watermark close without VIP asks first. */
@RunWith(RobolectricTestRunner.class)
public class SavedPagePresenterTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<Boolean> saved = new ArrayList<>();
    final List<List<FeedBean>> lists = new ArrayList<>();
    int freeDialogs;

    class Page implements ViewHost, ShareImageView {
        public void showMessage(String message) { }
        public Context getViewContext() { return context; }
        public void showLoading() { }
        public void hideLoading() { }
        public void onShown() { }
        public void onHidden() { }
        public RecyclerView getRecycler() { return null; }
        public void onSaved(boolean success) { saved.add(success); }
        public void setList(List<FeedBean> list, boolean append) { lists.add(list); }
        public String getImagePath() { return null; }
        public void insertItem(FeedBean item, int position, int mode) { }
        public void showError(String message, boolean cancelable) { }
        public void showFreeDialog() { freeDialogs++; }
    }

    File write(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    @Test
    public void cleanPictureIsSavedAsANewFile() throws Exception {
        AppConfig presenter = new AppConfig();
        presenter.attachView(new Page());
        File marked = write("marked.jpg", "marked");
        File clean = write("clean.jpg", "clean");
        presenter.setPaths(marked.getPath(), clean.getPath());
        assertEquals(marked.getPath(), presenter.getAgreementUrl(false));

        presenter.saveImage();
        assertEquals("[true]", saved.toString());

        presenter.switchType();
        assertEquals(1792, lists.get(lists.size() - 1).get(0).getType());
        presenter.release();
    }

    @Test
    public void watermarkCloseWithoutVipAsksFirst() throws Exception {
        AppConfig presenter = new AppConfig();
        presenter.attachView(new Page());
        File marked = write("marked2.jpg", "marked");
        presenter.setPaths(marked.getPath(), write("clean2.jpg", "clean").getPath());
        presenter.onWatermarkClick(false, "");
        assertEquals(1, freeDialogs);
        assertEquals("[]", saved.toString());
        assertEquals(marked.getPath(), presenter.getAgreementUrl(true));
        presenter.release();
    }
}
