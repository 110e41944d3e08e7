package app.ui.main.feed.page.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.core.camera.sdk.feed.model.NativeAd;
import app.feed.ads.holder.Layer;
import app.feed.ads.holder.NativeAdViewHolder;
import app.ui.base.AppContext;
import app.ui.base.BaseRecyclerAdapter;
import kotlin.Unit;

/** The feed page list: template cards at a 285:380 ratio with their title, native ads in ad rows. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    @Test
    public void templatesGetCardsAndAdsGetAdRows() {
        BaseFragment adapter = new BaseFragment(0, 0, 285, null, position -> Unit.INSTANCE);
        AppContext template = new AppContext();
        template.title = "Summer";
        adapter.setData(Arrays.asList(template, new NativeAd()));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));

        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        BaseRecyclerAdapter.ItemViewHolder card = adapter.onCreateViewHolder(list, 0);
        assertTrue(card instanceof Layer);
        assertEquals(380, card.itemView.getLayoutParams().height);
        adapter.onBindViewHolder(card, 0);
        assertEquals("Summer", ((TextView) card.itemView.findViewById(R.id.b42)).getText().toString());
        assertTrue(adapter.onCreateViewHolder(list, 1) instanceof NativeAdViewHolder);
    }
}
