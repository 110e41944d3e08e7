/*
 * Pages through the filters supplied by a FilterSource, inflating one preview page per position
 * and keeping a StringDecoder holder for each page that is currently instantiated. instantiateItem
 * binds a fresh holder to the filter and to both click listeners, destroyItem drops it, and
 * updateItem pushes new filter state into a live holder without rebuilding the page. Listeners are
 * read only when a page is instantiated, so setting them later affects only pages created
 * afterwards.
 */
package app.gallery.core.image.gallery.pager.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanlevel.cameraaccts.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.cartoon.filter.download.Filter;
import app.display.hdr.device.display.gallery.preview.FilterSource;

public final class BaseFragment extends PagerAdapter {
    /**
     * Holders of the pages currently attached, keyed by pager position; an entry exists only
     * between instantiateItem and destroyItem for that position.
     */
    public final HashMap<Integer, StringDecoder> holders;
    public final FilterSource source;
    /**
     * Both listeners receive the page position; each holder captures them at bind time, so
     * replacing one does not reach pages already instantiated.
     */
    public Function1<? super Integer, Unit> rootClickListener;
    public Function1<? super Integer, Unit> imageClickListener;

    public BaseFragment(FilterSource filterSource) {
        this.source = filterSource;
        this.holders = new HashMap<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // Dropping the holder here makes a later updateItem for this position return early instead
        // of touching a detached view.
        this.holders.remove(Integer.valueOf(position));
        View view = object instanceof View ? (View) object : null;
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        // A null source yields an empty pager.
        return source == null ? 0 : source.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int i) {
        Intrinsics.checkNotNullParameter(container, "container");
        Filter fil = source == null ? null : source.getItem(i);
        // With no source or no filter at this position, the container itself is returned; no page
        // view is added and no holder is stored.
        if (fil == null) {
            return container;
        }

        // attachToRoot is false so the view is added explicitly below, after its holder has been
        // bound and registered.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.a0i, container, false);
        HashMap<Integer, StringDecoder> map = holders;
        Integer valueOf = Integer.valueOf(i);
        StringDecoder stringDecoder = new StringDecoder(view);
        stringDecoder.bind(fil, i, getRootClickListener(), getImageClickListener());
        map.put(valueOf, stringDecoder);
        container.addView(view);

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(o, "object");
        return Intrinsics.areEqual(view, o);
    }

    public final void updateItem(int position, Filter filter, boolean showModel) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Only live pages are updated; for example, once the pager has destroyed page 5,
        // updateItem(5, ...) returns here and the filter is ignored.
        if (!this.holders.containsKey(Integer.valueOf(position))) {
            return;
        }
        StringDecoder stringDecoder = this.holders.get(Integer.valueOf(position));
        if (stringDecoder != null) {
            stringDecoder.update(filter, showModel);
        }
    }

    public final void setRootClickListener(Function1<? super Integer, Unit> invoker) {
        this.rootClickListener = invoker;
    }

    public final Function1<Integer, Unit> getRootClickListener() {
        return (Function1<Integer, Unit>) this.rootClickListener;
    }

    public final void setImageClickListener(Function1<? super Integer, Unit> invoker) {
        this.imageClickListener = invoker;
    }

    public final Function1<Integer, Unit> getImageClickListener() {
        return (Function1<Integer, Unit>) this.imageClickListener;
    }
}
