/*
 * Shows one Picture full screen. newInstance stores the picture in the arguments under
 * "args_item", and onAttach takes the host as the ClickCallback. onViewCreated reads the picture
 * back, wires the SmoothImageView's alpha, single-tap and transform-out listeners, and then loads
 * the image with Glide. Paths starting with "http" load at the picture's own width and height with
 * the decoded resource disk-cached, and show the thumbnail and the progress bar until the full
 * image arrives. Other paths load directly at a size computed from the display length.
 */
package app.album.bucket.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.edit.gallery.widget.SmoothImageView;

import app.res.ResIds;
import app.res.ResLayouts;
import app.gallery.core.album.operation.ClickCallback;
import app.album.media.bucket.image.Sticker;
import app.gallery.picture.model.Picture;

public class PreviewFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, which is why the tap handler checks it for null.
     */
    public ClickCallback listener;
    public ProgressBar progressBar;

    public PreviewFragment() {
    }

    public static PreviewFragment newInstance(Picture item) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        // putSerializable requires Picture to be Serializable so the arguments can be saved and
        // restored with the fragment.
        args.putSerializable("args_item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ClickCallback, or attaching throws.
        if (context instanceof ClickCallback) {
            listener = (ClickCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResLayouts.fragment_preview_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing item return before any listener is wired, leaving the
        // inflated layout blank.
        if (getArguments() == null) return;
        Picture item = (Picture) getArguments().getSerializable("args_item");
        if (item == null) return;
        FrameLayout rootView = view.findViewById(ResIds.fl_root_view);
        SmoothImageView imageView = view.findViewById(ResIds.image_view);
        progressBar = view.findViewById(ResIds.pb_loading);
        imageView.setDisplayType(SmoothImageView.DisplayType.FIT_TO_SCREEN);
        imageView.setAlphaChangeListener(alpha -> {
            // alpha comes on a 0–255 scale, so 255 gives 1.0 and opaque black, and 0 gives
            // transparent; both the fragment view and the root layout are tinted.
            view.setBackgroundColor(alphaToColor(alpha / 255f));
            rootView.setBackgroundColor(alphaToColor(alpha / 255f));
        });
        imageView.setSingleTapListener(() -> {
            if (listener != null) listener.onClick();
        });
        imageView.setTransformOutListener(() -> {
            // Once the transform-out animation ends, back handling closes the screen and
            // overridePendingTransition(0, 0) suppresses the window animation; any exception is
            // only printed.
            try {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    activity.overridePendingTransition(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A null path returns after the listeners are set, so taps and exit still work but nothing
        // loads.
        if (item.path == null) return;
        RequestOptions options;
        if (item.path.startsWith("http")) {
            options = new RequestOptions().override(item.getWidth(), item.getHeight())
                    .priority(Priority.HIGH)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            // Local images are sized by Sticker.calcSize from the display length and the activity,
            // not by the stored width and height.
            Point point = Sticker.calcSize(item.getDisplayLength(), getActivity());
            options = new RequestOptions().override(point.x, point.y)
                    .priority(Priority.HIGH)
                    .fitCenter();
        }
        if (item.path.startsWith("http")) {
            Glide.with(view.getContext())
                    .load(item.path)
                    .apply(options)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progressBar.setVisibility(View.VISIBLE);
                            // The thumbnail goes straight into imageView as an interim preview
                            // while the full request continues.
                            Glide.with(view.getContext())
                                    .load(item.getThumbnail())
                                    .into(imageView);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            progressBar.setVisibility(View.GONE);
                            // The downloaded drawable is run through Glide again with the same
                            // options, so fit-center sizing applies when it is shown.
                            Glide.with(view.getContext())
                                    .load(resource)
                                    .apply(options)
                                    .into(imageView);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            Glide.with(view.getContext()).load(item.path)
                    .apply(options)
                    .into(imageView);
        }
    }

    // Maps an opacity fraction to a black color with that alpha.
    public final int alphaToColor(float percent) {
        // Clamps percent*255 to 0..255 and shifts it into the alpha byte with zero RGB; for
        // example, 0.5 gives 127 (0x7F000000), and 1.5 clamps to 255.
        return 0 + (Math.min(255, Math.max(0, (int) (percent * 255))) << 24);
    }

    public void resetImage() {
        // getView is null before onCreateView and after the view is destroyed, and then nothing is
        // reset.
        if (getView() != null) {
            ((SmoothImageView) getView().findViewById(ResIds.image_view)).reset();
        }
    }
}
