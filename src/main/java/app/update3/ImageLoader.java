package app.update3;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 抽象加载器
 */
public abstract class ImageLoader {

    public abstract void load(Context context, String url);

    public abstract void load(Context context, String url,
                              int cornerRadius, int borderColor);

    public abstract void load(Context context, String url, LoadCallback callback);

    public abstract void load(Context context, String url, LoadCallback callback,
                              int cornerRadius, int borderColor);

    public abstract void loadTo(Context context, String url, ImageView imageView);

    public abstract void loadTo(Context context, String url, ImageView imageView,
                                int cornerRadius, int borderColor);

    public abstract void clear(Context context);

    public interface LoadCallback {
        void onLoadSuccess(Bitmap bitmap);

        void onLoadFailed(String reason);
    }
}
