package app.device.hdr;

import com.airbnb.lottie.LottieListener;

/** Receives a result from an animation load (the Lottie result listener under the code's name). */
public interface AlbumBucketFragment<T> extends LottieListener<T> {
}
