/*
 * Gives VipEquityPresenter a membership that ends twenty years from now through buildResult, then
 * asks the same presenter to make a purchase. buildResult reports success. purchase then answers
 * at once with a failed result whose message is the R.string.bh text.
 */
package com.bramerel.edit.free.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bramerel.edit.free.vip.presenter.VipEquityPresenter;
import com.chaos.plugin.iap.model.IAPResult;
import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.camera.order.ItemMenu;

/** A member whose VIP runs out more than ten years ahead holds it for life and can't buy again. */
@RunWith(RobolectricTestRunner.class)
public class VipEquityPresenterTest {

    @Test
    public void lifetimeMemberIsRefusedANewPurchase() {
        Application app = RuntimeEnvironment.getApplication();
        VipEquityPresenter presenter = new VipEquityPresenter();
        List<IAPResult> rights = new ArrayList<>();
        // 20L keeps the product in long arithmetic. 20 × 365 × 24 × 3600 × 1000 is about 6.3e11
        // ms, far past the int limit of about 2.1e9, so int multiplication would overflow.
        presenter.buildResult(new ItemMenu(1, System.currentTimeMillis() + 20L * 365 * 24 * 3600 * 1000), rights::add);
        assertTrue(rights.get(0).success);

        List<IAPResult> results = new ArrayList<>();
        // The refusal depends on the membership passed to buildResult on this same instance, so
        // the purchase must go through the same presenter.
        presenter.purchase(app, 43, "goods", results::add);
        assertFalse(results.get(0).success);
        assertEquals(app.getString(R.string.bh), results.get(0).message);
    }
}
