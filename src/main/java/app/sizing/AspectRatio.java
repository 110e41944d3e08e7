package app.sizing;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import app.display.hdr.device.StringDecoder;

/**
 * Represents an aspect ratio between a width and a height.
 */
public class AspectRatio implements Comparable<AspectRatio>, Parcelable {
	// Aspect ratios are cached here.
	// Contains a mapping from [width] to [height] to aspect ratio objects.
	public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache = new SparseArrayCompat<>(16);
	
	public final int width;
	public final int height;

	public AspectRatio(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static int gcd(int width, int height) {
		int temp;
		while (height != 0) {
			temp = width;
			width = height;
			height = temp % height;
		}

		return width;
	}

	public static float rectRatio(@NonNull RectF size) {
		return size.width() / size.height();
	}

	public static float slope(float p1x, float p1y, float p2x, float p2y) {
		return (p2x - p1x) / (p2y - p1y);
	}

	public static float solveFirst(float x, float x_a, float y_a, float slope) {
		return y_a - (x_a - x) / slope;
	}

	public static float solveSecond(float y_b, float x_b, float y, float slope) {
		return x_b - slope * (y - y_b);
	}

	public static float solveThird(float y_b, float x_b, float x, float slope) {
		return slope * (x - x_b) + y_b;
	}

	public static float solveFourth(float y_a, float x_a, float y, float slope) {
		return (y - y_a) / slope + x_a;
	}

	public static float divide(float dividend, float divisor) {
		return dividend / divisor;
	}

	/** The side along the ratio: length * ratio. */
	public static float scaleAlong(float length, float ratio) {
		return length * ratio;
	}

	/** The side across the ratio: length / ratio. */
	public static float scaleAcross(float length, float ratio) {
		return length / ratio;
	}

	public static float applyRadius(int radius, float factor) {
		return radius * factor;
	}

	public static float multiply(float first, float second) {
		return second * first;
	}

	/**
	 * Creates and/or returns the aspect ratio corresponding to the provided sizes.
	 *
	 * @param width Relative proportion horizontal size.
	 * @param height Relative proportion vertical size.
	 * @return A new {@code AspectRatio} if no corresponding {@code AspectRatio}
	 * was previously created; the precreated instance otherwise.
	 */
	public static AspectRatio of(int width, int height) {
		int gcd = gcd(width, height);
		width /= gcd;
		height /= gcd;

		SparseArrayCompat<AspectRatio> arrayByHeight = cache.get(width);
		if (arrayByHeight == null) {
			AspectRatio ratio = new AspectRatio(width, height);
			arrayByHeight = new SparseArrayCompat<>();
			arrayByHeight.put(height, ratio);
			cache.put(width, arrayByHeight);
			return ratio;
		} else {
			AspectRatio ratio = arrayByHeight.get(height);
			if (ratio == null) {
				ratio = new AspectRatio(width, height);
				arrayByHeight.put(height, ratio);
			}
			return ratio;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (this == o) {
			return true;
		}

		if (o instanceof AspectRatio) {
			AspectRatio ratio = (AspectRatio) o;
			return width == ratio.width && height == ratio.height;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// assuming most sizes are <2^16, doing a rotate will give us perfect hashing
		return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
	}

	@Override
	public String toString() {
		return width + StringDecoder.decode("Ww==") + height;
	}

	public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
		@Override
		public AspectRatio createFromParcel(Parcel in) {
			return AspectRatio.of(in.readInt(), in.readInt());
		}

		@Override
		public AspectRatio[] newArray(int size) {
			return new AspectRatio[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
	}

	public boolean matches(ImageLoader2 size, float rectRatio) {
		int gcd = gcd(size.getWidth(), size.getHeight());
		int width1 = size.getWidth() / gcd;
		int height1 = size.getHeight() / gcd;
		return Math.abs(((float) width1 / height1) - ((float) width / height)) <= rectRatio;
	}

	@Override
	public int compareTo(@NonNull AspectRatio another) {
		if (equals(another)) {
			return 0;
		} else if (ratio() - another.ratio() > 0) {
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * @return Inverse of the this aspect ratio; that is, a 16:9 ratio's inverse is 9:16.
	 */
	public AspectRatio inverse() {
		return AspectRatio.of(height, width);
	}

	public int getWidth() {
		return width;
	}

	public float ratio() {
		return width / (float) height;
	}

	public int getHeight() {
		return height;
	}
}
