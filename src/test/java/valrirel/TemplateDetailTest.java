package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.backend.LocalBackend;
import app.cache.broadcast.base.AppContext;
import app.common.core.base.helper.ClickThrottle;
import app.display.hdr.device.ui.template.TemplateDetailLauncher;
import app.studio.core.feature.cutout.edit.CutoutPanelCloseTest;
import cn.sybetro.account.AccountLoginDialogActivity;

/**
 * The template detail page against the backend stand-in: opened through its launcher, it pages
 * through the category's templates and the chosen one is downloaded and opened in the cutout editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailTest {

    /**
     * Robolectric's clock starts from the same time in every test, so a tap another test let
     * through ClickThrottle (or the editor's own throttle) would make this test's tap look like a
     * double tap.
     */
    @Before
    public void resetClickThrottle() throws Exception {
        Field lastClickTime = ClickThrottle.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
        CutoutEditActivity.lastClickTime = 0;
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        LocalBackend.stop();
        Field files = AppContext.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<?, ?>) files.get(AppContext.INSTANCE)).remove("camera_common_host.prop");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Category 7 ("Hot") opened through the launcher at template 501, its two templates loaded. */
    private static TemplateDetailActivity openHot() throws Exception {
        return openHotPage().get();
    }

    /** As {@link #openHot()}, with the page's controller, to take the page through its lifecycle. */
    private static ActivityController<TemplateDetailActivity> openHotPage() throws Exception {
        LocalBackend.start();
        TemplateDetailLauncher.openTemplateDetail(RuntimeEnvironment.getApplication(), "501", "7", "Hot");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TemplateDetailActivity> page = Robolectric.buildActivity(TemplateDetailActivity.class, intent).setup();
        RecyclerView list = page.get().findViewById(R.id.rv_template);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        return page;
    }

    @Test
    public void templatesLoadAndTheChosenOneOpensInTheEditor() throws Exception {
        TemplateDetailActivity activity = openHot();
        assertEquals("Hot", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_template);
        TemplateItemView first = (TemplateItemView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Beach", first.getTitleView().getText().toString());

        activity.findViewById(R.id.ll_next).performClick();
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CutoutEditActivity.class.getName());
        });
    }

    @Test
    public void aLoggedOutFavouriteTapStartsTheLoginDialogForResult20001() throws Exception {
        TemplateDetailActivity activity = openHot();
        RecyclerView list = activity.findViewById(R.id.rv_template);
        CutoutPanelCloseTest.tap(activity, ((TemplateItemView) list.findViewHolderForAdapterPosition(0).itemView).getFavouriteView());
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AccountLoginDialogActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(20001, login.requestCode);
    }

    @Test
    public void leavingThePageWhileTheTemplateDownloadsOpensNoEditorAfterwards() throws Exception {
        ActivityController<TemplateDetailActivity> page = openHotPage();
        TemplateDetailActivity activity = page.get();
        activity.findViewById(R.id.ll_next).performClick();
        // The page goes away (closed, or rebuilt for a rotation) while its template still downloads.
        page.pause().stop().destroy();

        // The download runs on and ends (here within a tenth of a second); the page it was started
        // from opens nothing.
        for (int i = 0; i < 120 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
