/*
 * Shows a list of image file paths in a ViewPager, one zoomable TouchImageView page per path.
 * instantiateItem inflates a page, gives it the tap listener taken from the context and starts an
 * asynchronous Glide bitmap load that hides the page's loading view once the bitmap arrives.
 * destroyItem releases the image view. setPaths and clear swap the list and notify the pager,
 * which rebuilds all pages because getItemPosition returns POSITION_NONE.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.util.List;

import valrirel.TouchImageView;

public class PhotoPagerAdapter extends PagerAdapter {

    public Context context = null;
    public List<String> paths = null;
    public TouchImageView.TapListener tapListener = null;

    public PhotoPagerAdapter(Context context) {
        this.context = context;

        // The listener is set only when the context itself implements TapListener; otherwise pages
        // get a null listener.
        if (context instanceof TouchImageView.TapListener) {
            tapListener = (TouchImageView.TapListener) context;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A TouchImageView is released and unhooked from the listener before removal, so a
        // destroyed page keeps no callback.
        if (object instanceof TouchImageView) {
            TouchImageView imageView = (TouchImageView) object;
            imageView.release();
            imageView.setListener(null);
            container.removeView(imageView);
        } else {
            // Otherwise the object is the inflated page returned by instantiateItem, so its image
            // view is found by id.
            View page = (View) object;
            TouchImageView pageImage = (TouchImageView) page.findViewById(R.id.photo_image);
            if (pageImage != null) {
                pageImage.release();
                pageImage.setListener(null);
            }
            container.removeView(page);
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, which is the state after clear.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching and then added by hand, because this same view is returned as
        // the page object that isViewFromObject compares by identity.
        View v = LayoutInflater.from(context).inflate(R.layout.item_photo_pager, container, false);
        container.addView(v);
        final TouchImageView imageView = (TouchImageView) v.findViewById(R.id.photo_image);
        final View loading = v.findViewById(R.id.photo_loading);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setZoomEnabled(true);
        imageView.setListener(tapListener);
        loadImage(imageView, position, loading);
        imageView.setVisibility(View.VISIBLE);
        return v;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged drop and recreate every page, so a new
        // list never leaves old bitmaps showing.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPaths(List<String> paths, int index) {
        // The list is kept by reference, not copied.
        this.paths = paths;
        notifyDataSetChanged();
    }

    // The file's modification time is the cache signature, so an edited file is reloaded.
    public final void loadImage(final TouchImageView imageView, final int position, final View loading) {
        String path = paths.get(position);
        File file = new File(path);
        // File.lastModified returns 0 for a missing file, so missing files all share one key.
        String key = String.valueOf(file.lastModified());
        loading.setVisibility(View.VISIBLE);
        RequestOptions requestOptions = new RequestOptions()
                .signature(new ObjectKey(key))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The application context ties the request to the app's lifecycle rather than to the
        // screen's.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(file)
                .priority(Priority.IMMEDIATE)
                .apply(requestOptions)
                .fitCenter()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImage(resource);
                        // The position is stored both as the plain tag and under the photo_image
                        // key, so either lookup finds the page index.
                        imageView.setTag(position);
                        imageView.setTag(R.id.photo_image, position);
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    public void clear() {
        if (paths != null) {
            // This empties the caller's own list object as well, since setPaths stored that
            // reference.
            paths.clear();
            paths = null;
            notifyDataSetChanged();
        }
    }
}
