/*
 * A RecyclerView adapter over a list of LottieSource pages, each built from one layout.
 * onBindViewHolder only records the source and index on the holder. The views are filled when the
 * holder is attached to the window, and the animation is cancelled when it is detached. The
 * adapter-wide position, set from outside through setPosition, is handed to each holder on attach.
 * The attached page shows its fixed image and hides the animation view.
 */
package app.core.guide.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import valrirel.InterruptibleLottieView;

import app.lottie.source.LottieSource;

import app.channel.AppInfo;

public final class AppConfig extends RecyclerView.Adapter <AppConfig.Accessor> {

    public static final boolean DEBUG = false;
    public final List<LottieSource> lottieList;
    /**
     * Starts at 0 until setPosition is called and is passed to attach for every holder.
     */
    public int position;

    public AppConfig(List<LottieSource> lottieList) {
        super();
        this.lottieList = lottieList;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    @Override
    public int getItemCount() {
        return lottieList.size();
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onViewAttachedToWindow(Accessor holder) {
        super.onViewAttachedToWindow(holder);
        // Content is filled here, not in onBindViewHolder, so what shows comes from the source
        // stored by the latest bind.
        int pos = holder.attach(position);
        if (DEBUG)
            Log.e("NewGA->", "onViewAttachedToWindow: pos = " + pos);
    }

    @Override
    public void onViewDetachedFromWindow(Accessor holder) {
        super.onViewDetachedFromWindow(holder);
        int pos = holder.detach();
        if (DEBUG)
            Log.e("NewGA->", "onViewDetachedFromWindow: pos = " + pos);
    }

    @Override
    public void onBindViewHolder(Accessor holder, int pos) {
        if (DEBUG)
            Log.e("NewGA->", "onBindViewHolder: position " + pos);
        holder.bindData(this.lottieList.get(pos), pos);
    }

    @Override
    public Accessor onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adb,
                parent, false);
        Accessor holder = new Accessor(view);
        return holder;
    }

    public static final class Accessor extends RecyclerView.ViewHolder {

        public final InterruptibleLottieView lottieView;
        public final ImageView imageView;
        public int boundPosition;
        public final TextView titleView;
        public final TextView descView;
        public LottieSource source;

        public Accessor(View view) {
            super(view);
            // Lookups can yield null if the layout lacks an id, which is why every later method
            // null-checks each view. The title id comes from a different R class than the others.
            this.lottieView = (InterruptibleLottieView) view.findViewById(R.id.a9u);
            this.imageView = (ImageView) view.findViewById(R.id.r3);
            this.titleView = (TextView) view.findViewById(com.kwad.sdk.R.id.title);
            this.descView = (TextView) view.findViewById(R.id.m0);
        }

        public final int detach() {

            if (DEBUG)
                Log.e("NewGA->", "detachAndCancel: " + boundPosition);

            // Cancelling stops a page that has left the screen from keeping its animation running.
            // Removing the listeners keeps callbacks from an earlier use from firing after the
            // holder is reused.
            LottieAnimationView lottieView2 = this.lottieView;
            if (lottieView2 != null) {
                lottieView2.cancelAnimation();
            }

            LottieAnimationView lottieView3 = this.lottieView;
            if (lottieView3 != null) {
                lottieView3.removeAllAnimatorListeners();
            }

            return this.boundPosition;
        }

        public final void bindData(LottieSource lottieSource, int position) {
            if (DEBUG)
                Log.e("NewGA->", "bindData: pos = " + position);
            this.source = lottieSource;
            // Kept only so that attach and detach can return it for logging.
            this.boundPosition = position;
        }

        public final int attach(int position) {
            // The animation view is hidden and the static image is shown in its place.
            ImageView view1 = this.lottieView;
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }

            ImageView view2 = this.imageView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
                LottieSource lottieSource = this.source;
                view2.setImageResource(lottieSource.getFixedRes());
            }

            TextView view3 = this.titleView;
            if (view3 != null) {
                // getTitle and getDesc are treated as string resource ids and resolved through the
                // app context.
                view3.setText(AppInfo.getContext().getString(this.source.getTitle()));
            }

            TextView view4 = this.descView;
            if (view4 != null) {
                view4.setText(AppInfo.getContext().getString(this.source.getDesc()));
            }

            return this.boundPosition;
        }
    }

}
